/*
 * Robolectric tests for the home screen, the shop's web pages in Showads, the offline screen and
 * the about page. Each test starts an activity through Screens, taps views and checks the next
 * started Intent with its extras or flags, the loaded address, toasts, and that Back goes through
 * WebView history. One test runs a local HTTP server so that a download request can be seen
 * arriving.
 */
package lanvodex.kooleposhti;

import static lanvodex.kooleposhti.Screens.assertPageAndBack;
import static lanvodex.kooleposhti.Screens.start;
import static lanvodex.kooleposhti.Screens.started;
import static lanvodex.kooleposhti.Screens.tap;
import static lanvodex.kooleposhti.Screens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Home, shop pages, offline screen and about us. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndShopTest {

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = start(MainActivity.class, null);
        // With Robolectric's default connected network, nothing is started during creation, so the
        // offline screen is not opened.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("صفحه-اصلی", tap(home, R.id.buttonShop, Showads.class).getStringExtra("PropertyCode"));
        tap(home, R.id.buttonRequest, ActivityRequestConclusion.class);
        tap(home, R.id.buttonMoshaveran, ActivityMoshaveran.class);
        tap(home, R.id.buttonUpdate, ActivityUpdateVer.class);
        ((EditText) home.findViewById(R.id.editTextMobile)).setText("09121234567");
        // The typed number must reach setting2 unchanged through EXTRA_SESSION_ID.
        assertEquals("09121234567", tap(home, R.id.buttonVerify, setting2.class).getStringExtra("EXTRA_SESSION_ID"));
    }

    @Test
    public void homeWithoutNetworkOpensOfflineScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes MainActivity's null check true, so it must start
        // nowifi during onCreate.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity home = start(MainActivity.class, null);
        started(home, nowifi.class);
    }

    @Test
    public void shopPageIconsOpenPagesAndBackGoesBack() {
        Showads shop = start(Showads.class, new Intent().putExtra("PropertyCode", "cart"));
        assertEquals("customer/info", tap(shop, R.id.imageView5, Showads.class).getStringExtra("PropertyCode"));
        assertEquals("search", tap(shop, R.id.imageView11, Showads.class).getStringExtra("PropertyCode"));
        // Exact equality: the Intent must carry these two flags and no others, which clear the
        // task and make home its root.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                tap(shop, R.id.imageViewNews, MainActivity.class).getFlags());
        // The about Intent is started as it was produced, so its PropertyCode picks the page: the
        // base address plus about.
        ActivityAboutUs about = start(ActivityAboutUs.class, tap(shop, R.id.imageViewabout, ActivityAboutUs.class));
        assertPageAndBack(about, R.id.web12, "https://sampleshop.example/about");
        // The shop's own page is the base address plus its PropertyCode, cart here.
        assertPageAndBack(shop, R.id.web11, "https://sampleshop.example/cart");
    }

    /** A WebView whose page has the title that the server gives when it is not reached. */
    @Implements(WebView.class)
    public static class UnreachedPageWebView extends ShadowWebView {
        /**
         * Every WebView in a test using this shadow reports this title, whatever was loaded.
         */
        @Implementation
        protected String getTitle() {
            return "Page not found";
        }
    }

    @Test
    @Config(shadows = UnreachedPageWebView.class)
    public void shopPageWithNotInTitleToastsConnectionError() {
        Showads shop = start(Showads.class, new Intent().putExtra("PropertyCode", "news"));
        ShadowWebView web = web(shop, R.id.web11);
        // Calling onPageFinished directly imitates a finished page; the expected reaction is a
        // javascript: load into the page and the connection-error toast.
        web.getWebViewClient().onPageFinished(null, "https://sampleshop.example/news");
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("ارتباط با سرور برقرار نشد. لطفا وضعیت اینترنت خود را بررسی کنید!",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopDownloadShowsPdfViewAndLoadsTheFile() throws Exception {
        final BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back below to build the download
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                asked.add(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(200, 0);
                exchange.close();
            }
        });
        server.start();
        try {
            Showads shop = start(Showads.class, new Intent().putExtra("PropertyCode", "news"));
            web(shop, R.id.web11).getDownloadListener().onDownloadStart("http://localhost:"
                    + server.getAddress().getPort() + "/a.pdf", "", "", "application/pdf", 1);
            // The listener's immediate effects: exactly two toasts and the PDF view made visible.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals(View.VISIBLE, shop.findViewById(R.id.idPDFView).getVisibility());
            // Running the main looper for one second lets posted work run; the server thread then
            // records the requested path, polled with a timeout so a missing request fails instead
            // of hanging.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("/a.pdf", asked.poll(10, TimeUnit.SECONDS));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void offlineScreenOpensNewsAndExits() {
        nowifi offline = start(nowifi.class, null);
        assertEquals("news", tap(offline, R.id.imageViewNews, Showads.class).getStringExtra("PropertyCode"));
        // The imageView11 icon here is expected to finish the offline screen rather than start
        // another.
        offline.findViewById(R.id.imageView11).performClick();
        assertTrue(offline.isFinishing());
    }
}
