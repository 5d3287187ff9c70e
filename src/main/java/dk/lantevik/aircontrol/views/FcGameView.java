/*
 * Concrete game surface that runs each game on a GameThread bound to this view's SurfaceHolder and
 * a ViewCallback wrapping the view; a ViewListener can be attached through the public field or
 * setListener.
 */
package dk.lantevik.aircontrol.views;

import android.content.Context;
import android.util.AttributeSet;

import dk.lantevik.aircontrol.gameplatform.GameSurfaceView;

import unnamed.Game;
import unnamed.GameThread;
import unnamed.ViewCallback;
import unnamed.ViewListener;

public class FcGameView extends GameSurfaceView {
    public ViewListener listener;

    public FcGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GameThread createGameThread(Context context, Game game) {
        return new GameThread(getHolder(), context, new ViewCallback(this), game);
    }

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }
}
