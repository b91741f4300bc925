/*
 * Activity that loads one page of the store site into a WebView, choosing the page by appending
 * the "PropertyCode" intent extra to a fixed base address. The bottom icons mostly start a new
 * instance of this same activity with a different path, so navigating stacks screens. When a page
 * finishes, injected scripts hide the site's own header, menu, sidebar, footer, breadcrumb and
 * admin links. Any download the page triggers is fetched and shown in a PDF view. The back key
 * first steps through the WebView history and only then leaves the activity.
 */
package lanvodex.kooleposhti;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.util.Util;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Showads extends AppCompatActivity {

    /**
     * Looked up and assigned only when a download starts, so it is null before the first download.
     */
    PDFView pdfView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its configured fonts to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showads);

        PlayGifView pGif3 = findViewById(R.id.gifview4);
        pGif3.setImageResource(R.drawable.house3);

        ImageView customer = findViewById(R.id.imageView5);
        // Each of these icons starts a fresh copy of this activity on top of the current one
        // rather than reloading the WebView here, so every tap adds one screen to the back stack.
        customer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "customer/info";
                Intent myIntent = new Intent(Showads.this, Showads.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });

        ImageView imgcats = findViewById(R.id.imageView6);
        imgcats.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "دسته-بندی-ها";
                Intent myIntent = new Intent(Showads.this, Showads.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });

        ImageView Mainpage = findViewById(R.id.imageViewNews);
        Mainpage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "صفحه-اصلی";
                Intent myIntent = new Intent(Showads.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task before MainActivity starts,
                // dropping every stacked copy of this activity so back from the home page leaves
                // the app.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });

        ImageView Myorders = findViewById(R.id.imageView14);
        Myorders.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "order/history";
                Intent myIntent = new Intent(Showads.this, Showads.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });

        ImageView wishlists = findViewById(R.id.imageView15);
        wishlists.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "wishlist";
                Intent myIntent = new Intent(Showads.this, Showads.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });


        ImageView imageviewcart2 = findViewById(R.id.imageView4);
        imageviewcart2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "cart";
                Intent myIntent = new Intent(Showads.this, Showads.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });


        ImageView imageviewabout = findViewById(R.id.imageViewabout);
        imageviewabout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "about";
                // About opens its own activity; the extra goes along with it.
                Intent myIntent = new Intent(Showads.this, ActivityAboutUs.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });

        ImageView imgsearch = findViewById(R.id.imageView11);
        imgsearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "search";
                Intent myIntent = new Intent(Showads.this, Showads.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });

        final WebView webMenu = findViewById(R.id.web11);
        // JavaScript is required because onPageFinished hides page parts through javascript: URLs.
        webMenu.getSettings().setJavaScriptEnabled(true);
        webMenu.getSettings().setAllowFileAccess(true);
        webMenu.getSettings().setAllowFileAccessFromFileURLs(true);
        webMenu.getSettings().setUseWideViewPort(true);
        webMenu.getSettings().setLoadWithOverviewMode(true);
        webMenu.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every load go to the network, so content is always current but
        // nothing shows without a connection.
        webMenu.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Every download link is handled here as a PDF: the URL's bytes are handed to Pdfium, so
        // the page never leaves the app for a download.
        webMenu.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Toast.makeText(Showads.this.getBaseContext(),"در حال بارگزاری جهت نمایش محصول...", Toast.LENGTH_LONG).show();
                Toast.makeText(Showads.this.getBaseContext(),"لطفا کمی صبر کنید. از شکیبایی شما سپاسگزاریم.",Toast.LENGTH_LONG).show();

                // The PDF view is made visible before loading starts and is never hidden again in
                // this class.
                pdfView = findViewById(R.id.idPDFView);
                pdfView.setVisibility(View.VISIBLE);
                pdfView.fromSource(new DocumentSource() {
                    @Override
                    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
                        // The whole response is read into one byte array before parsing, so memory
                        // use grows with the file size; the finally block closes the stream even
                        // when parsing throws.
                        InputStream in = new URL(url).openStream();
                        try {
                            return core.newDocument(Util.toByteArray(in), password);
                        } finally {
                            in.close();
                        }
                    }
                }).load();
            }
        });

        // Hardware layer on KitKat (API 19) and later, software rendering on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webMenu.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webMenu.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webMenu.setWebViewClient(new WebViewClient() {

            // This field initializer runs when the client is created inside onCreate, after
            // setContentView, so the lookup finds the loading layout.
            LinearLayout loadinglay = findViewById(R.id.loadinglay);
            @SuppressWarnings("deprecation")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadinglay.setVisibility(LinearLayout.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadinglay.setVisibility(LinearLayout.GONE);

                // Each script hides only the first element with that class; on a page without it,
                // indexing gives undefined and that script stops, but the other calls still run
                // because each is a separate load.
                webMenu.loadUrl("javascript:(function() { document.getElementsByClassName('header-wrapper')[0].style.display='none'; })()");
                webMenu.loadUrl("javascript:(function() { document.getElementsByClassName('container header-menu')[0].style.display='none'; })()");
                webMenu.loadUrl("javascript:(function() { document.getElementsByClassName('col-sm-three side-2')[0].style.display='none'; })()");
                webMenu.loadUrl("javascript:(function() { document.getElementsByClassName('footer')[0].style.display='none'; })()");
                webMenu.loadUrl("javascript:(function() { document.getElementsByClassName('breadcrumb')[0].style.display='none'; })()");
                webMenu.loadUrl("javascript:(function() { document.getElementsByClassName('admin-header-links')[0].style.display='none'; })()");

                // Any title containing the lowercase text "not", such as "Page not found",
                // triggers the connection toast.
                if (webMenu.getTitle().contains("not")) {
                    Toast.makeText(Showads.this.getBaseContext(),"ارتباط با سرور برقرار نشد. لطفا وضعیت اینترنت خود را بررسی کنید!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // With no PropertyCode extra, getStringExtra returns null and string concatenation puts
        // the text "null" into the path.
        webMenu.loadUrl("https://sampleshop.example/" + getIntent().getStringExtra("PropertyCode"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through this WebView's history first; once it cannot go back, default handling
        // finishes this copy and shows the one beneath it.
        final WebView myweb = findViewById(R.id.web11);

        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && myweb.canGoBack()) {
            myweb.goBack();
            return true;
        }

        return super
                .onKeyDown(keyCode, event);
    }
}
