/*
 * Drives sign-in to Google Play Games for an activity and reports the outcome to subclasses
 * through onSignedIn, onSignedOut and onSignInFailed. onCreate must run first because it builds
 * signInClient; each resume then compares the cached account with the last signed-in one and
 * either reports a sign-out or tries a silent sign-in. A failed silent attempt falls back once to
 * the interactive sign-in screen, whose result returns through onActivityResult into
 * handleSignInResult. A stored preference remembers whether to connect on start, so a user who
 * backed out of sign-in is not prompted again at every resume.
 */
package dk.lantevik.gameservices.basegameutils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.Task;

import app.core.DebugFlags;
import app.core.Preferences;

import dk.lantevik.views.GameEventActivity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class GoogleGameActivity extends GameEventActivity {
	public static final boolean DEBUG = DebugFlags.gamesLogging || DebugFlags.verbose;
	
	public Scope[] scopes;
	public GoogleSignInClient signInClient;
	public GoogleSignInAccount account;
	private static final int RC_SIGN_IN = 9001;
	public Runnable pendingAction;
	/**
	 * Set before the first interactive attempt and not cleared in this class, so the
	 * silent-to-interactive fallback happens at most once per activity instance.
	 */
	public boolean signInStarted;
	
	public GoogleGameActivity(Scope... scopes) {
		super();
		this.scopes = scopes;
	}

	public static void setConnectOnStart(boolean b) {
		Preferences.getInstance().putBoolean("SHOULD_CONNECT_TO_GAMESERVICES_ON_START_PREF_KEY", b);
	}
	
	public static boolean shouldConnectOnStart() {
		// Defaults to true, so a fresh install tries a silent sign-in on its first resume.
		return Preferences.getInstance().getBoolean("SHOULD_CONNECT_TO_GAMESERVICES_ON_START_PREF_KEY", true);
	}
	
	public void startSignInIntent() {
		// Cleared before launching, so if the user cancels, the next resume skips the automatic
		// attempt; a successful result sets it back to true.
		setConnectOnStart(false);
		startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
	}

	public final void signInSilently() {
		signInClient.silentSignIn().addOnCompleteListener(this, task -> onSilentSignInComplete(task));
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		if(requestCode == RC_SIGN_IN) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
			handleSignInResult(task);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		if(scopes.length > 0) {
			List<Scope> scopeList = new LinkedList<Scope>(Arrays.asList(scopes));
			// requestScopes takes one scope plus varargs, so the first is split off; e.g. three
			// scopes become one argument plus an array of two.
			Scope first = scopeList.remove(0);
			builder = builder.requestScopes(first, scopeList.toArray(new Scope[0]));
		}
		signInClient = GoogleSignIn.getClient(this, builder.build());
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Read before the refresh so that an account lost since the last resume is reported
		// through onSignedOut and auto-connect is switched off, instead of being retried.
		final boolean wasSignedIn = isSignedIn();
		this.account = GoogleSignIn.getLastSignedInAccount(this);
		
		if(!isSignedIn()) {
			if(wasSignedIn) {
				setConnectOnStart(false);
				onSignedOut();
			} else {
				if(shouldConnectOnStart()) {
					signInSilently();
				}
			}
		} else {
			// An account that is still signed in is refreshed silently, so finishSignIn and
			// onSignedIn run again on every resume.
			signInSilently();
		}
	}
	
	public boolean isSignedIn() {
		return this.account != null;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	/** Handle success or failure. */
	public final void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			this.account = completedTask.getResult(ApiException.class);
			
			// A queued action runs before onSignedIn is called.
			runPendingAction();
			finishSignIn(account);
			setConnectOnStart(true);
			
		} catch (ApiException apiException) {
			// Clearing the account makes isSignedIn false; this path passes false to
			// onSignInFailed, while a failed silent attempt passes true.
			this.account = null;
			if (DEBUG) {
				Log.w("GoogleGameActivity", "Google Services SignIn failed code=" + apiException.getStatusCode() + ", " + apiException.getMessage());
			}
			onSignInFailed(false);
		}
	}
	

	/** Called when we successfully obtain a GamesClient. */
	public abstract void onSignedIn(GoogleSignInAccount account);

    /** Called when a previously signed-in account is no longer signed in. */
	public abstract void onSignedOut();

    /** Called when there is a failure to sign in. */
	public abstract void onSignInFailed(boolean interactionCompleted);

    /**
     * Success finishes sign-in; failure reports onSignInFailed(true) when the interactive attempt
     * was already made or auto-connect is off, and otherwise opens the interactive screen.
     */
    public final void onSilentSignInComplete(Task<GoogleSignInAccount> task) {
		if(task.isSuccessful()) {
			this.account = task.getResult();
			finishSignIn(this.account);
		} else if(signInStarted || !shouldConnectOnStart()){
			// Let game know we could not connect
			onSignInFailed(true);
		} else {
			// Fall back to the interactive sign-in once
			signInStarted = true;
			startSignInIntent();
		}
	}

	public final void runPendingAction() {
		if(pendingAction != null ) {
			pendingAction.run();
			// The action is dropped after it runs, so each queued action fires once.
			pendingAction = null;
		}
	}
	
	public final void finishSignIn(GoogleSignInAccount account) {
		// Games popups are attached to the activity's content view; getGamesClient uses the
		// account, so this runs only after one is set.
		getGamesClient().setViewForPopups(getWindow().getDecorView().findViewById(android.R.id.content));
		setConnectOnStart(true);
     	onSignedIn(account);
    }

	/** Returns the games client for the signed-in account. */
	public GamesClient getGamesClient() {
		return Games.getGamesClient(this, account);
	}

}
