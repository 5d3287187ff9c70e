/*
 * When run, builds an alert dialog from the stored context and message and shows it at once. The
 * title depends on isError and the button set depends on dismissOnly.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.internal.util.zzay;
import com.google.android.gms.ads.internal.util.zzt;
import com.google.android.gms.ads.internal.zzu;

public final class AlertDialogRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final boolean isError;
    public final boolean dismissOnly;

    public AlertDialogRunnable(zzay owner, Context context, String message, boolean isError, boolean dismissOnly) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.dismissOnly = dismissOnly;
    }

    @Override
    public final void run() {
        // Runs before the builder is requested from zzt.k with the stored context.
        zzu.r();
        AlertDialog.Builder builder = zzt.k(this.context);
        builder.setMessage(this.message);
        if (this.isError) {
            builder.setTitle("Error");
        } else {
            builder.setTitle("Info");
        }
        // With dismissOnly set, only a neutral Dismiss button appears; otherwise a Learn More
        // positive button, whose listener is given this runnable, sits beside a Dismiss negative
        // button.
        if (this.dismissOnly) {
            builder.setNeutralButton("Dismiss", null);
        } else {
            builder.setPositiveButton("Learn More", new LearnMoreClickListener(this));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
    }
}
