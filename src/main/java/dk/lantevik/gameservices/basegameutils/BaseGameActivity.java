package dk.lantevik.gameservices.basegameutils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.api.GoogleApiClient;

import common.AppLog;
import common.DisconnectRunnable;
import common.GameHelper;
import common.GameHelperListener;

import dk.lantevik.views.GameEventActivity;

/**
 * Base class for games.
 * 
 * Wraps a {@link GameHelper}, registers itself as its
 * {@link GameHelperListener}, connects in {@link #onStart()}, schedules a
 * delayed disconnect in {@link #onStop()} and forwards activity results to
 * the helper so it can process results from the sign-in process.
 */
public abstract class BaseGameActivity extends GameEventActivity implements GameHelperListener {
    public GameHelper gamesClient;
    private int clientType = 1;
    protected boolean autoConnect = false;
    private final Handler delayHandler = new Handler();
    private final DisconnectRunnable disconnectTask = new DisconnectRunnable(this);
    /**
     * The disconnect runs this many milliseconds after onStop, 20000 ms being 20 seconds.
     */
    private int disconnectDelayMs = 20000;
    
    /**
     * The client type must be set before getGamesClient first creates the helper, because the
     * helper is built with it.
     */
    protected BaseGameActivity(int clientType) {
        setClientType(clientType);
    }
    
    protected void setClientType(int clientType) {
        this.clientType = clientType;
    }
    
    public GameHelper getGamesClient() {
        if (gamesClient==null) {
            gamesClient=new GameHelper(this, clientType);
            // autoConnect is read only when the helper is first created; later changes to the
            // field do not reach it.
            gamesClient.setAutoConnect(autoConnect);
        }
        return gamesClient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (gamesClient == null) {
            // Assigns gamesClient as a side effect, so the setup call below sees a non-null
            // helper.
            getGamesClient();
        }
        gamesClient.setup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppLog.debugEnabled) {
            AppLog.debug("FourPixels", "BaseGameActivity.onStart");
        }
        delayHandler.removeCallbacks(disconnectTask);
        // getApiClient needs gamesClient, which onCreate always creates, and a connect is started
        // only when not already connected.
        if (!getApiClient().isConnected()) {
            gamesClient.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AppLog.debugEnabled) {
            AppLog.debug("FourPixels", "BaseGameActivity.onStop");
        }
        delayHandler.postDelayed(disconnectTask, disconnectDelayMs);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppLog.debugEnabled) {
        	AppLog.debug("FourPixels", "BaseGameActivity.onDestroy");
        }
	}

	@Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // Results are forwarded only once the helper exists.
        if (gamesClient!=null) {
        	gamesClient.onActivityResult(request, response, data);
        }
    }

    /** Convenience function to access the API client. */
    public GoogleApiClient getApiClient() {
        // Requires gamesClient to exist, via onCreate or getGamesClient; before that this
        // dereferences null.
        return gamesClient.getApiClient();
    }

    /** Convenience function to know whether we are signed in. */
    public boolean isSignedIn() {
        return gamesClient.isSignedIn();
    }

}
