// Stand-in for the consent platform's request parameters (com.google.android.ump.ConsentRequestParams),
// which are not served here: empty parameters.
package com.google.android.ump;

public class ConsentRequestParams {
    private ConsentRequestParams() {
    }

    public static class Builder {
        public ConsentRequestParams build() {
            return new ConsentRequestParams();
        }
    }
}
