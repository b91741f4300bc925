package lanvodex.kooleposhti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** What the tests do to a screen as a person would: start it, tap a view, read its WebView, press Back. */
final class Screens {

    /**
     * setup runs create, start and resume, so whatever onCreate loads or starts has already
     * happened.
     */
    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Returns what the screen started next, checking its class. */
    static Intent started(Activity activity, Class<? extends Activity> opened) {
        // Each call takes one started intent off the queue. If nothing was started, the next line
        // throws NullPointerException.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(opened.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Taps the view and returns what the screen started, checking its class. */
    static Intent tap(Activity activity, int viewId, Class<? extends Activity> opened) {
        activity.findViewById(viewId).performClick();
        return started(activity, opened);
    }

    static ShadowWebView web(Activity activity, int webId) {
        return shadowOf((WebView) activity.findViewById(webId));
    }

    /** The screen loaded the address, and Back goes back once the page has a history. */
    static void assertPageAndBack(Activity activity, int webId, String address) {
        ShadowWebView web = web(activity, webId);
        assertEquals(address, web.getLastLoadedUrl());
        // Two history entries leave an earlier page, so canGoBack is true.
        web.pushEntryToHistory(address);
        web.pushEntryToHistory(address + "#next");
        // True means the activity handled Back itself instead of closing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Exactly one goBack: Back moves the page, not the screen.
        assertEquals(1, web.getGoBackInvocations());
    }
}
