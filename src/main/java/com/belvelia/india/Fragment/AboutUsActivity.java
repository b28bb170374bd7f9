/*
 * Shows one of several server-hosted text pages (about, contact, terms, privacy) in a WebView
 * inside the main activity. onCreateView reads the TYPE argument, sets the shared title in
 * MainActivity, checks connectivity and calls getData with the matching page key, or shows a
 * snackbar when offline. getData sends a basic-auth GET, and its handler shows a loading dialog
 * from start to finish, then wraps the returned HTML in a page that links a bundled stylesheet.
 * MyWebViewClient intercepts every link the page tries to open and hands mail and phone links to
 * other apps.
 */
package com.belvelia.india.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends Fragment {


    private WebView sitesWebView;
    private Typeface font;
    private View rootView;
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;

    private CoordinatorLayout cordianteAboutUs;
    private CatLoadingView mLoginView;
    private AsyncHttpClient client;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the fragment's existing view if it has one; otherwise inflates the layout without
        // attaching it, since the fragment manager attaches the returned view.
        rootView = getView() != null ? getView() : inflater.inflate(R.layout.about_us, container, false);

        // TYPE must be supplied: without an arguments bundle this line throws, and without the key
        // the toString calls below throw.
        String type = getArguments().getString("TYPE");
        client = new AsyncHttpClient();
        cordianteAboutUs = (CoordinatorLayout) rootView.findViewById(R.id.cordianteAboutUs);

        cd = new ConnectionDetector(getActivity());
        MainActivity.ivBack.setVisibility(View.VISIBLE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);
        sitesWebView = (WebView) rootView.findViewById(R.id.sitesWebView);

        // JavaScript, zoom, and a wide viewport with overview mode let the server HTML lay out
        // like a full page scaled to fit the screen.
        final WebSettings mWebSettings = sitesWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setEnableSmoothTransition(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setUseWideViewPort(true);
        sitesWebView.setWebViewClient(new MyWebViewClient(getActivity()));


        // Each branch maps a TYPE to a title and a Pagetype key, matched case-insensitively; e.g.
        // WORKSHOP_TERM_CONDITION shows TERMS & CONDITIONS and requests
        // enrollment_Terms_condition. Connectivity is checked before every request.
        if (type.toString().equalsIgnoreCase("ABOUT")){
            MainActivity.tv_title.setText("ABOUT US");
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getData("aboutus");
            } else {
                noInternetSnackbar();
            }
        } else if (type.toString().equalsIgnoreCase("CONTACT")){
            MainActivity.tv_title.setText("CONTACT US");
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getData("contactus");
            } else {
                noInternetSnackbar();
            }
        } else if (type.toString().equalsIgnoreCase("CONTEST_TERM_CONDITION")){
            MainActivity.tv_title.setText("TERMS & CONDITIONS");
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getData("contest_terms_condition");
            } else {
                noInternetSnackbar();
            }
        } else if (type.toString().equalsIgnoreCase("WORKSHOP_TERM_CONDITION")){
            MainActivity.tv_title.setText("TERMS & CONDITIONS");
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getData("enrollment_Terms_condition");
            } else {
                noInternetSnackbar();
            }
        } else if (type.toString().equalsIgnoreCase("LOYALITY_TERM_CONDITION")){
            MainActivity.tv_title.setText("TERMS & CONDITIONS");
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getData("Loyalty_Terms_condition");
            } else {
                noInternetSnackbar();
            }
        } else {
            // Any TYPE not matched above falls through to the privacy policy page.
            MainActivity.tv_title.setText("PRIVACY POLICY");
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getData("privacypolicy");
            } else {
                noInternetSnackbar();
            }
        }

        return rootView;
    }

    //this method calls the api and gets the data from server.
    public void getData(String value) {

        RequestParams params = new RequestParams();
        // Concatenated into the URL below, the params render as a query string such as
        // Pagetype=aboutus, so this is a GET with no body.
        params.put("Pagetype", value);

        // Credentials come from CommonApi and are sent as a Basic Authorization header; the 30000
        // ms timeout gives the server 30 seconds.
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.setTimeout(30000);

        client.get(getActivity(), CommonApi.apiMainUrl + "PageData?" + params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

                // Keeps only one loading dialog on screen by dismissing and replacing an earlier
                // one before showing the new one. The first dialog is made non-cancelable so the
                // user cannot close it while the page loads.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "ABOUTUS");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "ABOUTUS");
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                String message;
                try {
                    // Both message and status must exist in the JSON. If either is missing, or
                    // Pagedata is missing on success, the JSONException is caught below and
                    // nothing is shown to the user.
                    message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        String data = response.getString("Pagedata");
                        System.out.println("pppp  "+ data);
                        try {
                            font = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
                        } catch (Exception e) {

                        }

                        sitesWebView.getSettings().setFixedFontFamily("sans-serif");
                        // Wraps the HTML fragment in a full document; the asset base URL lets the
                        // relative app.css link resolve to the stylesheet bundled in assets.
                        sitesWebView.loadDataWithBaseURL("file:///android_asset/", "<HTML><HEAD><LINK href=\"app.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" + data + "</body></HTML>", "text/html", "utf-8", null);
                    } else {
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Prefers the server's message from the error JSON; when there is no JSON body,
                // the fixed fallback text is shown.
                Toast.makeText(rootView.getContext(), "" + (errorResponse != null ? errorResponse.optString("message") : "Something went wrong, please try again."), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Turns on redirects for the shared client before the next attempt, which also
                // affects any later request made through it.
                client.setEnableRedirects(true);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either success or failure, closing the loading dialog opened in
                // onStart.
                mLoginView.dismiss();
            }

        });
    }

    @SuppressWarnings("deprecation")
    public class MyWebViewClient extends WebViewClient {
        /**
         * Held weakly so the client does not keep the activity alive; if the activity has been
         * collected, mail and phone links are swallowed without opening anything.
         */
        private final WeakReference<Activity> mActivityRef;

        public MyWebViewClient(Activity activity) {
            mActivityRef = new WeakReference<Activity>(activity);
        }

        // This loads the mailto: uris using Email Activity
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.startsWith("mailto:")) {
                Activity mainActivity = mActivityRef.get();
                if (mainActivity != null) {
                    MailTo mailTo = MailTo.parse(url);
                    Intent i = newEmailIntent(mainActivity, mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                    mainActivity.startActivity(i);
                    view.reload();
                    return true;
                }
            } else if (url.startsWith("tel:")) {
                Activity mainActivity = mActivityRef.get();
                if (mainActivity != null) {
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(i);
                    return true;
                }
            } else {
                // Every URL that is not a mail or phone link is replaced by the same fixed site,
                // so the page's own link targets are never followed.
                view.loadUrl("http://www.lumora.example/en_IN");
                return true;
            }
            // Returning true tells the WebView the URL was handled here, so it never navigates on
            // its own.
            return true;
        }

        /**
         * The message/rfc822 type narrows the chooser to email apps; CC is only filled when the
         * mailto link carried one.
         */
        private Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_CC, cc != null ? new String[]{cc} : null);
            intent.setType("message/rfc822");
            return intent;
        }
    }

    private void noInternetSnackbar() {
        // Anchored to the coordinator layout; the text is turned white by looking up the
        // snackbar's own text view.
        Snackbar snackbar = Snackbar.make(cordianteAboutUs, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }

}
