/*
 * Shows the free-workshop thank-you page for an order inside a WebView, with the drawer and menu
 * button turned off. The page URL is built from the order id passed in the arguments. Loading
 * starts only when connected, otherwise a snackbar is shown. A loading dialog covers each page
 * load. When the page requests the dashboard resource, the fragment clears the back stack and
 * restarts MainActivity.
 */
package com.belvelia.india.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.DrawerLocker;
import com.roger.catloadinglibrary.CatLoadingView;

public class FreeWorkshopThankyouWebviewFragment extends BaseDialogFragment {

    CustomFont customFont;
    private CatLoadingView mLoginView;
    WebSettings webSettings;
    private WebView myBrowser;
    private ConnectionDetector cd;
    // Connection detector
    private Boolean isInternetPresent = false;
    private RelativeLayout rlPayment;
    private String mOrderId="";
    private String mWebUrl="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.
                fragment_freeworkshop_thankyou_webview, container, false);

        ((DrawerLocker) getActivity()).setDrawerEnabled(false);
        MainActivity.showMenuButton(false);
        MainActivity.tv_title.setText("Payment");
        MainActivity.ivBack.setVisibility(View.GONE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);
        Initilazation(view);

        try {
            // The argument key is used as spelled. Example: order "123" gives WORKSHOP_WEBPAGE_URL
            // + "MobileThankyouFree.aspx?Status=F&Order_Id=123". Missing arguments are logged and
            // mWebUrl keeps its initial value.
            mOrderId=getArguments().getString("OREDER_ID");
            mWebUrl= CommonApi.WORKSHOP_WEBPAGE_URL + "MobileThankyouFree.aspx?Status=F&Order_Id="+
                    mOrderId;
        }catch (Exception e){
            e.printStackTrace();
        }

        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            LoadWebview();
        }else {
            noInternetSnackbar();
        }

        return view;

    }

    private void Initilazation(View view) {
        customFont = new CustomFont(getActivity());

        myBrowser = (WebView) view.findViewById(R.id.webView);
        // JavaScript is enabled for the loaded page.
        webSettings = myBrowser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        cd = new ConnectionDetector(getActivity());
        rlPayment = (RelativeLayout) view.findViewById(R.id.rlPayment);
    }

    private void LoadWebview() {

        myBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // If a dialog already exists it is dismissed and replaced; the replacement is
                // shown without the setCancelable call made on the first one.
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-web schemes are swallowed; web links load inside this WebView
                if(!url.startsWith("http:") && !url.startsWith("https:")) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                System.out.println("ppppppxx   " + url);
                // onLoadResource fires for every resource, not just pages, and only an exact match
                // with this URL triggers the exit. Passing null with POP_BACK_STACK_INCLUSIVE pops
                // every back-stack entry. MainActivity is then started with no transition and the
                // current activity finished.
                if(url.equals(CommonApi.WORKSHOP_WEBPAGE_URL + "payment/gotodashboard")){
                    Toast.makeText(getActivity(),"Go Home",Toast.LENGTH_SHORT).show();
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition( 0, 0);
                    getActivity().finish();

                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(myBrowser, url);
                // Dismisses whichever dialog onPageStarted last stored.
                mLoginView.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Load errors only show a toast; the loading dialog is left to onPageFinished.
                Toast.makeText(getActivity(), "Oh no! " + description, Toast.LENGTH_SHORT).show();

            }
        });
        myBrowser.loadUrl(mWebUrl);
    }

    private void noInternetSnackbar() {
        // Anchored to the payment layout so the snackbar appears within this screen.
        Snackbar snackBar = Snackbar.make(rlPayment,
                R.string.no_internet, Snackbar.LENGTH_LONG);
        View view = snackBar.getView();
        TextView txtv = (TextView) view.findViewById(R.id.snackbar_text);
        txtv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackBar.show();
    }
}
