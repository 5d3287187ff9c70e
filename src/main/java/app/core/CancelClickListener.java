package app.core;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.zzbua;

/**
 * Reports a denial by the user when the dialog button is clicked.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final zzbua callback;

    public CancelClickListener(zzbua callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any button on the dialog reports the same denial message.
        this.callback.c("Operation denied by user.");
    }
}
