/*
 * Shows one of several service and support web pages in a WebView, chosen by the position argument
 * that newInstance stores. onCreate reads the position. onCreateView builds the WebView and a
 * loading dialog and, if the view has not yet been marked shown and the device is online, loads
 * the page for that position. setUserVisibleHint loads it again whenever the fragment becomes
 * visible with a view in place. isViewShown links the two load paths, mLoginView is replaced
 * before each load and dismissed once the page reports full progress, and SSL errors are put to
 * the user in a dialog that decides whether loading goes on.
 */
package com.belvelia.india.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.ConnectionDetector;
import com.roger.catloadinglibrary.CatLoadingView;

public class ServiceSupportCustmerSupport extends Fragment {
    View rootView;
    WebView webView;
    /**
     * Which page to show; set from the arguments in onCreate and read by both load paths.
     */
    int pos = 0;
    /**
     * Loading dialog; each show path dismisses any earlier instance first, so only the newest is
     * kept in this field.
     */
    CatLoadingView mLoginView;
    CoordinatorLayout cordianteStoreSDetailsWeb;
    ConnectionDetector cd;
    private boolean _hasLoadedOnce = false;
    // flag for Internet connection status
    Boolean isInternetPresent = false;

    /**
     * URL chosen for pos; stays empty when no branch matches.
     */
    String strUrl = "";

