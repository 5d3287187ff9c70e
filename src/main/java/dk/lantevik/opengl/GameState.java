package dk.lantevik.opengl;

import app.core.GlState;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL resources of the game: the mesh states and texture libraries that are restored on the GL
 * when drawing and dropped when the GL context is lost.
 */
public class GameState {
	public final ArrayList<GlState> states = new ArrayList<GlState>();
	public final ArrayList<TextureLibrary> libraries = new ArrayList<TextureLibrary>();

	public void addState(GlState state) {
		states.add(state);
	}

	public void addTextures(TextureLibrary library) {
		libraries.add(library);
	}

	/** Sets up the states and uploads every texture that is not on the GL yet. */
	public void apply(GL10 gl) {
		// Every state is restored before any texture upload.
		for (GlState state : states) {
			state.restore(gl);
		}
		for (TextureLibrary library : libraries) {
			library.restore(gl);
		}
	}

	/** Forgets what was on the GL, after the context was lost. */
	public void release() {
		// Only marks things lost; nothing is deleted on the GL. The next apply uploads everything
		// again.
		for (GlState state : states) {
			state.invalidate();
		}
		for (TextureLibrary library : libraries) {
			library.discardPixels();
		}
	}
}
