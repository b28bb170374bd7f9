/*
 * Loads a page in a WebView inside MainActivity's frame. When a connection is available,
 * onCreateView shows a loading dialog and calls startWebView. That method makes link navigation
 * stay inside the same WebView and closes the dialog when a page finishes. Without a connection,
 * only a snackbar appears and nothing is loaded.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.ConnectionDetector;
import com.roger.catloadinglibrary.CatLoadingView;

/**
 * Shows the page given by the "LINK" argument in a web view, titled by the "TITLE" argument.
 */

public class WebViewFragment extends BaseDialogFragment {
    WebView webView;
    View v;
    CatLoadingView mLoginView;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    CoordinatorLayout cordianteweb;
    int loadFragmentType = 0;
    String strTitle = "", strLink = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Getting title and link from the fragment arguments
        strTitle = getArguments().getString("TITLE");
        // getArguments() is used without a null check, so the fragment must be created with an
        // argument bundle containing both "TITLE" and "LINK".
        strLink = getArguments().getString("LINK");
        MainActivity.tv_title.setText(strTitle);
        MainActivity.ivBack.setVisibility(View.VISIBLE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);
        if (getView() != null) {
            v = getView();
        } else {
            v = inflater.inflate(R.layout.fragment_web_view, container, false);
        }
        webView = (WebView) v.findViewById(R.id.webview01);
        cd = new ConnectionDetector(getActivity());
        cordianteweb = (CoordinatorLayout) v.findViewById(R.id.cordianteweb);
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            try {
                // Any previous "PRODUCTDEATILSWEB" dialog is dismissed and replaced, so only one
                // loading dialog is shown.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "PRODUCTDEATILSWEB");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "PRODUCTDEATILSWEB");
                }
                // An exception from showing the dialog or starting the load is caught and only
                // logged.
                startWebView(strLink);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            noInternetSnackbar();
        }
        return v;
    }

    private void startWebView(String url) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Called for each page that finishes loading, including later link navigations, so
                // it can run several times on the same dialog.
                mLoginView.dismiss();
            }

        });
        // JavaScript is enabled before the first loadUrl, so the initial page's scripts run too.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }


    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteweb, R.string.no_internet, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        snackbar.show();
    }
}
