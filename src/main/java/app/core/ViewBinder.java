/*
 * Single-method interface that takes a content view to bind against.
 */
package app.core;

import android.view.View;

public interface ViewBinder {

    public void bindView(View contentView);

}