    /**
     * Stores the position in the arguments bundle, where onCreate reads it back; a fragment built
     * without this factory has no arguments, and getInt would then be called on null.
     */
    public static ServiceSupportCustmerSupport newInstance(int position) {
        ServiceSupportCustmerSupport serviceSupportCustmerSupport = new ServiceSupportCustmerSupport();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        serviceSupportCustmerSupport.setArguments(bundle);
        return serviceSupportCustmerSupport;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pos = getArguments().getInt("position");

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity)getActivity()).tv_title.setText("SERVICE & SUPPORT");
        ((MainActivity)getActivity()).ivBack.setVisibility(View.VISIBLE);

        ((MainActivity)getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.product_store_locator_webview, container, false);

        webView = rootView.findViewById(R.id.webview01);

        cordianteStoreSDetailsWeb = rootView.findViewById(R.id.cordianteStoreSDetailsWeb);

        cd = new ConnectionDetector(getActivity());

        // A new dialog is shown on every view creation, and one already held is dismissed first;
        // only the first branch makes it non-cancelable.
        if (mLoginView == null) {
            mLoginView = new CatLoadingView();
            mLoginView.show(getFragmentManager(), "GETSTATECITY");
            mLoginView.setCancelable(false);
        } else {
            mLoginView.dismiss();
            mLoginView = new CatLoadingView();
            mLoginView.show(getFragmentManager(), "GETSTATECITY");
        }

        // isViewShown is false until setUserVisibleHint has seen this fragment visible with a
        // view, so this path handles the first load, and later loads come from the visibility
        // hint.
        if (!isViewShown) {
            // Without a connection nothing is loaded here, and a snackbar tells the user.
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                try {

                    if (mLoginView == null) {
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETSTATECITY");
                        mLoginView.setCancelable(false);
                    } else {
                        mLoginView.dismiss();
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETSTATECITY");
                    }
                    // Positions 0, 1, 3, 4 and 5 each map to one page, and strUrl keeps the chosen
                    // address for the second load below; any other position, 2 included, loads
                    // nothing here.
                    if (pos == 0) {
                        strUrl = "http://www.camera-brand.example/en_IN/service/customer_support?Category=service-and-support&Section=customer-support&Page+Size=10";
                        webView.loadUrl("http://www.camera-brand.example/en_IN/service/customer_support?Category=service-and-support&Section=customer-support&Page+Size=10");
                    } else if (pos == 1) {
                        strUrl = "https://www.imaging-support.example/na?ctry=IN&lang=en_SG";
                        webView.loadUrl("https://www.imaging-support.example/na?ctry=IN&lang=en_SG");
                    } else if (pos == 3) {
                        strUrl = "http://www.camera-brand.example/en_IN/service/service_advisory";
                        webView.loadUrl("http://www.camera-brand.example/en_IN/service/service_advisory");
                    } else if (pos == 4) {
                        strUrl = "http://www.camera-brand.example/en_IN/service/warranty_policy";
                        webView.loadUrl("http://www.camera-brand.example/en_IN/service/warranty_policy");
                    } else if (pos == 5) {
                        strUrl = "http://www.camera-brand.example/en_IN/service/contact_tech_support";
                        webView.loadUrl("http://www.camera-brand.example/en_IN/service/contact_tech_support");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
            {
                noInternetSnackbar();
            }
        }


        // Using webViewClient to avoid lunching any sharing options
        webView.getSettings().setJavaScriptEnabled(true);
        // The client and settings are applied after the load call above, and the loadUrl below
        // repeats it with strUrl; that repeat runs whether or not a connection was found.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // WebviewSetting lets the WebView open followed links itself and routes SSL errors to a
        // dialog.
        webView.setWebViewClient(new WebviewSetting());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(strUrl);
        try {
            // The dialog is dismissed right after the load starts, and the progress callback below
            // dismisses it again; both are wrapped so a failing dismiss only logs a stack trace.
            mLoginView.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress reaches 100 when the page finishes loading, which is when the dialog
                // goes away.
                if (progress == 100) {
                    try {
                        mLoginView.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Set true when the fragment becomes visible after its view exists, and reset to false only
     * when it becomes visible before the view exists; a false hint leaves it unchanged.
     */
    private boolean isViewShown = false;
    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);
        // we check that the fragment is becoming visible
        if (isFragmentVisible_ == true) {
            // Before onCreateView the view is null, so the load is left to onCreateView; this path
            // makes no connection check before loading.
            if(getView()!=null) {
                isViewShown = true;
                try {
                    if (mLoginView == null) {
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETSTATECITY");
                        mLoginView.setCancelable(false);
                    } else {
                        mLoginView.dismiss();
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETSTATECITY");
                    }
                    // Same position-to-page choice as in onCreateView.
                    if (pos == 0) {
                        strUrl = "http://www.camera-brand.example/en_IN/service/customer_support?Category=service-and-support&Section=customer-support&Page+Size=10";
                        webView.loadUrl("http://www.camera-brand.example/en_IN/service/customer_support?Category=service-and-support&Section=customer-support&Page+Size=10");
                    } else if (pos == 1) {
                        strUrl = "https://www.imaging-support.example/na?ctry=IN&lang=en_SG";
                        webView.loadUrl("https://www.imaging-support.example/na?ctry=IN&lang=en_SG");
                    } else if (pos == 3) {
                        strUrl = "http://www.camera-brand.example/en_IN/service/service_advisory";
                        webView.loadUrl("http://www.camera-brand.example/en_IN/service/service_advisory");
                    } else if (pos == 4) {
                        strUrl = "http://www.camera-brand.example/en_IN/service/warranty_policy";
                        webView.loadUrl("http://www.camera-brand.example/en_IN/service/warranty_policy");
                    } else if (pos == 5) {
                        strUrl = "http://www.camera-brand.example/en_IN/service/contact_tech_support";
                        webView.loadUrl("http://www.camera-brand.example/en_IN/service/contact_tech_support");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else
            {
                isViewShown = false;
            }
        }
    }

    int loadFragmentType = 0;
    /**
     * Handles SSL errors by asking the user; all other callbacks keep their WebViewClient
     * defaults.
     */
    private class WebviewSetting extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                String message = "SSL Certificate error.";
                // The message names the primary error; other error codes keep the generic text.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                message += " Do you want to continue anyway?";

                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                // Continue lets the load go on through handler.proceed, while cancel stops it
                // through handler.cancel.
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void noInternetSnackbar() {
        // Anchored to the coordinator layout so the snackbar appears on this screen; its text is
        // recolored through the snackbar's own text view.
        Snackbar accountSnack = Snackbar.make(cordianteStoreSDetailsWeb, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = accountSnack.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        accountSnack.show();
    }

}
