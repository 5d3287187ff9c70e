// Stand-in for Play Services' GoogleSignInClient, which is not served here: it signs in a local player,
// silently or through the sign-in intent, with no account server behind it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The intent of the interactive sign-in; its result goes to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /** Silent sign-in: signs in the local player. */
    public Task<GoogleSignInAccount> silentSignIn() {
        // Never fails; the library's may need interactive sign-in.
        return new Task<GoogleSignInAccount>(GoogleSignIn.signInLocalPlayer(), null);
    }
}
