package dk.lantevik.opengl;

import android.opengl.GLDebugHelper;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL;

/**
 * Wraps the GL so that every call checks glGetError (debug builds with DebugFlags.glWrapper).
 */
public class DebugGlWrapper implements GLSurfaceView.GLWrapper {
	@Override
	public GL wrap(GL gl) {
		// Each GL call is followed by a glGetError check. An error throws on the GL thread.
		return GLDebugHelper.wrap(gl, GLDebugHelper.CONFIG_CHECK_GL_ERROR, null);
	}
}
