/*
 * Tests the portal screens reached from home: each is started with the very Intent the home button
 * produced, then checked for its loaded address and Back handling. The request screen is also
 * checked for its bottom navigation, which opens ActivityAllAds or home, and for its file field,
 * which must hand the page a picked image or null.
 */
package lanvodex.kooleposhti;

import static lanvodex.kooleposhti.Screens.assertPageAndBack;
import static lanvodex.kooleposhti.Screens.start;
import static lanvodex.kooleposhti.Screens.started;
import static lanvodex.kooleposhti.Screens.tap;
import static lanvodex.kooleposhti.Screens.web;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Consultation request, consultants' manager, update and all ads. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly set up home
     * screen from this initializer.
     */
    private final MainActivity home = start(MainActivity.class, null);

    @Test
    public void portalPagesLoadAndGoBack() {
        assertPageAndBack(start(ActivityMoshaveran.class, tap(home, R.id.buttonMoshaveran, ActivityMoshaveran.class)),
                R.id.webview8, "https://www.portal.example/moshaveran/securemoshaveran/mobadminmanager.aspx");
        assertPageAndBack(start(ActivityUpdateVer.class, tap(home, R.id.buttonUpdate, ActivityUpdateVer.class)),
                R.id.web10, "https://www.portal.example/update.aspx");
    }

    @Test
    public void requestNavigationOpensAllAdsAndHome() {
        ActivityRequestConclusion request =
                start(ActivityRequestConclusion.class, tap(home, R.id.buttonRequest, ActivityRequestConclusion.class));
        assertPageAndBack(request, R.id.webview, "https://www.portal.example/RequestConsultationmob.aspx");
        BottomNavigationView navigation = (BottomNavigationView) request.findViewById(R.id.navigation);

        // Selecting the home item must start ActivityAllAds and switch the layout: content shown,
        // the group layout hidden, and the message set to the home title.
        navigation.setSelectedItemId(R.id.navigation_home);
        Intent allAds = started(request, ActivityAllAds.class);
        assertEquals(View.VISIBLE, request.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, request.findViewById(R.id.layout_Group).getVisibility());
        assertEquals(request.getString(R.string.title_home), ((TextView) request.findViewById(R.id.message)).getText());
        // ActivityAllAds itself has no override, so it loads the bare base shop address.
        assertPageAndBack(start(ActivityAllAds.class, allAds), R.id.web12, "https://sampleshop.example/");

        navigation.setSelectedItemId(R.id.navigation_dashboard);
        // The dashboard item must lead back to MainActivity.
        started(request, MainActivity.class);
    }

    @Test
    public void requestFileFieldHandsPickedImageOrNullToPage() {
        ActivityRequestConclusion request = start(ActivityRequestConclusion.class, null);
        WebChromeClient chrome = web(request, R.id.webview).getWebChromeClient();
        ShadowActivity shadow = shadowOf(request);
        final Uri[][] received = new Uri[2][];
        Uri image = Uri.parse("content://images/1");

        // Null WebView and params suffice here; the screen must start a chooser wrapping a
        // GET_CONTENT Intent for images.
        chrome.onShowFileChooser(null, new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        }, null);
        Intent chooser = shadow.getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Returning RESULT_OK with a data Uri must reach the page's callback as a one-element
        // array.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, received[0]);

        // Pre-filling a non-null value proves the callback really ran: a cancelled pick must
        // overwrite it with null.
        received[1] = new Uri[0];
        chrome.onShowFileChooser(null, new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                received[1] = value;
            }
        }, null);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(received[1]);
    }
}
