/*
 * Home screen: each button opens one screen, the verify button passes the typed mobile number to
 * setting2 as EXTRA_SESSION_ID, and when no connected network is found the offline screen is
 * started over it at once. open wires a button to a prebuilt Intent, so every tap starts that same
 * Intent object.
 */
package lanvodex.kooleposhti;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        open(R.id.buttonShop, new Intent(this, Showads.class).putExtra("PropertyCode", "صفحه-اصلی"));
        open(R.id.buttonRequest, new Intent(this, ActivityRequestConclusion.class));
        open(R.id.buttonMoshaveran, new Intent(this, ActivityMoshaveran.class));
        open(R.id.buttonUpdate, new Intent(this, ActivityUpdateVer.class));

        final EditText mobile = findViewById(R.id.editTextMobile);
        findViewById(R.id.buttonVerify).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is read at tap time, not when the listener is set, so edits made after
                // onCreate are the ones sent.
                Intent myIntent = new Intent(MainActivity.this, setting2.class);
                myIntent.putExtra("EXTRA_SESSION_ID", mobile.getText().toString());
                startActivity(myIntent);
            }
        });

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network means none is available; that case and an unconnected network both
        // start nowifi, and home is not finished, so it stays underneath.
        if (network == null || !network.isConnected()) {
            startActivity(new Intent(this, nowifi.class));
        }
    }

    private void open(int buttonId, final Intent intent) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }
}
