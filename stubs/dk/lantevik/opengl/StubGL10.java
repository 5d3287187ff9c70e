// Stand-in for the GL device (OpenGL ES on a GPU through EGL), which is not here: a GL10 that draws nothing.
package dk.lantevik.opengl;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL device (OpenGL ES 1.0, GL10 only, so the renderer stays on its no-VBO
 * path) where there is no GPU or EGL. It accepts every call and draws nothing; it hands out fresh
 * texture names, answers glGetString and glGetIntegerv with plain values and reports no errors.
 * It counts the draws, with the blending and texture each was made with. Use the one INSTANCE
 * throughout.
 */
public class StubGL10 implements GL10 {
	public static final StubGL10 INSTANCE = new StubGL10();

	/**
	 * Names count up from 1 and are never reused, because glDeleteTextures frees nothing in this
	 * stub; real GL may hand out a deleted name again.
	 */
	public int nextTextureName = 1;
	/** Number of glDrawElements/glDrawArrays calls, to see that frames draw. */
	public int drawCalls;
	/** GL_BLEND as last set, the draws made with it off, and the textures bound at draw calls. */
	public boolean blend;
	public int unblendedDraws, boundTexture;
	public final java.util.Set<Integer> texturesDrawn = new java.util.HashSet<Integer>();

	public void glGenTextures(int n, int[] textures, int offset) {
		for (int i = 0; i < n; i++) {
			textures[offset + i] = nextTextureName++;
		}
	}

	public void glGenTextures(int n, IntBuffer textures) {
		for (int i = 0; i < n; i++) {
			textures.put(textures.position() + i, nextTextureName++);
		}
	}

	public String glGetString(int name) {
		switch (name) {
		case GL_VENDOR:
			return "Stand-in";
		case GL_RENDERER:
			return "Stand-in GL10";
		case GL_VERSION:
			return "OpenGL ES-CM 1.0";
		default:
			// GL_EXTENSIONS also lands here, so callers see an empty extension list; real GL
			// returns null and sets GL_INVALID_ENUM for a name it does not know.
			return "";
		}
	}

	/**
	 * Writes one value, 0 for every pname but two, even for queries such as GL_VIEWPORT, which
	 * fill four values in real GL.
	 */
	public void glGetIntegerv(int pname, int[] params, int offset) {
		params[offset] = intValue(pname);
	}

	public void glGetIntegerv(int pname, IntBuffer params) {
		params.put(params.position(), intValue(pname));
	}

	public int intValue(int pname) {
		switch (pname) {
		case GL_MAX_TEXTURE_SIZE:
			return 2048;
		case GL_MAX_TEXTURE_UNITS:
			return 2;
		default:
			return 0;
		}
	}

	public int glGetError() {
		return GL_NO_ERROR;
	}

	public void drawn() {
		drawCalls++;
		unblendedDraws += blend ? 0 : 1;
		texturesDrawn.add(boundTexture);
	}

