// Stand-in for Play Services' Scope, which is not served here: the name of an access scope to ask for.
package com.google.android.gms.common.api;

public class Scope {
    public final String name;

    public Scope(String name) {
        this.name = name;
    }
}
