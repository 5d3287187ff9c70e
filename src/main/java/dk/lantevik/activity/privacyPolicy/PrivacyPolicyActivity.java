/*
 * Shows the privacy policy full screen. onCreate loads the page named by the privacy_policy_url
 * string into the layout's WebView and wires the close button, and openPrivacyPolicy starts the
 * screen from any activity.
 */
package dk.lantevik.activity.privacyPolicy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.core.IntentUtil;

import dk.lantevik.aircontrol.R;

public class PrivacyPolicyActivity  extends AppCompatActivity {

    public static void openPrivacyPolicy(Activity parent){
        IntentUtil.startActivityByClass(parent, PrivacyPolicyActivity.class, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.privacy_policy_fullscreen_webview);

        WebView web = this.findViewById(R.id.webView);
        web.loadUrl(getString(R.string.privacy_policy_url));

        Button button = this.findViewById(R.id.message_dialog_button_close);
        // The close button and back both end in finish(), so the screen does not stay on the back
        // stack after either one.
        button.setOnClickListener(this::onCloseClicked);
    }

    public final void onCloseClicked(View view) {
        this.finish();
    }


}
