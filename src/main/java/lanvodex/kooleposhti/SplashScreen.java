/*
 * Splash activity that shows an animated loading GIF, posts a welcome notification, and after
 * three seconds reads the private "Config" file line by line and opens MainActivity. It finishes
 * itself before starting MainActivity, so back never returns to the splash.
 */
package lanvodex.kooleposhti;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        PlayGifView pGif = findViewById(R.id.gifview3);
        pGif.setImageResource(R.drawable.loading);

        addNotification();

        // The Handler is bound to the main thread, so run() executes there after 3000 ms, even if
        // the user has already left this screen.
        new Handler().postDelayed(new Runnable() {

            // Using handler with postDelayed called runnable run method

            @Override
            public void run() {

                LinearLayout loadinglay = findViewById(R.id.loadinglay);
                loadinglay.setVisibility(LinearLayout.GONE);
                StringBuffer data = new StringBuffer();
                try {
                    // Before setting2 has saved a number, the file is missing; the
                    // FileNotFoundException is an IOException, so it is caught, data stays empty,
                    // and the move to MainActivity still happens.
                    BufferedReader inputReader = new BufferedReader(new InputStreamReader(openFileInput("Config")));
                    String inputString;
                    while ((inputString = inputReader.readLine()) != null) {
                        data.append(inputString + "\n");
                    }
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                // Finishing before startActivity drops the splash from the back stack.
                finish();
                startActivity(i);
            }

        }, 3000); // wait for 3 seconds
    }

    private void addNotification() {
        NotificationManager mNotificationManager;
        // A fixed id means each launch replaces the earlier welcome notification instead of adding
        // another.
        int notifyID = 1;
        String CHANNEL_ID = "my_channel_01";
        CharSequence name = "sampleshop";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = null;

        // Channels exist only from Android O (API 26); the channel is registered before notify so
        // the notification can be shown on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        }

        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this)
                    .setContentTitle("فروشگاه نمونه")
                    .setContentText("به فروشگاه نمونه خوش اومدی...!").setSmallIcon(R.drawable.logonot)
                    .setChannelId(CHANNEL_ID).build();

        }

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // the notification is only built on API 26+
        if (notification != null) {
            mNotificationManager.notify(notifyID, notification);
        }
    }
}
