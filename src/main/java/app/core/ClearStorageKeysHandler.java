/*
 * Removes keys from the app's default shared preferences. The keys arrive as a JSON array of names
 * in the message's "args" entry. A malformed array is reported through the error hook rather than
 * thrown.
 */
package app.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzblp;
import com.google.android.gms.internal.ads.zzchd;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class ClearStorageKeysHandler implements zzblp {

    @Override
    public final void a(Object obj, Map map) {
        zzchd webView = (zzchd) obj;
        String str = (String) map.get("args");
        try {
            JSONArray jSONArray = new JSONArray(str);
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(webView.getContext()).edit();
            for (int i = 0; i < jSONArray.length(); i++) {
                edit.remove(jSONArray.getString(i));
            }
            // All removals go through one editor and are applied together. If parsing fails
            // partway, this line is never reached and no key is removed.
            edit.apply();
        } catch (JSONException e) {
            zzu.q().x(e, "GMSG clear local storage keys handler");
        }
    }
}
