/*
 * Adapts string and JSON results into calls on resultCallback. a wraps the string in a zzbpw and
 * passes it to c, using an empty zzbpw for null. b passes the JSON object straight to b. An
 * IllegalStateException raised while delivering ends the call with no further action.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbme;
import com.google.android.gms.internal.ads.zzbpw;
import com.google.android.gms.internal.ads.zzbqt;
import com.google.android.gms.internal.ads.zzccn;

import org.json.JSONException;
import org.json.JSONObject;

/** Forwards string and JSON callback results to the result holder. */
public final class JsonCallbackAdapter implements zzbme {

  public final zzbqt sink;
  public final zzccn resultCallback;

  public JsonCallbackAdapter(zzbqt sink, zzccn resultCallback) {
    this.sink = sink;
    this.resultCallback = resultCallback;
  }

  @Override
  public final void a(String result) {
    try {
      if (result == null) {
        resultCallback.c(new zzbpw());
        return;
      }

      resultCallback.c(new zzbpw(result));
    } catch (IllegalStateException e) {

    }
  }

  @Override
  public final void b(JSONObject result) {
    try {
      if (false) {
        throw (JSONException) null;
      }
      resultCallback.b(result);
    } catch (IllegalStateException e) {

    } catch (JSONException e) {
      // A JSONException from b is handed to c instead of propagating.
      resultCallback.c(e);
    }
  }
}
