/*
 * Holds the rate-the-game prompt. showRateDialogIfDue runs on the UI thread and reads a counter
 * and a shown flag from Preferences. Once the counter reaches 35 and the flag is unset, it sets
 * the flag and asks the activity to show the RATE_THE_GAME_DIALOG id. buildRateDialog creates the
 * AlertDialog whose Rate button opens the market page.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import dk.lantevik.aircontrol.AirControlActivity;
import dk.lantevik.aircontrol.R;

public class RateGameDialogs
{

    /**
     * The dialog is cancelable, so Back closes it the same way as No Thanks.
     */
    public static AlertDialog buildRateDialog(final AirControlActivity activity)
    {
        return new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Rate the Game?")
                .setMessage(
                        "If you think this is a 5 star game please consider helping us out by rating it on the market. Ratings and reviews help spreading the word and encourages us to keep working on the game.")
                .setCancelable(true)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The market page opens before the dismiss, and the shown flag is already
                        // set, so rating is never offered again.
                        activity.openMarketPage();
                        dialog.dismiss();
                    }
                }).setNeutralButton("No Thanks", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Declining changes no preference here; the flag set before display is
                        // what stops later prompts.
                        dialog.dismiss();
                    }
                }).create();
    }

    public static void showRateDialogIfDue(final AirControlActivity activity)
    {

        // Preference reads and Activity.showDialog run on the UI thread, so callers on any thread
        // may use this.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Example: a stored counter of 34 shows nothing, while 35 or more shows the dialog
                // only if the flag is still false.
                final int rateTheGameCounter = Preferences.getInstance().getInt(
                        R.string.prefKeyRateGameCounter, 1);
                final boolean shown = Preferences.getInstance().getBoolean(
                        R.string.prefKeyShownRateGameDialog);
                if (DebugFlags.logEnabled)
                {
                    new StringBuilder().append("rateTheGameCounter: ").append(rateTheGameCounter)
                            .append(", limit=").append(35)
                            .append(", already shown dialog: ").append(shown);
                }
                // Ask only once, after the counter has reached 35.
                if (rateTheGameCounter >= 35 && !shown)
                {
                    // The flag is set before the dialog is requested, so later calls skip it
                    // whether the user rates, declines or cancels.
                    Preferences.getInstance().putBoolean(R.string.prefKeyShownRateGameDialog, true);
                    activity.showDialog(AirControlActivity.Dialogs.RATE_THE_GAME_DIALOG.ordinal());
                }
            }
        });
    }

}
