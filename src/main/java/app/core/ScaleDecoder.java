/*
 * Decodes a bitmap resource, scales it by a sample factor and, under memory pressure, shrinks it
 * further, recording that extra shrink so the reported scale matches the texture. The constructor
 * folds sample scales above 0.8 to 1 and fixes baseScale as scale times sample scale. Each decode
 * resets scaleFactor and may set it again, and getScaleX and getScaleY return baseScale times
 * scaleFactor. A bounds-only decode writes the sampled size into the options instead of scaling
 * pixels.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dk.lantevik.opengl.GLRegistry;

public class ScaleDecoder implements TextureDecoder {
    public final int resourceId;
    public float scaleFactor = 1.0f;
    public final float sampleScale;
    public final float baseScale;
    private boolean disposed;

    public ScaleDecoder(int resourceId, float scale, float sampleScale) {
        this.resourceId = resourceId;
        // For example, scale 2 with sampleScale 0.9 gives baseScale 2, and with sampleScale 0.5
        // gives 1.
        if (sampleScale > 0.8f) {
            sampleScale = 1.0f;
        }
        this.sampleScale = sampleScale;
        this.baseScale = scale * sampleScale;
    }

    @Override
    public float getScaleX() {
        return baseScale * this.scaleFactor;
    }

    @Override
    public Bitmap decode(Context context, int defaultResourceId, BitmapFactory.Options options) {
        // Reset so a reduction from an earlier decode does not carry into this one.
        this.scaleFactor = 1.0f;
        int resource = this.resourceId;
        // -1 selects the caller's default resource.
        if (resource == -1) {
            resource = defaultResourceId;
        }
        Bitmap bitmap = BitmapUtils.decodeResourceWithOptions(AppConfig.resources, resource, options);
        try {
            int lowMemoryLevel = GLRegistry.getLowMemoryLevel();
            // Full sample scale with no memory pressure returns the decoded bitmap untouched, only
            // logging its size.
            if (this.sampleScale == 1.0f && lowMemoryLevel <= 0) {
                if (DebugFlags.loggingEnabled) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("ScaleDecoder (Org)BitmapSize ");
                    sb.append(bitmap == null ? options.outWidth : bitmap.getWidth());
                    sb.append("x");
                    sb.append(bitmap == null ? options.outHeight : bitmap.getHeight());
                    DebugFlags.log("FourPixels", sb.toString());
                }
            } else {
                // In bounds-only mode there are no pixels, so the sizes come from the options.
                int width = options.inJustDecodeBounds ? options.outWidth : bitmap.getWidth();
                int height = options.inJustDecodeBounds ? options.outHeight : bitmap.getHeight();
                // Math.max keeps each side at least one pixel.
                int textureWidth = (int) Math.max(1.0f, width * this.sampleScale);
                int textureHeight = (int) Math.max(1.0f, height * this.sampleScale);
                if (options.inJustDecodeBounds) {
                    options.outWidth = textureWidth;
                    options.outHeight = textureHeight;
                } else {
                    // Smaller bitmaps get a lower reduction level
                    int level = lowMemoryLevel - 1;
                    // The level uses the original size; with lowMemoryLevel 5, a 200x200 bitmap
                    // (40000 pixels) gets level 2 and a 50x50 one (2500) gets 0, so no reduction.
                    int pixelCount = width * height;
                    if (pixelCount < 100000) {
                        level = lowMemoryLevel - 3;
                    }
                    if (pixelCount < 10000) {
                        level -= 2;
                    }
                    if (pixelCount < 1000) {
                        level -= 2;
                    }
                    float reduction;
                    // Levels 1 and above 6 take the larger axis ratio, levels 2 to 6 the smaller;
                    // above 6 the target is a quarter of the sampled size, otherwise half, each
                    // side passed through WeightedPicker.toTextureSize and divided back by the
                    // sampled size.
                    if (level > 0 && pixelCount > 3000) {
                        boolean useLarger = level == 1 || level > 6;
                        double factor = level > 6 ? 0.25d : 0.5d;
                        float scaleX = (float) WeightedPicker.toTextureSize((int) (textureWidth * factor)) / textureWidth;
                        float scaleY = (float) WeightedPicker.toTextureSize((int) (textureHeight * factor)) / textureHeight;
                        if (useLarger) {
                            reduction = Math.max(scaleX, scaleY);
                        } else {
                            reduction = Math.min(scaleX, scaleY);
                        }
                    } else {
                        reduction = 1.0f;
                    }
                    // Stored so getScaleX and getScaleY match the texture actually
                    // produced.
                    this.scaleFactor = reduction;
                    int lowMemWidth = (int) Math.max(1.0f, textureWidth * reduction);
                    int lowMemHeight = (int) Math.max(1.0f, textureHeight * reduction);
                    if (DebugFlags.loggingEnabled) {
                        DebugFlags.log("FourPixels", "ScaleDecoder BitmapSize" + width + "x" + height + "-> TextureSize " + textureWidth + "x" + textureHeight + "-> LowMemTextureSize " + lowMemWidth + "x" + lowMemHeight);
                    }
                    if (DebugFlags.loggingEnabled && level > 0) {
                        DebugFlags.log("FourPixels", "ScaleDecoder " + lowMemoryLevel + "/" + level + ":" + textureWidth + "x" + textureHeight + "->" + lowMemWidth + "x" + lowMemHeight);
                    }
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, lowMemWidth, lowMemHeight, true);
                    // createScaledBitmap can hand back the same object, so the source is recycled
                    // only when a new bitmap was made.
                    if (bitmap != scaledBitmap) {
                        bitmap.recycle();
                        bitmap = scaledBitmap;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Failures are rethrown with the resource, bitmap and option sizes attached.
            throw new RuntimeException("Decode error, resource=" + resource + ", bitmap=" + bitmap + ", " + options.outHeight + ", " + options.outWidth, e);
        }
        // A recycled bitmap is never returned.
        if (bitmap != null && bitmap.isRecycled()) {
            throw new IllegalStateException("Bitmap recycled in ScaleDecoder");
        }
        return bitmap;
    }

    @Override
    public float getScaleY() {
        return baseScale * this.scaleFactor;
    }

    /**
     * Only sets the flag read by isDisposed; nothing is released here.
     */
    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public boolean isReloadable() {
        // Always true, because decode can be run again from the resource id.
        return true;
    }

    @Override
    public String toString() {
        return "ScaleDecoded resources " + this.resourceId;
    }
}