	public void glActiveTexture(int a0) {}
	public void glAlphaFunc(int a0, float a1) {}
	public void glAlphaFuncx(int a0, int a1) {}
	/**
	 * Keeps one binding for every unit and target, since glActiveTexture is ignored; real GL keeps
	 * a binding per texture unit.
	 */
	public void glBindTexture(int target, int texture) { boundTexture = texture; }
	public void glBlendFunc(int a0, int a1) {}
	public void glClear(int a0) {}
	public void glClearColor(float a0, float a1, float a2, float a3) {}
	public void glClearColorx(int a0, int a1, int a2, int a3) {}
	public void glClearDepthf(float a0) {}
	public void glClearDepthx(int a0) {}
	public void glClearStencil(int a0) {}
	public void glClientActiveTexture(int a0) {}
	public void glColor4f(float a0, float a1, float a2, float a3) {}
	public void glColor4x(int a0, int a1, int a2, int a3) {}
	public void glColorMask(boolean a0, boolean a1, boolean a2, boolean a3) {}
	public void glColorPointer(int a0, int a1, int a2, java.nio.Buffer a3) {}
	public void glCompressedTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, java.nio.Buffer a7) {}
	public void glCompressedTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, java.nio.Buffer a8) {}
	public void glCopyTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {}
	public void glCopyTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {}
	public void glCullFace(int a0) {}
	public void glDeleteTextures(int a0, int[] a1, int a2) {}
	public void glDeleteTextures(int a0, java.nio.IntBuffer a1) {}
	public void glDepthFunc(int a0) {}
	public void glDepthMask(boolean a0) {}
	public void glDepthRangef(float a0, float a1) {}
	public void glDepthRangex(int a0, int a1) {}
	public void glDisable(int cap) { blend &= cap != GL_BLEND; }
	public void glDisableClientState(int a0) {}
	/**
	 * Counted even with a count of 0, which draws nothing in real GL.
	 */
	public void glDrawArrays(int a0, int a1, int a2) { drawn(); }
	public void glDrawElements(int a0, int a1, int a2, java.nio.Buffer a3) { drawn(); }
	public void glEnable(int cap) { blend |= cap == GL_BLEND; }
	public void glEnableClientState(int a0) {}
	public void glFinish() {}
	public void glFlush() {}
	public void glFogf(int a0, float a1) {}
	public void glFogfv(int a0, float[] a1, int a2) {}
	public void glFogfv(int a0, java.nio.FloatBuffer a1) {}
	public void glFogx(int a0, int a1) {}
	public void glFogxv(int a0, int[] a1, int a2) {}
	public void glFogxv(int a0, java.nio.IntBuffer a1) {}
	public void glFrontFace(int a0) {}
	public void glFrustumf(float a0, float a1, float a2, float a3, float a4, float a5) {}
	public void glFrustumx(int a0, int a1, int a2, int a3, int a4, int a5) {}
	public void glHint(int a0, int a1) {}
	public void glLightModelf(int a0, float a1) {}
	public void glLightModelfv(int a0, float[] a1, int a2) {}
	public void glLightModelfv(int a0, java.nio.FloatBuffer a1) {}
	public void glLightModelx(int a0, int a1) {}
	public void glLightModelxv(int a0, int[] a1, int a2) {}
	public void glLightModelxv(int a0, java.nio.IntBuffer a1) {}
	public void glLightf(int a0, int a1, float a2) {}
	public void glLightfv(int a0, int a1, float[] a2, int a3) {}
	public void glLightfv(int a0, int a1, java.nio.FloatBuffer a2) {}
	public void glLightx(int a0, int a1, int a2) {}
	public void glLightxv(int a0, int a1, int[] a2, int a3) {}
	public void glLightxv(int a0, int a1, java.nio.IntBuffer a2) {}
	public void glLineWidth(float a0) {}
	public void glLineWidthx(int a0) {}
	public void glLoadIdentity() {}
	public void glLoadMatrixf(float[] a0, int a1) {}
	public void glLoadMatrixf(java.nio.FloatBuffer a0) {}
	public void glLoadMatrixx(int[] a0, int a1) {}
	public void glLoadMatrixx(java.nio.IntBuffer a0) {}
	public void glLogicOp(int a0) {}
	public void glMaterialf(int a0, int a1, float a2) {}
	public void glMaterialfv(int a0, int a1, float[] a2, int a3) {}
	public void glMaterialfv(int a0, int a1, java.nio.FloatBuffer a2) {}
	public void glMaterialx(int a0, int a1, int a2) {}
	public void glMaterialxv(int a0, int a1, int[] a2, int a3) {}
	public void glMaterialxv(int a0, int a1, java.nio.IntBuffer a2) {}
	public void glMatrixMode(int a0) {}
	public void glMultMatrixf(float[] a0, int a1) {}
	public void glMultMatrixf(java.nio.FloatBuffer a0) {}
	public void glMultMatrixx(int[] a0, int a1) {}
	public void glMultMatrixx(java.nio.IntBuffer a0) {}
	public void glMultiTexCoord4f(int a0, float a1, float a2, float a3, float a4) {}
	public void glMultiTexCoord4x(int a0, int a1, int a2, int a3, int a4) {}
	public void glNormal3f(float a0, float a1, float a2) {}
	public void glNormal3x(int a0, int a1, int a2) {}
	public void glNormalPointer(int a0, int a1, java.nio.Buffer a2) {}
	public void glOrthof(float a0, float a1, float a2, float a3, float a4, float a5) {}
	public void glOrthox(int a0, int a1, int a2, int a3, int a4, int a5) {}
	public void glPixelStorei(int a0, int a1) {}
	public void glPointSize(float a0) {}
	public void glPointSizex(int a0) {}
	public void glPolygonOffset(float a0, float a1) {}
	public void glPolygonOffsetx(int a0, int a1) {}
	public void glPopMatrix() {}
	public void glPushMatrix() {}
	/**
	 * Leaves the buffer unchanged, where real GL fills it with the framebuffer's pixels.
	 */
	public void glReadPixels(int a0, int a1, int a2, int a3, int a4, int a5, java.nio.Buffer a6) {}
	public void glRotatef(float a0, float a1, float a2, float a3) {}
	public void glRotatex(int a0, int a1, int a2, int a3) {}
	public void glSampleCoverage(float a0, boolean a1) {}
	public void glSampleCoveragex(int a0, boolean a1) {}
	public void glScalef(float a0, float a1, float a2) {}
	public void glScalex(int a0, int a1, int a2) {}
	public void glScissor(int a0, int a1, int a2, int a3) {}
	public void glShadeModel(int a0) {}
	public void glStencilFunc(int a0, int a1, int a2) {}
	public void glStencilMask(int a0) {}
	public void glStencilOp(int a0, int a1, int a2) {}
	public void glTexCoordPointer(int a0, int a1, int a2, java.nio.Buffer a3) {}
	public void glTexEnvf(int a0, int a1, float a2) {}
	public void glTexEnvfv(int a0, int a1, float[] a2, int a3) {}
	public void glTexEnvfv(int a0, int a1, java.nio.FloatBuffer a2) {}
	public void glTexEnvx(int a0, int a1, int a2) {}
	public void glTexEnvxv(int a0, int a1, int[] a2, int a3) {}
	public void glTexEnvxv(int a0, int a1, java.nio.IntBuffer a2) {}
	public void glTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, java.nio.Buffer a8) {}
	public void glTexParameterf(int a0, int a1, float a2) {}
	public void glTexParameterx(int a0, int a1, int a2) {}
	public void glTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, java.nio.Buffer a8) {}
	public void glTranslatef(float a0, float a1, float a2) {}
	public void glTranslatex(int a0, int a1, int a2) {}
	public void glVertexPointer(int a0, int a1, int a2, java.nio.Buffer a3) {}
	public void glViewport(int a0, int a1, int a2, int a3) {}
}
