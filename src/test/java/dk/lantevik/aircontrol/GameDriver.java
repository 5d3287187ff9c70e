package dk.lantevik.aircontrol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.core.GameScreenManager;
import app.core.ManagedObject;
import dk.lantevik.aircontrol.glguiframework.GLGUIWidget;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLSurfaceView;
import dk.lantevik.opengl.StubGL10;

/**
 * Starts the game the way Android would and plays the GL thread's part: the surface is created
 * and sized, then every frame runs the events queued to the GL thread and draws, while the main
 * looper runs what the game posted to the UI thread.
 */
public final class GameDriver {
    /**
     * The surface size in pixels, a landscape size to match the "land" qualifier the tests run
     * under.
     */
    public static final int WIDTH = 800, HEIGHT = 480;
    public final ActivityController<AirControlActivity> controller;
    public final AirControlActivity activity;
    public final GLSurfaceView view;
    public final GLSurfaceView.Renderer renderer;
    public final GL10 gl = StubGL10.INSTANCE;

    public GameDriver() {
        controller = Robolectric.buildActivity(AirControlActivity.class).setup();
        activity = controller.get();
        view = activity.surfaceRenderer.getSurfaceView();
        renderer = view.getRenderer();
        // The renderer needs the surface created and then sized before its first frame, as Android
        // would call them.
        renderer.onSurfaceCreated(gl, view.getConfigInfo(null));
        renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
        // The first frames let the start-up work posted to both threads run, so the first screen
        // is up when the constructor returns.
        frames(5);
    }

    public GameScreenManager game() {
        return GameScreenManager.get();
    }

    /** Runs n frames of 1/60 s each; the renderer runs the events queued to the GL thread first. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            // The main looper's clock moves 16 ms before each frame, so UI work posted with a
            // delay runs in step with the frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            renderer.onDrawFrame(gl);
        }
        // A final idle runs whatever the last frame posted to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers a touch at game coordinates to the GL surface, as the screen would. */
    public void touch(int action, float x, float y) {
        // Game coordinates are scaled to screen pixels; with scale 2, (100, 50) becomes (200,
        // 100).
        float scale = GLRegistry.screenInfo.scale;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x * scale, y * scale, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool only after dispatch is done with it.
        event.recycle();
        // The touch is queued to the GL thread, so a frame has to run before the game sees it.
        frames(1);
    }

    /** The widget under root (root included) that sends the given click id, or null. */
    public static GLGUIWidget findButton(GLGUIWidget root, int clickId) {
        // Only widgets with a listener count as buttons. The search goes depth first, root before
        // children, and the first match wins.
        if (root.clickListener != null && root.clickId == clickId) {
            return root;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            ManagedObject child = root.getChild(i);
            GLGUIWidget found = child instanceof GLGUIWidget ? findButton((GLGUIWidget) child, clickId) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the middle of the button with the given click id on the screen that is up. */
    public void tapButton(int clickId) {
        // Throws NullPointerException if the screen has no such button; use hasButton to check
        // first.
        GLGUIWidget button = findButton(game().screen, clickId);
        // The centre is position plus offset plus half the size; with x 100, offset 10 and width
        // 200, the tap lands at 210.
        tap(button.position.getX() + button.offset.getX() + button.totalWidth() / 2,
                button.position.getY() + button.offset.getY() + button.totalHeight() / 2);
    }

    /** Whether the screen that is up has a button with the given click id. */
    public boolean hasButton(int clickId) {
        return findButton(game().screen, clickId) != null;
    }

    /** A tap on a button, then the frames a player's next touch comes after (a screen change drops the touches of its frame). */
    public void press(int clickId) {
        tapButton(clickId);
        frames(2);
    }

    /** A tap: down and up at one place. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }
}
