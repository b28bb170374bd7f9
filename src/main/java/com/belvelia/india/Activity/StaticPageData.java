/*
 * Shows one of two text pages, terms of use or privacy policy, chosen by the "TYPE" extra of the
 * starting intent. After a connectivity check it fetches the page's HTML from the API with a Basic
 * authorization header and shows a loading view while the request runs. It renders the returned
 * markup in a WebView styled by a bundled stylesheet. Without a connection it shows a lasting
 * snackbar instead. ResourceImageGetter reads the static context set in onCreate, so it works only
 * after an instance of this screen has been created.
 */
package com.belvelia.india.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class StaticPageData extends AppCompatActivity {

    private WebView webview;
    private TextView tv_title;
    private ImageView ivBack;
    private Toolbar app_main_toolbar;
    private CoordinatorLayout cordiantestaticactivity;
    private AsyncHttpClient client;
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    private CatLoadingView mLoginView;
    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.static_page_data);
        webview = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        client = new AsyncHttpClient();
        app_main_toolbar = (Toolbar) findViewById(R.id.app_main_toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        cordiantestaticactivity = (CoordinatorLayout) findViewById(R.id.cordiantestaticactivity);
        cd = new ConnectionDetector(this);
        mLoginView = new CatLoadingView();
        // The starting intent must carry extras with a "TYPE" string; without extras or without
        // that key, this line or the comparison below throws.
        String type = getIntent().getExtras().getString("TYPE");
        // Stored in a static field for ResourceImageGetter, which has no reference to the
        // activity; the application's context, so the field keeps no closed screen alive.
        context=getApplicationContext();
        // Only "LOGIN_TERM_CONDITION", in any letter case, selects the terms page; every other
        // value, unknown ones included, selects the privacy policy.
        if (type.toString().equalsIgnoreCase("LOGIN_TERM_CONDITION")) {
            tv_title.setText("TERMS OF USE");
            // Checked once here; when it is false no request is sent, and nothing retries later.
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getData("Login_Terms_condition");
            } else {
                noInternetSnackbar();
            }

        } else {
            tv_title.setText("PRIVACY POLICY");
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getData("privacypolicy");
            } else {
                noInternetSnackbar();
            }

        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void getData(String type) {
        RequestParams params = new RequestParams();
        params.put("Pagetype", type);
        client.setTimeout(30000);
        // Set on the client itself, so the header also goes with later requests made through it.
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        // RequestParams renders as "key=value", so the address ends, for example, in
        // "PageData?Pagetype=privacypolicy".
        client.get(StaticPageData.this, CommonApi.apiMainUrl + "PageData?" + params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                mLoginView.show(getSupportFragmentManager(), "StaticActivity");
                // Made non-cancelable so the user cannot close the loader; only onFinish removes
                // it.
                mLoginView.setCancelable(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A body without "message" throws here and is caught, and a toast tells the
                    // user.
                    String message = response.getString("message");
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        String pagedata = response.getString("Pagedata");
                        Typeface face = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
                        webview.getSettings().setFixedFontFamily("sans-serif");
                        // The server's HTML is placed inside a body that links "app.css"; the
                        // asset base URL below lets that relative link load the stylesheet from
                        // the app's assets folder.
                        String htmlData = "<HTML><HEAD><LINK href=\"app.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" + pagedata + "</body></HTML>";
                        webview.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "utf-8", null);
                    } else {
                        // A status other than "success" shows the server's message as a toast and
                        // loads nothing into the WebView.
                        Toast.makeText(StaticPageData.this, "" + message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(StaticPageData.this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            // Nothing is shown to the user on failure; onFinish still removes the loader.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Affects the shared client, so later requests also follow redirects.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // Home is handled by going back, and the item is still passed to the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void noInternetSnackbar() {
        // LENGTH_INDEFINITE keeps the message up until it is dismissed; its text view is found by
        // the snackbar's own id so it can be recolored white.
        Snackbar snackbar = Snackbar.make(cordiantestaticactivity, R.string.no_internet, Snackbar.LENGTH_INDEFINITE);
        View view = snackbar.getView();
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTextColor(ContextCompat.getColor(StaticPageData.this, R.color.white));
        snackbar.show();
    }

    /**
     * Being static, it holds no reference to an activity and reads the shared static context
     * instead.
     */
    private static class ResourceImageGetter implements Html.ImageGetter {

        // Resolves an image name to a drawable resource of this app
        @SuppressWarnings("deprecation")
        @Override
        public Drawable getDrawable(final String resource) {
            // getIdentifier returns 0 when no drawable has that name, and getDrawable then throws,
            // so the name must match a drawable of this app.
            final int rid = context.getResources().getIdentifier(resource, "drawable",
                    context.getPackageName());
            final Drawable drawable = ContextCompat.getDrawable(context, rid);

            // Html sizes the image from the drawable's bounds, so they are set to its natural
            // size; left unset, the drawable would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}
