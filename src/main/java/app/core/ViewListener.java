/*
 * Callback interface with one method for an added View and one for a removed View.
 */
package app.core;

import android.view.View;

public interface ViewListener {
    void onViewAdded(View view);
    void onViewRemoved(View view);
}
