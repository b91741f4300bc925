/*
 * Shows a consultation-request web page in a WebView, lets that page pick device images for its
 * file inputs, and offers a bottom navigation bar to change screens or exit. The WebChromeClient
 * hooks store the page's callback in uploadMessage (the older single-Uri openFileChooser forms) or
 * uploadMessageAboveL (onShowFileChooser), then launch a system image picker tagged with
 * FILE_CHOOSER_RESULT_CODE. onActivityResult matches that code, passes the chosen Uri or Uris, or
 * null on cancel, to whichever callback is set, and then clears it. The same WebView setup runs in
 * onCreate and again on every navigation selection.
 */
package lanvodex.kooleposhti;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityRequestConclusion extends AppCompatActivity {

    /**
     * Assigned in onCreate before the navigation listener is attached, because that listener
     * writes titles into it.
     */
    private TextView mTextMessage;
    /**
     * Wraps the base context with Calligraphy so that views inflated later in setContentView get
     * its font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Pending callback from the older openFileChooser forms; it is non-null only between launching
     * the picker and delivering its result.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser, which expects an array of Uris.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Tags the picker launch so onActivityResult ignores results for any other request code.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Opens a system chooser over apps that can supply openable content of any image type. The
     * pick comes back in onActivityResult under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no callback waiting there is nobody to answer, so the result is dropped.
            if (null == this.uploadMessage && null == uploadMessageAboveL) return;
            // Null when the user cancels or no intent comes back. For example, backing out of the
            // picker gives RESULT_CANCELED, so result is null and the page sees no file chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback is checked first, so it takes priority when both fields are set.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                // Cleared so that a later result is not sent to a callback that has already been
                // answered.
                uploadMessage = null;
            }
        }
    }

    // A single returned data URI takes precedence over any clip data items
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Repeats the caller's checks so the method does nothing unless a matching array callback
        // is pending.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Stays null for a non-OK result or a missing intent, which the page reads as a cancel.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select comes back as ClipData, and each item's Uri is copied in order;
                // picking three images gives an array of length 3.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is answered even with null and then cleared, so the page's pending file
        // input is always resolved and a new chooser can start.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    /**
     * On each selection it first reapplies the WebView settings and replaces both clients, as in
     * onCreate, and then acts on the chosen item.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            final FrameLayout content = findViewById(R.id.content);
            final LinearLayout Layoutgroup = findViewById(R.id.layout_Group);
            final LinearLayout layout = findViewById(R.id.searchLay);
            WebView webMenu = findViewById(R.id.webview);
            webMenu.getSettings().setJavaScriptEnabled(true);
            webMenu.getSettings().setAllowFileAccess(true);
            webMenu.getSettings().setAllowFileAccessFromFileURLs(true);
            webMenu.getSettings().setUseWideViewPort(true);
            webMenu.getSettings().setLoadWithOverviewMode(true);
            webMenu.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webMenu.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                webMenu.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            else
                webMenu.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            webMenu.setWebViewClient(new WebViewClient() {
                ProgressDialog progressDialog;
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (progressDialog != null) progressDialog.dismiss();
                    progressDialog = new ProgressDialog(ActivityRequestConclusion.this);
                    progressDialog.setMessage("لطفا شکیبا باشید...!");
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }
                public void onPageFinished(WebView view, String url) {
                    progressDialog.dismiss();
                }

            });
            webMenu.setWebChromeClient(new WebChromeClient() {


                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    uploadMessage = uploadMsg;
                    openImageChooserActivity();
                }

                public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                    uploadMessage = uploadMsg;
                    openImageChooserActivity();
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    uploadMessage = uploadMsg;
                    openImageChooserActivity();
                }

                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    uploadMessageAboveL = filePathCallback;
                    openImageChooserActivity();
                    return true;
                }
            });
            // Returning true shows the item as selected; ids not listed fall through to false and
            // leave the selection unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_dashboard:
                    mTextMessage.setText(R.string.title_dashboard);
                    // Starts MainActivity on top; this activity stays on the back stack.
                    startActivity(new Intent(ActivityRequestConclusion.this, MainActivity.class));
                    return true;
                case R.id.navigation_Exit:
                    mTextMessage.setText(R.string.title_notifications);
                    // finish closes this screen, and System.exit(0) then ends the whole process.
                    finish();
                    System.exit(0);
                    return true;


                case R.id.navigation_home:
                    mTextMessage.setText(R.string.title_home);
                    startActivity(new Intent(ActivityRequestConclusion.this, ActivityAllAds.class));
                    // These visibility changes apply to this activity's own views, which stay
                    // behind the newly started ActivityAllAds.
                    content.setVisibility(View.VISIBLE);
                    Layoutgroup.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requestconclusion);

        final PlayGifView pGif = findViewById(R.id.gifview);
        pGif.setImageResource(R.drawable.loading);
        mTextMessage = findViewById(R.id.message);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Attached after mTextMessage is assigned, so a selection never finds that field null.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        FrameLayout content = findViewById(R.id.content);
        LinearLayout Layoutgroup = findViewById(R.id.layout_Group);
        LinearLayout Layout_Forosh = findViewById(R.id.Layout_Forosh);
        WebView webMenu = findViewById(R.id.webview);
        webMenu.getSettings().setJavaScriptEnabled(true);
        webMenu.getSettings().setAllowFileAccess(true);
        webMenu.getSettings().setAllowFileAccessFromFileURLs(true);
        webMenu.getSettings().setUseWideViewPort(true);
        webMenu.getSettings().setLoadWithOverviewMode(true);
        webMenu.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webMenu.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            webMenu.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        else
            webMenu.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        // Keeps one wait dialog per WebView and replaces it on each page start.
        webMenu.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressDialog != null) progressDialog.dismiss();
                progressDialog = new ProgressDialog(ActivityRequestConclusion.this);
                progressDialog.setMessage("لطفا شکیبا باشید...!");
                progressDialog.setIndeterminate(false);
                progressDialog.show();
            }
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }

        });
        // The openFileChooser overloads carry no @Override because they are not part of the public
        // WebChromeClient API. Which of them, if any, a device calls depends on its WebView
        // version; newer ones call onShowFileChooser.
        webMenu.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            // Returning true tells the WebView that the app will answer filePathCallback.
            // onActivityResultAboveL does that when the picker returns.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
        // Starts the first page load once the view and its clients are configured.
        webMenu.loadUrl("https://www.portal.example/RequestConsultationmob.aspx");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView myweb = findViewById(R.id.webview);
        // Back steps through the page history first and leaves the activity only when the history
        // is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK && myweb.canGoBack()) {
            myweb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
