/*
 * Shows the online workshop web page in a dialog fragment hosted by MainActivity. onCreateView
 * updates the host's title bar, reuses or inflates the layout, then checks connectivity: online,
 * it shows a non-cancelable loading dialog and calls startWebView; offline, it calls
 * noInternetSnackbar. The WebViewClient installed in startWebView dismisses that loading dialog
 * when a page finishes, so mLoginView must be assigned before any load starts.
 */
package com.belvelia.india.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.roger.catloadinglibrary.CatLoadingView;

public class WorkshopFragmentWebview extends BaseDialogFragment {
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    private CoordinatorLayout cordianteweb;
    private WebView webviewWorkshop;
    private View view;
    private CatLoadingView mLoginView;

    /**
     * Casts the host to MainActivity to reach its title and icon views, so this fragment works
     * only inside that activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((MainActivity) getActivity()).tv_title.setText("ONLINE WORKSHOP");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses the already created view when there is one instead of inflating a second copy.
        if(getView() != null){
            view = getView();
        }else {
            view = inflater.inflate(R.layout.fragment_workshop_webview, container,
                    false);
        }
        cd = new ConnectionDetector(getActivity());
        webviewWorkshop = (WebView) view.findViewById(R.id.webviewWorkshop);
        cordianteweb = (CoordinatorLayout) view.findViewById(R.id.cordianteweb);
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            try{
                // A loading dialog left from an earlier pass is dismissed before a new one is
                // shown, so only one sits under this tag.
                if(mLoginView==null){
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "PRODUCTDEATILSWEB");
                    mLoginView.setCancelable(false);
                }else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "PRODUCTDEATILSWEB");
                }
                // The page address is the shared base URL followed by the "online_workshops" path.
                startWebView(CommonApi.WORKSHOP_WEBPAGE_URL + "online_workshops");
            }catch (Exception e){
                e.printStackTrace();}

        } else {
            noInternetSnackbar();
        }
        return view;
    }
    private void startWebView(String url) {

        webviewWorkshop.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                mLoginView.dismiss();
            }
        });
        // JavaScript is enabled before loadUrl so the first page's scripts run.
        webviewWorkshop.getSettings().setJavaScriptEnabled(true);
        webviewWorkshop.loadUrl(url);

    }
    private void noInternetSnackbar() {
        final Snackbar snackbar = Snackbar.make(cordianteweb, R.string.no_internet, Snackbar.LENGTH_LONG);
        // Turns the snackbar's message text white.
        TextView textView=(TextView)snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        snackbar.show();
    }
}
