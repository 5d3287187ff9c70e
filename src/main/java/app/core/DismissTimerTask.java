/*
 * Timer task that dismisses a dialog, cancels its timer so it won't fire again, then notifies an
 * optional callback.
 */
package app.core;

import android.app.AlertDialog;

import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.internal.ads.zzegk;

import java.util.Timer;
import java.util.TimerTask;

public final class DismissTimerTask extends TimerTask {
   public final AlertDialog dialog;
   public final zzm callback;
   public final Timer timer;

   public DismissTimerTask(zzegk owner, AlertDialog dialog, Timer timer, zzm callback) {
      this.dialog = dialog;
      this.timer = timer;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.dialog.dismiss();
      this.timer.cancel();
      // With a null callback, only the dismiss and cancel happen.
      if(this.callback != null) {
         this.callback.g();
      }

   }
}
