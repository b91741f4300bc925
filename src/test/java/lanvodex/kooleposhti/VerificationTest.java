/*
 * Tests phone verification: open types a number on home, taps verify and starts setting2 with the
 * Intent produced. A correct code must send an SMS request for the number, save it to the Config
 * file and return home; a wrong or empty code, or an empty number, must be refused with a toast
 * and save nothing.
 */
package lanvodex.kooleposhti;

import static lanvodex.kooleposhti.Screens.start;
import static lanvodex.kooleposhti.Screens.tap;
import static lanvodex.kooleposhti.Screens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Phone verification, opened from home with the typed number. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    private setting2 open(String number) {
        MainActivity home = start(MainActivity.class, null);
        ((EditText) home.findViewById(R.id.editTextMobile)).setText(number);
        return start(setting2.class, tap(home, R.id.buttonVerify, setting2.class));
    }

    @Test
    public void smsButtonAsksGatewayAndRightCodeSavesNumber() throws Exception {
        setting2 verify = open("09121234567");
        verify.findViewById(R.id.buttonSMS).performClick();
        assertEquals("09121234567", ShadowToast.getTextOfLatestToast());
        // The SMS button must toast the number and load the gateway page with the number as the
        // mob query value.
        assertEquals("https://sms.example/smssend.aspx?mob=09121234567", web(verify, R.id.webview5).getLastLoadedUrl());

        ((EditText) verify.findViewById(R.id.editText)).setText(String.valueOf(34567 * 2 + 3134));
        tap(verify, R.id.SaveButton3, MainActivity.class);
        assertEquals("تنظیمات انجام شد.", ShadowToast.getTextOfLatestToast());
        assertEquals("09121234567",
                new String(Files.readAllBytes(verify.getFileStreamPath("Config").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void wrongEmptyCodeOrShortNumberIsRefusedAndSavesNothing() {
        setting2 verify = open("09121234567");
        ((EditText) verify.findViewById(R.id.editText)).setText(String.valueOf(34567 * 2));
        verify.findViewById(R.id.SaveButton3).performClick();
        assertEquals("کد وارد شده صحیح نیست.", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.getFileStreamPath("Config").exists());
        assertNull(shadowOf(verify).getNextStartedActivity());

        ((EditText) verify.findViewById(R.id.editText)).setText("");
        verify.findViewById(R.id.SaveButton3).performClick();
        open("").findViewById(R.id.SaveButton3).performClick();
        // Three toasts, one per refusal: the wrong code, the empty code, and the screen opened
        // with an empty number.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("کد وارد شده صحیح نیست.", ShadowToast.getTextOfLatestToast());
    }
}
