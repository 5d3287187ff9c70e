/*
 * Turns a JSON response into a callback result. On success the JSON goes through the parser and
 * the result is delivered with b. A JSON error or a failure message is delivered with c as an
 * exception. The finishable's h runs after each outcome.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbme;
import com.google.android.gms.internal.ads.zzbpn;
import com.google.android.gms.internal.ads.zzbpw;
import com.google.android.gms.internal.ads.zzbql;
import com.google.android.gms.internal.ads.zzccn;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseCallback implements zzbme {
    public final zzbpn finishable;
    public final zzccn callback;
    public final zzbql parser;

    public JsonResponseCallback(zzbql parser, zzbpn finishable, zzccn callback) {
        this.parser = parser;
        this.finishable = finishable;
        this.callback = callback;
    }

    @Override // com.google.android.gms.internal.ads.zzbme
    public final void b(JSONObject json) {
        try {
            // An IllegalStateException raised here is swallowed, so nothing escapes and the
            // finally block still runs.
            this.callback.b(zzbql.b(this.parser).b(json));
        } catch (IllegalStateException unused) {
        } catch (JSONException e) {
            this.callback.c(e);
        } finally {
            this.finishable.h();
        }
    }

    @Override // com.google.android.gms.internal.ads.zzbme
    public final void a(String str) {
        try {
            // A null message yields a zzbpw with no text; otherwise the text is passed along.
            if (str == null) {
                this.callback.c(new zzbpw());
            } else {
                this.callback.c(new zzbpw(str));
            }
        } catch (IllegalStateException unused) {
        } finally {
            this.finishable.h();
        }
    }
}
