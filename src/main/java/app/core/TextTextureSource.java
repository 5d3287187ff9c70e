/*
 * Produces a texture bitmap by rendering the stored lines with the given paint through the
 * TextBitmapFactory. The context, resource id and decode options are ignored. Both scales return
 * the screen scale at the time they are asked. Because it reports itself reloadable, the bitmap
 * may be recycled after upload and rendered again from the same lines.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.TextBitmapFactory;

/**
 * Renders lines of text into a texture bitmap. The paint is sized in screen pixels, so the screen
 * scale is the texture's scale.
 */
public class TextTextureSource implements TextureDecoder {
    public final TextBitmapFactory factory;
    public final Paint paint;
    public final String[] lines;
    private boolean disposed;

    public TextTextureSource(TextBitmapFactory factory, Paint paint, String[] lines) {
        this.factory = factory;
        this.paint = paint;
        this.lines = lines;
    }

    @Override
    public Bitmap decode(Context context, int resourceId, BitmapFactory.Options options) {
        return factory.renderText(paint, lines);
    }

    @Override
    public float getScaleX() {
        return GLRegistry.screenInfo.scale;
    }

    @Override
    public float getScaleY() {
        return GLRegistry.screenInfo.scale;
    }

    @Override
    public boolean isReloadable() {
        return true;
    }

    /**
     * This only sets the flag that isDisposed reports; the factory, paint and lines stay
     * referenced.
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
    public String toString() {
        return "Text " + java.util.Arrays.toString(lines);
    }
}
