/*
 * Shows one remote advisers page in a WebView with JavaScript enabled, and shows a wait dialog
 * while each page loads. onCreate sets up the view and its client, then starts the load. onKeyDown
 * finds the same view again by R.id.webview8, so both methods must use that id.
 */
package lanvodex.kooleposhti;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ActivityMoshaveran extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moshaveran);

        WebView webMenu = findViewById(R.id.webview8);
        webMenu.getSettings().setJavaScriptEnabled(true);
        webMenu.getSettings().setAllowFileAccess(true);
        webMenu.getSettings().setAllowFileAccessFromFileURLs(true);
        webMenu.getSettings().setUseWideViewPort(true);
        webMenu.getSettings().setLoadWithOverviewMode(true);
        webMenu.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached copies.
        webMenu.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // On KitKat (API 19) and later the view draws on a hardware layer; older devices use a
        // software layer.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            webMenu.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        else
            webMenu.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webMenu.setWebViewClient(new WebViewClient() {
            // The dialog field belongs to this client, so the view has at most one dialog. A page
            // start that comes before the previous finish dismisses the old dialog first, so
            // redirects don't stack dialogs.
            ProgressDialog progressDialog;
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressDialog != null) progressDialog.dismiss();
                progressDialog = new ProgressDialog(ActivityMoshaveran.this);
                progressDialog.setMessage("لطفا شکیبا باشید...!");
                progressDialog.setIndeterminate(false);
                progressDialog.show();
            }
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }

        });
        webMenu.loadUrl("https://www.portal.example/moshaveran/securemoshaveran/mobadminmanager.aspx");

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView myweb = findViewById(R.id.webview8);
        // Back is taken only while the WebView has history to return to; otherwise the default
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && myweb.canGoBack()) {
            myweb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
