/*
 * Shows the user's loyalty point summary: total, redeemed, remaining and expiring points, plus a
 * list of point entries by activity. onCreateView binds the views and fonts. It then either
 * renders a JSON response that onCreate restored from saved state, or, if a connection is
 * available, requests one from the "LoyalityPointSummary" endpoint. A successful response is
 * cached in jsonObjectPoints and passed to setPointData, which fills the fields and the list and
 * then calls setdata to write the text. onSaveInstanceState writes the cached JSON back as a
 * string, so a recreated fragment can show the same data without a new request.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.UserPointAdapter;
import com.belvelia.india.Model.UserPointModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPointsFragment extends BaseDialogFragment {

    private View view;
    private TextView tvEarnPointTitle, tvEarnPointDes, tvTotalPoints, tvRedeemedPoints, tvRemainingPoints, tvEarnPointText, tvTotalPointText, tvRedeemPointText, tvRemainingPointtext, tvExpirePointtext, tvExpirePoints;
    private RecyclerView rvPointDetails;
    private LinearLayoutManager linearLayoutManager;
    private AsyncHttpClient client;
    private MyPreference myPreference;
    private String strTitleName, strTitleDes;
    /**
     * Values parsed from the latest response; mExpirePoints falls back to 0 when the response has
     * no "ExpiryPoints" key.
     */
    private int totalPoint, redeemedPoint, remainingPoint, mExpirePoints;
    private UserPointAdapter userPointAdapter;
    private ArrayList<UserPointModel> userPointModelArrayList;
    private CustomFont customFont;
    private CatLoadingView mLoginView;
    private ConnectionDetector cd;
    private CoordinatorLayout cordiantePoints;
    private Boolean isInternetPresent = false;
    private int loadFragmentType = 0;
    /**
     * Last response whose status was "success", or the one restored from saved state. While it is
     * non-null, onCreateView renders it instead of calling the endpoint.
     */
    private JSONObject jsonObjectPoints = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved string sits under "USER_POINTS". If the key is absent, the JSONObject
        // constructor fails on the null string and the generic catch only logs it, so
        // jsonObjectPoints stays null and a fresh request follows.
        if (savedInstanceState != null) {
            String jsonPoints = savedInstanceState.getString("USER_POINTS");
            try {
                jsonObjectPoints = new JSONObject(jsonPoints);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title, back button and logo are set through static views on MainActivity, so this
        // fragment relies on that activity having created them.
        MainActivity.tv_title.setText("POINTS DETAILS");
        MainActivity.ivBack.setVisibility(View.VISIBLE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);
        // An existing view is reused; otherwise fragment_earn_point is inflated, and every lookup
        // below runs against whichever view was chosen.
        if (getView() != null) {
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_earn_point, container, false);
        }
        tvEarnPointTitle = (TextView) view.findViewById(R.id.tvEarnPointTitle);
        tvEarnPointDes = (TextView) view.findViewById(R.id.tvEarnPointDes);
        tvTotalPoints = (TextView) view.findViewById(R.id.tvTotalPoints);
        tvRedeemedPoints = (TextView) view.findViewById(R.id.tvRedeemedPoints);
        tvRemainingPoints = (TextView) view.findViewById(R.id.tvRemainingPoints);
        rvPointDetails = (RecyclerView) view.findViewById(R.id.rvPointDetails);
        tvEarnPointText = (TextView) view.findViewById(R.id.tvEarnPointText);
        tvTotalPointText = (TextView) view.findViewById(R.id.tvTotalPointText);
        tvRedeemPointText = (TextView) view.findViewById(R.id.tvRedeemPointText);
        tvRemainingPointtext = (TextView) view.findViewById(R.id.tvRemainingPointtext);
        tvExpirePointtext = (TextView) view.findViewById(R.id.tvExpirePointtext);
        tvExpirePoints = (TextView) view.findViewById(R.id.tvExpirePoints);
        myPreference = new MyPreference(getActivity());
        // The point list is recreated each time the view is built, so rows added by setPointData
        // never accumulate across view recreations.
        userPointModelArrayList = new ArrayList<>();
        client = new AsyncHttpClient();
        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());
        cordiantePoints = (CoordinatorLayout) view.findViewById(R.id.cordiantePoints);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvPointDetails.setLayoutManager(linearLayoutManager);
        rvPointDetails.setItemAnimator(new DefaultItemAnimator());
        tvEarnPointTitle.setTypeface(customFont.setOpenSansBold());
        tvEarnPointDes.setTypeface(customFont.setOpenSansRegular());
        tvTotalPointText.setTypeface(customFont.setOpenSansSemiBold());
        tvTotalPoints.setTypeface(customFont.setOpenSansRegular());
        tvRedeemPointText.setTypeface(customFont.setOpenSansSemiBold());
        tvRedeemedPoints.setTypeface(customFont.setOpenSansRegular());
        tvRemainingPointtext.setTypeface(customFont.setOpenSansSemiBold());
        tvRemainingPoints.setTypeface(customFont.setOpenSansRegular());
        tvExpirePointtext.setTypeface(customFont.setOpenSansSemiBold());
        tvExpirePoints.setTypeface(customFont.setOpenSansRegular());
        tvEarnPointText.setTypeface(customFont.setOpenSansSemiBold());
        // The network is used only when nothing is cached. Without a connection, only the snackbar
        // appears and all the point fields keep their layout defaults.
        if (jsonObjectPoints == null || jsonObjectPoints.toString().equalsIgnoreCase("")) {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                UserPointDetails();
            } else {
                noInternetSnackbar();
            }
        } else {
            setPointData(jsonObjectPoints);
        }

        return view;
    }

    /**
     * Sends a GET with the stored "EMPLOYEE_ID" as UserId, using an empty string when none is
     * stored. The handler shows a loading dialog in onStart and dismisses it in onFinish.
     */
    public void UserPointDetails() {
        RequestParams params = new RequestParams();
        params.put("UserId", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        System.out.println("bbbbbbbb  " + myPreference.getStringFromPreference("EMPLOYEE_ID", ""));

        // Allows 30000 ms (30 s) before the request times out. The Authorization header carries
        // the Basic credentials from CommonApi.
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);


        client.get(getActivity(), CommonApi.apiMainUrl + "LoyalityPointSummary", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Any earlier "GETUSERPOINT" dialog is dismissed and replaced, so only the newest
                // loading dialog stays on screen.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETUSERPOINT");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETUSERPOINT");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("vvvvvvvv   " + response);
                try {
                    String strMessage = response.getString("message");
                    String strStatus = response.getString("status");
                    // Only a "success" status (any letter case) is cached and rendered; any other
                    // status shows the server's message in a dialog. A missing "message" or
                    // "status" key throws JSONException, which is only logged, so the screen shows
                    // nothing new.
                    if (strStatus.equalsIgnoreCase("success")) {
                        jsonObjectPoints = response;
                        setPointData(response);
                    } else {
                        showCustomDialog(getActivity(), "Nikon India", "" + strMessage, "Ok", "", "LoginOK");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // With no error body, a fixed fallback text is shown. A body without "message"
                // produces an empty message, because optString returns "" for a missing key.
                showCustomDialog(getActivity(), "Nikon India", "" + (errorResponse != null ? errorResponse.optString("message") : "Something went wrong, please try again."), "Ok", "", "LoginOK");
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Redirects are enabled on the shared client on every retry, so they also stay on
                // for later requests made by the same client.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, closing the dialog that onStart created.
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Uses getString and getInt for the required keys, so one missing key throws before setdata
     * and leaves every text view unchanged; the catch only logs it. For example, a response with
     * two "Pointdetails" entries fills the list with two rows and then writes all the totals.
     */
    private void setPointData(JSONObject response) {
        try {
            strTitleName = response.getString("shortdesc");
            strTitleDes = response.getString("desc");
            totalPoint = response.getInt("TotalPoint");
            redeemedPoint = response.getInt("RedeemedPoints");
            remainingPoint = response.getInt("RemainingPoints");

            if (response.has("ExpiryPoints")) {
                mExpirePoints = response.getInt("ExpiryPoints");
            } else {
                mExpirePoints = 0;
            }

            JSONArray jsonArrayPointDetails = response.getJSONArray("Pointdetails");

            // An empty "Pointdetails" array hides the list rather than attaching an adapter;
            // otherwise one UserPointModel is built per entry from "Activity" and "Point".
            if (jsonArrayPointDetails.length() > 0) {
                for (int j = 0; j < jsonArrayPointDetails.length(); j++) {
                    JSONObject jsonObjectPoint = jsonArrayPointDetails.getJSONObject(j);
                    UserPointModel userPointModel = new UserPointModel();
                    userPointModel.setpointEarnType(jsonObjectPoint.getString("Activity"));
                    userPointModel.setpoint(jsonObjectPoint.getInt("Point"));
                    userPointModelArrayList.add(userPointModel);
                }
                userPointAdapter = new UserPointAdapter(getActivity(), userPointModelArrayList);
                rvPointDetails.setAdapter(userPointAdapter);
            } else {
                rvPointDetails.setVisibility(View.GONE);
            }
            setdata();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the parsed values into the views, turning numbers into text by string concatenation;
     * for example, a totalPoint of 150 shows as "150".
     */
    private void setdata() {
        tvEarnPointTitle.setText(strTitleName);
        tvEarnPointDes.setText(strTitleDes);
        tvTotalPoints.setText("" + totalPoint);
        tvRedeemedPoints.setText("" + redeemedPoint);
        tvRemainingPoints.setText("" + remainingPoint);
        tvExpirePoints.setText(mExpirePoints + "");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Something is saved only after a successful response or a restore. Otherwise nothing is
        // stored, and the recreated fragment will request the data again.
        if (jsonObjectPoints != null) {
            outState.putString("USER_POINTS", jsonObjectPoints.toString());
        }

    }

    private void noInternetSnackbar() {
        // The snackbar is anchored to cordiantePoints and its text is recoloured white through the
        // standard snackbar_text view.
        Snackbar snackbar = Snackbar.make(cordiantePoints, R.string.no_internet, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        snackbar.show();
    }
}
