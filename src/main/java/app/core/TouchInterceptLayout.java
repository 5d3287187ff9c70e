/*
 * RelativeLayout that shows each intercepted touch event to a zzau built from the context and the
 * first string. The other two strings are passed to zzau's o and n right after construction. It
 * never claims the gesture, so child views still receive every touch.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzau;

public final class TouchInterceptLayout extends RelativeLayout {

    public final zzau touchHandler;

    public boolean touchHandlingDisabled;

    public TouchInterceptLayout(Context context, String str, String str2, String str3) {
        super(context);
        this.touchHandler = new zzau(context, str);
        this.touchHandler.o(str2);
        this.touchHandler.n(str3);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Both paths return false. The flag only decides whether the event is passed to
        // touchHandler.m first.
        if (!this.touchHandlingDisabled) {
            this.touchHandler.m(motionEvent);
            return false;
        }
        return false;
    }
}
