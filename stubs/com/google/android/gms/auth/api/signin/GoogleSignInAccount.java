// Stand-in for Play Services' GoogleSignInAccount, which is not served here: the local player the
// sign-in stand-in signs in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String displayName;

    GoogleSignInAccount(String displayName) {
        this.displayName = displayName;
    }
}
