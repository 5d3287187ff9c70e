/*
 * Connects the Android SurfaceView lifecycle to a game. A GameCreator builds the Game, and a
 * GameThread supplied by the subclass runs it and receives the touch, key and window-focus events
 * this view forwards. setGameCreator must come before recreateGame, which throws otherwise. While
 * no usable surface exists, creation is only flagged, and surfaceChanged performs it later.
 */
package dk.lantevik.aircontrol.gameplatform;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.Game;
import unnamed.GameCreator;
import unnamed.GameThread;
import unnamed.ScreenMetrics;

/**
 * Base class for game surfaces views. Game views hook logic for using the android view
 * system up against the interfaces used by the game itself.
 */
public abstract class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private GameThread gameThread;
    private GameCreator gameCreator;
    private Game game;
    /**
     * True from the first accepted landscape surfaceChanged until surfaceDestroyed; it decides
     * whether recreateGame builds at once or defers.
     */
    private boolean surfaceReady = false;
    /**
     * Set when recreateGame ran without a ready surface; cleared once surfaceChanged or
     * recreateGame builds the game.
     */
    private boolean createPending = false;
    protected final Context context;

    /**
     * Static, so every instance shares them; each surfaceChanged that makes the surface ready
     * writes them, and they are passed to createGame and ScreenMetrics.init.
     */
    public static int screenWidth;
    public static int screenHeight;

    public GameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
    }

    private void startGameThread() {
        gameThread = createGameThread(context, game);
        gameThread.start();
    }

    private void stopGameThread() {
        if (gameThread != null)
            gameThread.stopRunning();
    }

    /** Returns the current game. */
    public Game getGame() {
        return game;
    }

    /** Creates a new GameThread for the current surface. */
    protected abstract GameThread createGameThread(Context context, Game game);

    /**
     * Sets the game creator for this surface.
     */
    public void setGameCreator(GameCreator gameFactory) {
        this.gameCreator = gameFactory;
        recreateGame();
    }

    /**
     * Recreates the game when the surface is ready. When called before the
     * surface is created recreation is postponed.
     */
    public void recreateGame() {
        if (gameCreator == null)
            throw new IllegalStateException("gameCreator not already set");
        if (surfaceReady) {
            // The running thread is asked to stop before the new game is built and a fresh thread
            // starts on it; stopGameThread does not wait for the old thread to end.
            stopGameThread();

            System.gc();
            game = gameCreator.createGame(context, screenWidth, screenHeight);
            createPending = false;
            startGameThread();
        } else {
            createPending = true;
        }
    }

    public void pauseGame() {
        if (gameThread != null)
            gameThread.pauseGame();
    }

    public void resumeGame() {
        if (gameThread != null) {
            // A thread that has already ended is not restarted; the call is only logged.
            if (gameThread.isAlive()) {
                gameThread.unpauseGame();
            } else {
                Log.w("game", "unpaused with dead thread");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean consumed = false;
        if (gameThread != null) {
            consumed = gameThread.handleTouchEvent(e);
            // Each move event blocks the dispatching thread for 50 ms, so at most about 20 move
            // events per second get through.
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // throttle move events
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e1) {
                    // don't care
                }
            }
        }
        return consumed;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Keys go to the thread; with no thread they are reported as unhandled.
        if (gameThread != null)
            return gameThread.handleKeyDown(keyCode, msg);
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        if (gameThread != null)
            return gameThread.handleKeyUp(keyCode, msg);
        return false;
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (gameThread != null) {
            if (hasWindowFocus) {
                gameThread.windowFocusGained();
            } else {
                gameThread.windowFocusLost();
            }
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }

        // only landscape dimensions are accepted
        if (width > height) {
            // Only the first landscape size after creation or destruction is taken: 800x480 starts
            // the thread, while a later 480x800, or any portrait size, does nothing. After
            // surfaceDestroyed, the next landscape size replaces the stored dimensions and a new
            // thread runs the existing game unless a creation is pending.
            if (!surfaceReady) {
                screenWidth = width;
                screenHeight = height;
                ScreenMetrics.init(screenWidth, screenHeight);
                if (createPending) {
                    game = gameCreator.createGame(context, screenWidth, screenHeight);
                    createPending = false;
                }
                startGameThread();
                surfaceReady = true;
            } else {
                if (width != screenWidth || height != screenHeight) {
                    Log.w(this.getClass().getSimpleName(),
                            "Received new dimensions which will be ignored, old dimensions were ("
                                    + screenWidth + "," + screenHeight
                                    + "), new dims " + "are (" + width + "," + height + ")");
                }
            }
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // the game thread is started in surfaceChanged
    }

    /**
     * Clearing surfaceReady makes a later recreateGame defer again and lets the next
     * surfaceChanged restart the thread.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopGameThread();
        surfaceReady = false;
    }
}
