package app.core;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Determines whether the children of a LinearLayoutManager are currently changing layout.
 */
public final class ChildLayoutHelper {
    public static final ViewGroup.MarginLayoutParams ZERO_MARGIN_LAYOUT_PARAMS;
    public LinearLayoutManager layoutManager;

    static {
        // Fallback for children without margin params, so margins are treated as 0.
        ViewGroup.MarginLayoutParams lp_ = ZERO_MARGIN_LAYOUT_PARAMS = new ViewGroup.MarginLayoutParams(-1, -1);
        lp_.setMargins(0, 0, 0, 0);
    }


    public ChildLayoutHelper(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * If a view is animating a layout change, its layout transition will return true for isChangingLayout().
     * @param view container for a child or other view hierarchy of children
     * @return true if the view or any sub views are animating a layout
     */
    public static boolean hasChangingLayoutTransition(View view) {
        if(view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition transition = viewGroup.getLayoutTransition();
            if(transition != null && transition.isChangingLayout()) {
                return true;
            }

            // Searches depth-first and stops at the first changing transition found.
            for(int i_ = 0, length_ = viewGroup.getChildCount(); i_ < length_; i_++) {
                if(hasChangingLayoutTransition(viewGroup.getChildAt(i_))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check if children form a horizontal or vertical strip without any holes
     * between them based on their first and last position
     * @return true if the children currently form a continuous strip
     */
    public final boolean areChildrenContiguous() {
        int childCount = layoutManager.T();
        if(childCount == 0) return true;

        boolean horizontal = layoutManager.t2() == LinearLayoutManager.HORIZONTAL;
        // Each child's start and end along the layout axis, including its margins.
        int[][] linePoints = new int[childCount][2];

        for(int i = 0; i < childCount; i++) {
            View child = layoutManager.S(i);
            if(child == null) {
                throw new IllegalStateException("null view contained in the view hierarchy");
            }

            ViewGroup.LayoutParams params = child.getLayoutParams();
            ViewGroup.MarginLayoutParams lp = params instanceof ViewGroup.MarginLayoutParams ?
                    (ViewGroup.MarginLayoutParams)params : ZERO_MARGIN_LAYOUT_PARAMS;

            linePoints[i][0] = (horizontal) ? child.getLeft() - lp.leftMargin : child.getTop() - lp.topMargin;
            linePoints[i][1] = (horizontal) ? child.getRight() + lp.rightMargin : child.getBottom() + lp.bottomMargin;
        }

        Arrays.sort(linePoints, new Comparator<int[]>() {
            @Override
            public int compare(int[] point, int[] point2) {
                // Plain subtraction works here because view coordinates are far from int overflow.
                return point[0] - point2[0];
            }
        });

        for(int i = 1; i < childCount; i++) {
            // The strip must have no gaps and no overlaps: each end must equal the next start
            // exactly.
            if(linePoints[i - 1][1] != linePoints[i][0]) {
                return false;
            }
        }

        // This is the first child's extent, not the parent's. For example, children at 0..100 and
        // 100..200 give length 100, so the check passes because 200 >= 100.
        int length_ = linePoints[0][1] - linePoints[0][0];
        return linePoints[0][0] <= 0 && linePoints[childCount - 1][1] >= length_;
    }

    /**
     * @return true if any of the children or subviews are currently animating a layout change
     */
    public final boolean hasChildChangingLayout() {
        for(int i = 0, length_ = layoutManager.T(); i < length_; i++) {
            View child = layoutManager.S(i);
            if(hasChangingLayoutTransition(child)) return true;
        }

        return false;
    }

    /**
     * @return true if a child is animating a layout change, unless two or more children form a continuous strip
     */
    public boolean isAnimatingLayout() {
        // With two or more contiguous children this always returns false; otherwise it depends on
        // the transition check.
        return areChildrenContiguous() && layoutManager.T() > 1 ? false : hasChildChangingLayout();
    }
}
