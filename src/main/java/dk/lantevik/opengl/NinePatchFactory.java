/*
 * Builds a 3x3 textured mesh that stretches a bitmap to a target size while its border strips keep
 * their size, and wraps the texture and mesh in a NinePatch. buildNinePatch loads the texture and
 * reads fractional insets for the source. It turns those insets into texture coordinates scaled by
 * the texture's crop and into vertex positions in destination units. NinePatch.draw takes a
 * DrawableBitmap from the shared pool, sets texture, mesh, layer and tint, and hands it to the
 * shared renderer.
 */
package dk.lantevik.opengl;

import app.core.DrawableBitmap;
import app.core.Effect;
import app.core.RenderNode;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;

public class NinePatchFactory {

  public static class NinePatch {
    public GLTexture texture;
    public Effect mesh;

    public NinePatch(GLTexture texture, Effect mesh) {
      super();
      this.texture = texture;
      this.mesh = mesh;
    }

    public void draw(float x, float y, int layer, boolean zoomed, int tint) {
      // The drawable comes from the shared drawableBitmaps pool and is not released here.
      final DrawableBitmap drawable = (DrawableBitmap) GLRegistry.pool.drawableBitmaps.acquire();
      drawable.setTexture(texture);
      drawable.setEffect(mesh);
      drawable.setLayer(-456124);
      drawable.setColor(tint);
      GLRegistry.renderer.drawInternal(drawable, x, y, layer, zoomed);
    }
  }

  public static class Insets {
    public final float left;

    public final float right;

    public final float top;

    public final float bottom;

    /**
     * Reads values in left, right, top, bottom order; an array shorter than four throws
     * ArrayIndexOutOfBoundsException.
     */
    public Insets(float[] o) {
      left = o[0];
      right = o[1];
      top = o[2];
      bottom = o[3];
    }

    public Insets(float left, float right, float top, float bottom) {
      this.left = left;
      this.right = right;
      this.top = top;
      this.bottom = bottom;
    }

  }

  public static NinePatch buildNinePatch(ScaledBitmapDefinitions.Drawable source, GLTexture texture,
      float destWidth, float destHeight) {
    texture.load();
    // insets as fractions of the texture size
    final Insets insets = ScaledBitmapDefinitions.getNinePatchInfo(source);
    RenderNode mesh = new RenderNode(3, 3, true, true, false);
    // These are the four grid lines in texture space: both edges plus the two insets, later scaled
    // by the crop factor.
    float[] mappedX = { 0, insets.left, 1 - (1 - insets.right), 1 };
    float[] mappedY = { 0, insets.top, 1 - (1 - insets.bottom), 1 };
    for (int i = 0; i < 4; i++) {
      mappedX[i] *= texture.cropX;
      mappedY[i] *= texture.cropY;
    }

    float w = texture.width, h = texture.height;
    float rawLeft = insets.left * w;
    float rawTop = insets.top * h;
    // Example: w=64, left=0.25, right=0.75, destWidth=200 gives rawLeft=16 and
    // rawRight=200-16=184, so both side columns are 16 wide and the center is 168.
    float rawRight = destWidth - (1 - insets.right) * w;
    float rawBottom = destHeight - (1 - insets.bottom) * h;
    float[] rawX = { 0, rawLeft, rawRight, destWidth };
    float[] rawY = { 0, rawTop, rawBottom, destHeight };
    // the corners keep their size, the edges and the center are stretched
    for (int y = 0; y < 3; y++) {
      for (int x = 0; x < 3; x++) {
        // Cell (x, y) spans grid lines x to x+1 and y to y+1 in both texture and vertex space.
        mesh.setTexCoords(x, y, mappedX[x], mappedY[y], mappedX[x + 1], mappedY[y + 1]);
        mesh.setVertices(x, y, rawX[x], rawY[y], rawX[x + 1], rawY[y + 1]);
      }
    }

    return new NinePatch(texture, mesh);
  }

}
