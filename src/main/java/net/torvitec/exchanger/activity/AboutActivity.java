/*
 * Shows a screen that loads a bundled HTML page from the app's assets into a WebView and records
 * the visit as "About Screen".
 */
package net.torvitec.exchanger.activity;

import android.os.Bundle;
import android.webkit.WebView;

import net.torvitec.exchanger.nonfree.R;

public class AboutActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_about);
        trackScreen("About Screen");

        WebView view = (WebView) findViewById(R.id.AboutWebView);
        view.loadUrl("file:///android_asset/about.html");
    }
}
