// Stand-in for Play Games' GamesClient, which is not served here: it keeps the view that game-services
// popups would attach to.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GamesClient {
    public final GoogleSignInAccount account;
    public View viewForPopups;

    GamesClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void setViewForPopups(View view) {
        this.viewForPopups = view;
    }
}
