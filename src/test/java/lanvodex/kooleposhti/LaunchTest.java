/*
 * Checks the app's start from the manifest's launcher: it must be SplashScreen, it must post
 * notification 1 on my_channel_01 with the shop title and logonot icon once set up, and after
 * three seconds of main-looper time it must start MainActivity and finish.
 */
package lanvodex.kooleposhti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's start: the manifest's launcher runs until MainActivity shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherPostsWelcomeAndOpensMainActivityAfterThreeSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is found through the package manager as the system would, so a different
        // launcher in the manifest fails the assertion below.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashScreen.class, launcher);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("my_channel_01", notification.getChannelId());
        assertEquals("فروشگاه نمونه", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.logonot, notification.getSmallIcon().getResId());
        // Nothing may be started before the delay passes.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());

        // Advancing the Robolectric clock runs the delayed work without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = Screens.started(splash.get(), MainActivity.class);
        assertTrue(splash.get().isFinishing());
        // Building MainActivity from the captured Intent shows the home screen really opens with
        // its shop button visible.
        assertTrue(Robolectric.buildActivity(MainActivity.class, next).setup().get()
                .findViewById(R.id.buttonShop).isShown());
    }
}
