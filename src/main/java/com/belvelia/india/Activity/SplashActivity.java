/*
 * Shows a full-screen splash, subscribes the device to the "news" messaging topic, logs a Base64
 * SHA digest of each signing certificate, and empties four cached preference strings. After a
 * two-second wait on a background thread, it opens the login/register screen or the main screen,
 * chosen by whether an "EMPLOYEE_ID" preference is stored, and then finishes itself.
 */
package com.belvelia.india.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.belvelia.india.Database.MyDBHandler;
import com.belvelia.india.Model.StoreLocatorModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.MyPreference;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    private String android_id;
    private AsyncHttpClient client;
    private ArrayList<StoreLocatorModel> arrayStoreLocator;
    private MyDBHandler db;
    private String version;
    private MyPreference myPreference;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which runs below; requesting
        // one later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        client = new AsyncHttpClient();
        myPreference = new MyPreference(this);
        arrayStoreLocator = new ArrayList<>();
        db = new MyDBHandler(this);
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        //  log the signing certificate hash
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.belvelia.india", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" names SHA-1 in Java's standard providers, and one digest is logged per
                // signature.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT wraps lines and ends with a newline, so the logged value carries
                // a trailing line break.
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("hash key", hashKey);
                System.out.println("11111  "+hashKey);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            System.out.println("1111122  "+e1.toString());
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            System.out.println("1111133  "+e.toString());
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            System.out.println("1111144 "+e.toString());
            Log.e("exception", e.toString());
        }
        // Each launch resets these four keys to empty strings before the next screen opens.
        myPreference.saveStringInPreference("WORKSHOP_STATE_DATA", "");
        myPreference.saveStringInPreference("FAQ_SPINNER_DATA", "");
        myPreference.saveStringInPreference("FAQ_LIST_DATA", "");
        myPreference.saveStringInPreference("LOYALTY_EARN_POINT","");

        myPreference.commitPreference();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 2 * 1000 = 2000 ms, spent on this thread so the wait stays off the UI
                    // thread; an interruption lands in the catch below and no screen is opened.
                    Thread.sleep(2 * 1000);
                    // A missing key reads as the default "", so a first launch and a cleared ID
                    // both lead to the login/register screen.
                    if (myPreference.getStringFromPreference("EMPLOYEE_ID", "").toString().equalsIgnoreCase("")) {
                        Intent in = new Intent(SplashActivity.this, LoginRegisterActivity.class);
                        startActivity(in);
                        // Passing 0 for both animations switches screens with no transition, and
                        // finish() drops the splash so Back does not return to it.
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        Intent in = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(in);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
