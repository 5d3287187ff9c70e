package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Produces the bitmap of a texture. The scales tell how many bitmap pixels make one unit of the
 * texture's size.
 */
public interface TextureDecoder {
    /** Decodes the bitmap; resourceId is the texture's id, used when the decoder has none. */
    Bitmap decode(Context context, int resourceId, BitmapFactory.Options options);

    /**
     * Example: a scale of 2 makes a 64-pixel bitmap a texture 32 units wide.
     */
    float getScaleX();

    float getScaleY();

    /** True when the bitmap can be made again, so it may be recycled after the upload. */
    boolean isReloadable();

    /** Frees what the source holds; isDisposed tells whether that was done. */
    void dispose();

    boolean isDisposed();
}
