package app.core;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import dk.lantevik.opengl.GLTexture;

/**
 * Draws a line strip from a vertex buffer, with optional color, alpha and scale.
 */
public class GlSpriteRenderer extends BaseRenderable
{
	/**
	 * Index of the first vertex passed to glDrawArrays; reset() leaves it unchanged.
	 */
	public int firstVertex;
	public GLTexture texture;
	public int color = 0xffffffff;
	public float alpha = 1.0f;

	public int vertexCount = 0;
	public FloatBuffer vertexBuffer = null;

	public float scaleX = 1.0f;
	public float scaleY = 1.0f;

	@Override
	public void draw(float x, float y, float scale, float targetScale, float smoothness)
	{
		// The verify step runs only when debugging is on, so release builds skip its cost.
		if(SeedSettings.debugEnabled)
			DebugChecks.verify();
		
		GL10 gl = GlStateHelper.getGl();
		
		// Without a current GL context nothing is drawn and no state changes.
		if(gl != null)
		{
			// Texturing is switched on here when texture is set, then forced off a few lines
			// below, so lines are always drawn untextured.
			setupState(gl);
			
			GlStateHelper.setVertexArrayEnabled(true);
			GlStateHelper.setColorArrayEnabled(false);
			GlStateHelper.setTextureEnabled(false);
			GlStateHelper.setBlendEnabled(false);
			
			// Bind vertex buffer
			vertexBuffer.position(0);
			// Two floats per vertex with stride 0, so the buffer must hold at least (firstVertex +
			// vertexCount) * 2 floats.
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);

			// Setup color
			final boolean useAlphaColor = alpha < 1.0f || color != 0xFFFFFFFF;
			// Channels are premultiplied by alpha, e.g. color 0xFF8000 at alpha 0.5 gives (0.5,
			// 0.25, 0, 0.5).
			if (useAlphaColor)
			{
				// color.rgb = color.rgb * alpha.
				int r = ( (color >> 16) & 0x000000FF);
				int g = ( (color >> 8) & 0x000000FF);
				int b = (color & 0x000000FF);
				gl.glColor4f((float) r * alpha / 255.0f,
					(float) g * alpha / 255.0f,
					(float) b * alpha / 255.0f,
					alpha);
			}
			
			// Setup transform
			final boolean useTransform = (scaleX != 1.0f || scaleY != 1.0f || scale != 1.0f || x != 0.0f || y != 0.0f);
			// Both translation and scaling are multiplied by scale; targetScale and smoothness are
			// never used. E.g. x=2, scale=10 shifts by 20.
			if (useTransform)
			{
				gl.glTranslatef(x * scale, y * scale, 0.0f);
				gl.glScalef(scaleX * scale, scaleY * scale, 1.0f);
			}

			// Draw!
			gl.glDrawArrays(GL10.GL_LINE_STRIP, firstVertex, vertexCount);

			// Reset transform
			if (useTransform)
			{
				// This loads identity instead of popping, so any transform set before draw() is
				// lost afterwards.
				gl.glLoadIdentity();
			}

			// Reset color
			if (useAlphaColor)
			{
				// Restores opaque white so later draws are not tinted by this one.
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}

			onAfterDraw(gl);
		}
	}

	@Override
	public void reset()
	{
		// Restores the defaults, but firstVertex and texture keep their last values.
		super.reset();
		
		color = 0xffffffff;
		alpha = 1.0f;
		vertexCount = 0;
		vertexBuffer = null;
		scaleX = 1.0f;
		scaleY = 1.0f;
	}
	
	public void setupState(GL10 gl)
	{
		GlStateHelper.setTextureEnabled(texture != null);
		GlStateHelper.setVertexArrayEnabled(true);
	}

	public static void onAfterDraw(GL10 gl)
	{
	}

	public void setColor(int color)
	{
		this.color = color;
	}

	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
	}

	public void setScale(float sx, float sy)
	{
		scaleX = sx;
		scaleY = sy;
	}

	/**
	 * The buffer is stored by reference, so changing it afterwards changes what gets drawn.
	 */
	public void setVertices(FloatBuffer vertexBuffer, int firstVertex, int vertexCount)
	{
		this.vertexBuffer = vertexBuffer;
		this.firstVertex = firstVertex;
		this.vertexCount = vertexCount;
	}
}
