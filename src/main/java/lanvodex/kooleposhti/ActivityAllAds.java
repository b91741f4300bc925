/*
 * Shows a web page in a JavaScript-enabled WebView, with Back walking the page history. The
 * address comes from pageUrl, which subclasses override; ActivityAboutUs appends its extra to this
 * base.
 */
package lanvodex.kooleposhti;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ActivityAllAds extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ads);

        WebView webMenu = findViewById(R.id.web12);
        webMenu.getSettings().setJavaScriptEnabled(true);
        webMenu.setWebViewClient(new WebViewClient());
        webMenu.loadUrl(pageUrl());
    }

    protected String pageUrl() {
        return "https://sampleshop.example/";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView myweb = findViewById(R.id.web12);
        // Back steps through the page history first; only when none is left does the default key
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && myweb.canGoBack()) {
            myweb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
