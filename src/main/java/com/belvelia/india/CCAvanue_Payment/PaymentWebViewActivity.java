/*
 * A fragment that runs a workshop payment in three steps. First, onCreateView asks the gateway's
 * getRSAKey endpoint for a key for the order. Next, postTransaction builds a self-submitting HTML
 * form that carries the order, the amount encrypted with that key and the billing details, and
 * loads it into the WebView. Last, when a page under the redirect URL finishes loading, a script
 * hands the page's markup to MyJavaScriptInterface, which turns keywords into a status text for
 * StatusActivity. The arguments are read both in onCreateView and when the form is built.
 */
package com.belvelia.india.CCAvanue_Payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.CCAvanue_Payment.Payment_utills.RSAUtility;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Pays a workshop order at the payment gateway: takes the gateway's public key for the order,
 * encrypts the amount with it, posts the transaction in the WebView and, once the gateway has sent
 * the user back to the merchant's response page, reads the outcome from that page and shows it on
 * StatusActivity. Takes the arguments OREDER_ID, COURSE_FEE_AMOUNT and USER_*.
 */
public class PaymentWebViewActivity extends Fragment {
    // the merchant's account at the gateway
    private static final String MERCHANT_ID = "2140";
    /**
     * Sent both with the key request and as a field in the payment form.
     */
    private static final String ACCESS_CODE = "AVBELV01WORKSHOP";
    private static final String CURRENCY = "INR";
    /**
     * Used for both the success and cancel redirects, so every ending lands on a page that
     * onPageFinished recognises.
     */
    private final String redirectUrl = CommonApi.apiMainUrl + "Workshop_PaymentResponse";
    private WebView webview;
    private Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_webview, container, false);
        // Sets the title through MainActivity's static title view.
        MainActivity.tv_title.setText("Payment");
        webview = (WebView) view.findViewById(R.id.webview);
        args = getArguments();
        RequestParams params = new RequestParams();
        params.put("access_code", ACCESS_CODE);
        params.put("order_id", args.getString("OREDER_ID"));
        // Asynchronous: the form is only built once the key arrives, and if the request fails
        // nothing is loaded into the WebView.
        new AsyncHttpClient().post(getActivity(), CommonApi.PAYMENT_GATEWAY_URL + "getRSAKey", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String key) {
                // A reply containing "ERROR" means there is no usable key, so the status screen
                // opens at once and no payment is tried.
                if (key.contains("ERROR")) {
                    showStatus("Status Not Known!");
                } else {
                    // trim drops whitespace and line breaks around the body before it is used as
                    // the key.
                    postTransaction(key.trim());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable throwable) {
                Toast.makeText(getActivity(), "Payment gateway not reachable", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /** Posts the order, with the amount encrypted by the gateway's key, in a form the WebView submits. */
    private void postTransaction(String key) {
        // Each pair is a form field name and its value; the array order is the order of the hidden
        // inputs.
        String[][] fields = {
                {"access_code", ACCESS_CODE}, {"merchant_id", MERCHANT_ID}, {"order_id", args.getString("OREDER_ID")},
                {"redirect_url", redirectUrl}, {"cancel_url", redirectUrl},
                {"enc_val", RSAUtility.encrypt("amount=" + args.getString("COURSE_FEE_AMOUNT") + "&currency=" + CURRENCY, key)},
                {"billing_name", args.getString("USER_NAME")}, {"billing_address", args.getString("USER_ADDRESS")},
                {"billing_zip", args.getString("USER_PINCODE")}, {"billing_city", args.getString("USER_CITY")},
                {"billing_state", args.getString("USER_STATE")}, {"billing_country", args.getString("USER_COUNTRY")},
                {"billing_tel", args.getString("USER_MOBILENO")}, {"billing_email", args.getString("USER_EMAILID")}};
        // The onload handler submits the form as soon as the page loads, so the user goes straight
        // to the gateway page.
        StringBuilder html = new StringBuilder("<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"")
                .append(CommonApi.PAYMENT_GATEWAY_URL).append("transaction/initTrans\">");
        for (String[] field : fields) {
            // htmlEncode escapes quotes, angle brackets and ampersands so a value cannot end the
            // attribute early; "A&B" becomes "A&amp;B", and a null argument is sent as an empty
            // value.
            html.append("<input type=\"hidden\" name=\"").append(field[0]).append("\" value=\"")
                    .append(TextUtils.htmlEncode(field[1] == null ? "" : field[1])).append("\"/>");
        }
        html.append("</form></body></html>");
        // JavaScript is needed both for the onload submit and for the script injected on the
        // response page.
        webview.getSettings().setJavaScriptEnabled(true);
        // Makes MyJavaScriptInterface reachable from page scripts as window.HTMLOUT.
        webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        webview.setWebViewClient(new WebViewClient() {
            // Runs after every page load; startsWith also matches the redirect URL with a query
            // string added, such as redirectUrl + "?order=5".
            @Override
            public void onPageFinished(WebView view, String url) {
                // the merchant's response page tells how the payment ended
                if (url.startsWith(redirectUrl)) {
                    // Wraps the page's inner HTML in head tags and passes it to processHTML as one
                    // string.
                    view.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                }
            }
        });
        // The gateway address is the base URL, so the generated page counts as coming from the
        // gateway's origin.
        webview.loadDataWithBaseURL(CommonApi.PAYMENT_GATEWAY_URL, html.toString(), "text/html", "UTF-8", null);
    }

    private void showStatus(String status) {
        // StatusActivity gets the text under the "transStatus" extra.
        Intent intent = new Intent(getActivity(), StatusActivity.class);
        intent.putExtra("transStatus", status);
        startActivity(intent);
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            String status;
            // The checks are case-sensitive substring tests in this order: a page with both
            // "Failure" and "Success" counts as declined, and one with only a lowercase "success"
            // gets "Status Not Known!".
            if (html.contains("Failure")) {
                status = "Transaction Declined!";
            } else if (html.contains("Success")) {
                status = "Transaction Successful!";
            } else if (html.contains("Aborted")) {
                status = "Transaction Cancelled!";
            } else {
                status = "Status Not Known!";
            }
            showStatus(status);
        }
    }
}
