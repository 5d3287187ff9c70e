// Stand-in for Play Services' GoogleSignIn, which is not served here: it keeps the signed-in local player
// in memory.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    /** Status code of a sign-in that the player cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Null until this process signs in; Play Services remembers the account across launches.
        return account;
    }

    /** The interactive sign-in's result: a result intent signs in the local player, none (cancelled) fails. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return new Task<GoogleSignInAccount>(null, new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
        }
        return new Task<GoogleSignInAccount>(signInLocalPlayer(), null);
    }

    static GoogleSignInAccount signInLocalPlayer() {
        if (account == null) {
            account = new GoogleSignInAccount("Local player");
        }
        return account;
    }
}
