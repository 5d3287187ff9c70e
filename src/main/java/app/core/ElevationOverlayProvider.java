/*
 * Reads the overlay switch, overlay color, surface color and screen density from the context once,
 * then tints colors by elevation. applyOverlay changes a color only when the switch is on and the
 * color's opaque form equals the surface color. compositeOverlay blends the overlay color over the
 * opaque background at the alpha from calculateOverlayAlpha, then puts the original alpha back.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;

public class ElevationOverlayProvider {
  public final float density;
  public final boolean elevationOverlayEnabled;
  public final int elevationOverlayColor;
  public final int surfaceColor;

  public ElevationOverlayProvider(Context context) {
    this.elevationOverlayEnabled =
        AttributeResolver.resolveBoolean(context, ThemeAttrs.elevationOverlayEnabled, false);

    this.elevationOverlayColor =
        ColorResolver.resolveColor(context, ThemeAttrs.elevationOverlayColor, 0);
    this.surfaceColor = ColorResolver.resolveColor(context, ThemeAttrs.colorSurface, 0);
    this.density = context.getResources().getDisplayMetrics().density;
  }

  public float calculateOverlayAlpha(float elevation) {
    if (this.density <= 0 || elevation <= 0) {
      return 0f;
    }
    // Example: elevation 8 at density 2 gives log1p(4) ≈ 1.61, so (4.5 × 1.61 + 2) / 100 ≈ 0.092;
    // very large elevations are capped at 1.
    float result = (4.5f * (float) Math.log1p(elevation / density) + 2f) / 100f;
    return Math.min(result, 1f);
  }

  public int compositeOverlay(int backgroundColor, float elevation) {
    final float overlayAlpha = calculateOverlayAlpha(elevation);
    final int backgroundAlpha = Color.alpha(backgroundColor);
    final int opaqueBackgroundColor = ColorAlpha.withAlpha(backgroundColor, 255);
    final int colorWithOverlay =
        ColorResolver.blend(
            opaqueBackgroundColor, elevationOverlayColor, overlayAlpha);
    return ColorAlpha.withAlpha(colorWithOverlay, backgroundAlpha);
  }

  public final boolean isSurfaceColor(int color) {
    // Alpha is dropped from the candidate only, so a translucent background whose RGB equals an
    // opaque surfaceColor still matches.
    return ColorAlpha.withAlpha(color, 255) == surfaceColor;
  }

  public int applyOverlay(int backgroundColor, float elevation) {
    if (elevationOverlayEnabled && isSurfaceColor(backgroundColor)) {
      return compositeOverlay(backgroundColor, elevation);
    }
    return backgroundColor;
  }

  public boolean isEnabled() {
    return elevationOverlayEnabled;
  }
}
