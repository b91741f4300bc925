/*
 * Screen shown without a connection that repeats the store's navigation icons. Most icons restart
 * this same activity with a "PropertyCode" extra that this class does not read, so each tap stacks
 * another identical screen. News opens Showads on the news page, about opens ActivityAboutUs, and
 * the imageView11 icon closes this screen.
 */
package lanvodex.kooleposhti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class nowifi extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nowifi);

        ImageView customer = findViewById(R.id.imageView5);
        customer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "customer/info";
                // Targets nowifi itself, so the tap only adds another copy of this offline screen.
                Intent myIntent = new Intent(nowifi.this, nowifi.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });

        ImageView imgcats = findViewById(R.id.imageView6);
        imgcats.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "دسته-بندی-ها";
                Intent myIntent = new Intent(nowifi.this, nowifi.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });

        ImageView News = findViewById(R.id.imageViewNews);
        News.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "news";
                // News is the one route from here back into web content, through Showads.
                Intent myIntent = new Intent(nowifi.this, Showads.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });


        ImageView imageviewcart2 = findViewById(R.id.imageView4);
        imageviewcart2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "cart";
                Intent myIntent = new Intent(nowifi.this, nowifi.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });


        ImageView imageviewabout = findViewById(R.id.imageViewabout);
        imageviewabout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = "about";
                Intent myIntent = new Intent(nowifi.this, ActivityAboutUs.class);
                myIntent.putExtra("PropertyCode", filename);
                startActivity(myIntent);
            }
        });

        // The same view id acts as search in Showads but here finishes this copy of the screen.
        ImageView imgexit = findViewById(R.id.imageView11);
        imgexit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the history of a web11 view if this layout holds one that can go
        // back; otherwise default handling closes the screen.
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
