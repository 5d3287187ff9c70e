/*
 * Pairs a ViewGroup.LayoutParams with a visibility flag and a background color, which is
 * transparent unless given. Two factories build RelativeLayout placements. One wraps content at
 * bottom-center with the flag false. The other is full-width at the top with the flag true and a
 * black background.
 */
package app.core;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LayoutConfig {
  public final int backgroundColor;
  public final ViewGroup.LayoutParams params;
  public final boolean visible;

  public LayoutConfig(ViewGroup.LayoutParams params, boolean visible) {
    this(params, visible, Color.TRANSPARENT);
  }

  public LayoutConfig(ViewGroup.LayoutParams params, boolean visible, int backgroundColor) {
    this.params = params;
    this.visible = visible;
    this.backgroundColor = backgroundColor;
  }

  public static LayoutConfig createBottomCenter() {
    RelativeLayout.LayoutParams params = LayoutConfig.createWrapContent();
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    return new LayoutConfig(params, false);
  }

  /**
   * Returns a new instance on each call, so rules a caller adds do not carry over to other
   * configs.
   */
  public static RelativeLayout.LayoutParams createWrapContent() {
    return new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * width may be a pixel size or a constant such as MATCH_PARENT; height always wraps content.
   */
  public static RelativeLayout.LayoutParams createWithWidth(int width) {
    return new RelativeLayout.LayoutParams(
        width, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * With MATCH_PARENT width the view fills the parent's width, so it sits along the whole top edge
   * and the right-alignment rule cannot shift it.
   */
  public static LayoutConfig createTopRight() {
    RelativeLayout.LayoutParams params =
        LayoutConfig.createWithWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    return new LayoutConfig(params, true, Color.BLACK);
  }
}
