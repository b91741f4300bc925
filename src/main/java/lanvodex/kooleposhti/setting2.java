/*
 * Phone verification screen for a number passed in as the "EXTRA_SESSION_ID" extra. The SMS button
 * loads an SMS gateway page for that number in a WebView, with a blocking progress dialog while it
 * loads. The save button checks the typed code against a value derived from the number's last five
 * digits and, on a match, writes the number to the private "Config" file read by SplashScreen,
 * then opens MainActivity.
 */
package lanvodex.kooleposhti;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class setting2 extends AppCompatActivity {

    /**
     * smsButton and browser1 are fields so the click listener can reach the WebView.
     */
    Button saveButton, smsButton;
    WebView browser1;
    EditText editTextCode;
    EditText editTextData;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);

        editTextCode = findViewById(R.id.editText);

        saveButton = findViewById(R.id.SaveButton3);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra must be non-null here. Example: a number ending in 12345 gives 12345 *
                // 2 = 24690, and 24690 + 3134 = 27824, which must equal the typed code.
                String str = getIntent().getStringExtra("EXTRA_SESSION_ID");
                String code = editTextCode.getText().toString();
                FileOutputStream fos;
                try {
                    int doubledDigits = Integer.parseInt(right(str, 5)) * 2;
                    if(doubledDigits+3134 == Integer.parseInt(code)) {
                        // MODE_PRIVATE replaces any earlier file contents, so only the latest
                        // verified number is kept.
                        fos = openFileOutput("Config", Context.MODE_PRIVATE);
                        String mobnumber = getIntent().getStringExtra("EXTRA_SESSION_ID");
                        fos.write(mobnumber.getBytes());
                        fos.close();
                        Toast.makeText(getApplicationContext(),"تنظیمات انجام شد.", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(setting2.this, MainActivity.class);
                        // This screen is not finished, so back from MainActivity returns here.
                        startActivity(intent);
                    }else{
                        Toast.makeText(getApplicationContext(),"کد وارد شده صحیح نیست.", Toast.LENGTH_LONG).show();
                    }


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    Toast.makeText(getApplicationContext(),"کد وارد شده صحیح نیست.", Toast.LENGTH_LONG).show();
                }

            }
        });

        smsButton = findViewById(R.id.buttonSMS);


        browser1 = findViewById(R.id.webview5);
        browser1.getSettings().setJavaScriptEnabled(true);
        browser1.getSettings().setAllowFileAccess(true);
        browser1.getSettings().setAllowFileAccessFromFileURLs(true);

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), getIntent().getStringExtra("EXTRA_SESSION_ID"), Toast.LENGTH_LONG).show();
                // The number is appended to the query string as is, without URL encoding.
                browser1.loadUrl("https://sms.example/smssend.aspx?mob=" + getIntent().getStringExtra("EXTRA_SESSION_ID"));
            }
        });


        browser1.setWebViewClient(new WebViewClient() {
            // One dialog per client; onPageStarted dismisses the old one before creating another,
            // so redirects do not stack dialogs.
            ProgressDialog progressDialog;

            @SuppressWarnings("deprecation")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressDialog != null) progressDialog.dismiss();
                progressDialog = new ProgressDialog(setting2.this);
                progressDialog.setMessage("لطفا شکیبا باشید...!");
                progressDialog.setIndeterminate(false);
                // Not cancelable, so only onPageFinished can close it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Depends on onPageStarted having run first to create the dialog.
                progressDialog.dismiss();

            }

        });


    }

    /**
     * Returns the last length characters: right("abcdefg", 5) gives "cdefg", and length 0 gives
     * "". If length exceeds the string length, the start index is negative and substring throws.
     */
    public static String right(String value, int length) {

        // To get right characters from a string, change the begin index
        return value.substring(value.length() - length);
    }

}
