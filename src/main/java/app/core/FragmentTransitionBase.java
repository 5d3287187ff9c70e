/*
 * Base for transition backends that work on untyped transition objects. Subclasses supply the
 * abstract operations, while the concrete helpers handle transition names and geometry on views.
 * addNamedViews gathers named views breadth first. swapSharedElementNames moves names from
 * outgoing to incoming views and restores both in a Runnable given to PreDrawActions.runOnce.
 * captureTransitionNames saves and clears names. getViewBoundsOnScreen maps a view's bounds
 * through each View ancestor into screen coordinates for an epicenter.
 */
package app.core;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FragmentTransitionBase {

    public abstract void addTargets(Object transition, ArrayList views);

    public abstract void addTarget(Object transition, View view);
    public abstract void setNameOverrides(Object transition, ArrayList sharedElementsIn,
                                   ArrayList sharedElementsOut);
    public abstract Object cloneTransition(Object transition);
    public abstract void removeTarget(Object transition, View view);

    public abstract void setEpicenterRect(Object transition, Rect epicenter);

    public abstract boolean canHandle(Object transitionObject);


    public abstract Object copyTransition(Object transition);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);


    public abstract Object mergeTransitionsTogether(Object transition1, Object transition2,
                                             Object transition3);

    public abstract Object mergeTransitionsInSequence(Object transitionOut,
                                               Object transitionIn,
                                               Object overallTransition);


    public abstract void replaceTargets(Object transition,
                                 View view,
                                 ArrayList sharedViewsBefore);


    public abstract void setSharedTargets(Object transition,
                                   View view, final ArrayList sharedViews);

    /**
     * True for null as well as for an empty list, so callers need not null-check first.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Adds the view and, breadth first, its descendants that have a transition name,
     * skipping views already in the list before its current end.
     */
    public static void addNamedViews(List list, View view) {
        // startIndex marks where this call's additions begin; duplicates are checked only against
        // entries before it.
        int startIndex = list.size();
        // A view already in the earlier part of the list is skipped together with its whole
        // subtree.
        if (containsBeforeIndex(list, view, startIndex)) {
            return;
        }
        if (ViewSupport.getTransitionName(view) != null) {
            list.add(view);
        }
        // The list grows while this loop runs, so each added group is visited in turn, giving a
        // breadth-first walk. Only views in the list are visited. Example: root R named, with
        // children A (named) and B (unnamed): R goes in, then A goes in, and B's named children
        // are never reached. If the starting view has no name, nothing below it is visited.
        for (int i = startIndex; i < list.size(); i++) {
            View current = (View) list.get(i);
            if (current instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) current;
                int childCount = group.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child = group.getChildAt(j);
                    if (!containsBeforeIndex(list, child, startIndex)
                            && ViewSupport.getTransitionName(child) != null) {
                        list.add(child);
                    }
                }
            }
        }
    }

    /**
     * Compares by identity (==), not equals, and scans only indices 0 to maxIndex-1.
     */
    public static boolean containsBeforeIndex(List list, View view, int maxIndex) {
        for (int i = 0; i < maxIndex; i++) {
            if (list.get(i) == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the listener at once on the calling thread and ignores the other arguments; subclasses
     * can override it.
     */
    public void runWhenReady(Fragment inFragment, Object transitionObject,
                             TransitionSignal sharedElements, final Runnable listener) {
        listener.run();
    }

    public void swapSharedElementNames(View sceneRoot, final ArrayList sharedViews,
                                       final ArrayList sharedElements,
                                       final ArrayList sharedElementsIn,
                                       final Map namedViews) {
        // count comes from sharedElements, so sharedViews and sharedElementsIn must hold at least
        // that many entries.
        final int count = sharedElements.size();
        final ArrayList originalNames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = (View) sharedViews.get(i);
            String name = ViewSupport.getTransitionName(view);
            originalNames.add(name);
            // Clears the outgoing view's name. It then gives that name to the incoming view whose
            // sharedElementsIn name equals namedViews' mapping of it. Example: sharedViews[0] is
            // named "hero" and namedViews maps "hero" to "detail". If sharedElementsIn[2] is
            // "detail", sharedElements[2] becomes "hero". Each non-null outgoing name needs a
            // mapping in namedViews.
            if (name != null) {
                ViewSupport.setTransitionName(view, null);
                String inName = (String) namedViews.get(name);
                for (int j = 0; j < count; j++) {
                    if (inName.equals(sharedElementsIn.get(j))) {
                        ViewSupport.setTransitionName((View) sharedElements.get(j), name);
                        break;
                    }
                }
            }
        }

        // Restores the pairs later: incoming views get their sharedElementsIn names back, and
        // outgoing views get the names saved in originalNames, nulls included.
        PreDrawActions.runOnce(sceneRoot, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    ViewSupport.setTransitionName((View) sharedElements.get(i), (String) sharedElementsIn.get(i));
                    ViewSupport.setTransitionName((View) sharedViews.get(i), (String) originalNames.get(i));
                }
            }
        });
    }
    /**
     * Returns names in the same order as views, with null for unnamed views, and clears each name,
     * so this list is the only record for restoring them.
     */
    public ArrayList captureTransitionNames(ArrayList views) {
        ArrayList transitionNames = new ArrayList<>();
        int numViews = views.size();
        for (int i = 0; i < numViews; i++) {
            View view = (View) views.get(i);
            transitionNames.add(ViewSupport.getTransitionName(view));
            ViewSupport.setTransitionName(view, null);
        }
        return transitionNames;
    }

    /**
     * Leaves epicenter unchanged when the view has not been laid out.
     */
    public void getViewBoundsOnScreen(View view, Rect epicenter) {
        if (!ViewSupport.isLaidOut(view)) {
            return;
        }
        RectF bounds = new RectF();
        //把view的起始坐标设为（0，0）宽高
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        //以本身为坐标系，计算bounds
        view.getMatrix().mapRect(bounds);

        //view在父控件中的真实坐标
        bounds.offset(view.getLeft(), view.getTop());
        ViewParent parent = view.getParent();
        // For each ancestor that is a View, applies its scroll, then its matrix, then its
        // position, moving the rectangle into the next parent's space. The loop stops at the first
        // parent that is not a View.
        while (parent instanceof View) {
            View parentView = (View) parent;
            //scrollX,Y 相对于其父布局的手指移动的距离
            bounds.offset(-parentView.getScrollX(), -parentView.getScrollY());
            //以parentView本身为坐标系，计算bounds
            parentView.getMatrix().mapRect(bounds);
            bounds.offset(parentView.getLeft(), parentView.getTop());
            parent = parentView.getParent();
        }
        int[] loc = new int[2];
        // Adds the root view's screen location and rounds each edge. Example: a left edge of 10.4
        // under a root at screen x 100 gives 110.
        view.getRootView().getLocationOnScreen(loc);
        bounds.offset(loc[0], loc[1]);
        //view全屏的坐标
        epicenter.set(Math.round(bounds.left), Math.round(bounds.top),
                Math.round(bounds.right), Math.round(bounds.bottom));
    }
    public abstract void setupTransitionSets(Object enterTransition,
                                      Object sharedElementTransition,
                                      ArrayList sharedElementsIn, Object exitTransition,
                                      ArrayList sharedElementsOut, Object resultTransitions,
                                      ArrayList hiddenViews);
}
