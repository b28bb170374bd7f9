/*
 * Shows the loyalty leaderboard as a list inside a fragment hosted by MainActivity, whose toolbar
 * it adjusts on every onCreateView. On the first creation it checks connectivity and requests the
 * "LeaderBoard" endpoint. A successful response is kept in jsonObjectLeaderboard, turned into rows
 * by setLeaderboardData, and written to the saved-state bundle by onSaveInstanceState. After
 * recreation, onCreate reads that string back, so onCreateView rebuilds the list without a network
 * call. A non-success status or a failed request shows a dialog through showCustomDialog, and a
 * missing connection shows a snackbar instead.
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
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.LoyalityLeaderboardAdapter;
import com.belvelia.india.Model.loyalityLeaderboardModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyalityLeaderboardFragment extends BaseDialogFragment {


    private AsyncHttpClient client;
    private CatLoadingView mLoginView;

    private RecyclerView rvLoyalityLeaderBoard;
    private LoyalityLeaderboardAdapter loyalityLeaderbardAdapter;
    private CoordinatorLayout cordianteLoyalityLeaderBoard;


    private Boolean isInternetPresent = false;
    private ConnectionDetector cd;
    private ArrayList<loyalityLeaderboardModel> arrayListLeaderboard;

    private CustomFont customFont;
    private TextView tvLeaderboardHead, tvLederboardDetails;

    private LinearLayoutManager linearLayoutManager;
    private View view;
    public int loadFragmentType = 0;
    /**
     * Holds the last successful leaderboard response, or the one restored in onCreate. It is null
     * until one of those happens, and onCreateView uses that null to decide whether to fetch.
     */
    private JSONObject jsonObjectLeaderboard = null;

    public LoyalityLeaderboardFragment() {
        // Required empty public constructor
    }


    /**
     * The tab index goes into the arguments bundle under "position" rather than a field, so the
     * framework restores it together with the fragment.
     */
    public static LoyalityLeaderboardFragment newInstance(int tabPosition) {
        LoyalityLeaderboardFragment pageFragment = new LoyalityLeaderboardFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", tabPosition);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unparsable saved string is only logged. jsonObjectLeaderboard then stays
        // null and onCreateView fetches again.
        if (savedInstanceState != null) {
            String jsonLeaderboardData = savedInstanceState.getString("JSON_GOODIES_DATA");

            try {
                jsonObjectLeaderboard = new JSONObject(jsonLeaderboardData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity()).tv_title.setText("LOYALTY");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses the existing view when there is one; otherwise it inflates a new one. Passing
        // false for attachToRoot lets the container supply only layout params, because the
        // framework attaches the returned view itself.
        if (getView() != null) {
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_loyality_leaderboard, container, false);

        }

        rvLoyalityLeaderBoard = (RecyclerView) view.findViewById(R.id.rvLoyalityLeaderBoard);
        // A new client and an empty list are created on each onCreateView, so data restored from
        // saved state is parsed into a fresh list rather than appended to old rows.
        client = new AsyncHttpClient();
        arrayListLeaderboard = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvLoyalityLeaderBoard.setLayoutManager(linearLayoutManager);
        rvLoyalityLeaderBoard.setItemAnimator(new DefaultItemAnimator());
        customFont = new CustomFont(getActivity());
        tvLeaderboardHead = (TextView) view.findViewById(R.id.tvLeaderboardHead);
        tvLederboardDetails = (TextView) view.findViewById(R.id.tvLederboardDetails);

        cd = new ConnectionDetector(getActivity());
        cordianteLoyalityLeaderBoard = (CoordinatorLayout) view.findViewById(R.id.cordianteLoyalityLeaderBoard);

        rvLoyalityLeaderBoard.setNestedScrollingEnabled(false);
        tvLeaderboardHead.setTypeface(customFont.setOpenSansSemiBold());
        tvLederboardDetails.setTypeface(customFont.setOpenSansRegular());

        System.out.println("Visivilty" + isVisible());

        // If a response was restored or already held, the list is rebuilt from it with no request.
        // Otherwise the fragment fetches when a connection is available, and shows the no-internet
        // snackbar when it is not.
        if (jsonObjectLeaderboard != null) {
            if (!jsonObjectLeaderboard.toString().equalsIgnoreCase("")){

                setLeaderboardData(jsonObjectLeaderboard);

            } else {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    getLoyalityLeaderboard();
                } else {
                    noInternetSnackbar();
                }
            }
        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getLoyalityLeaderboard();
            } else {
                noInternetSnackbar();
            }
        }

        return view;
    }

    /**
     * Sets a 30 second timeout and the Basic authorization header, then GETs apiMainUrl +
     * "LeaderBoard". The callbacks run in this order: onStart shows a loader, then onSuccess or
     * onFailure, then onFinish hides the loader.
     */
    private void getLoyalityLeaderboard() {
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "LeaderBoard", new JsonHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                // If a loader from an earlier request still exists, it is dismissed before a new
                // one is shown, so repeated requests do not stack loaders.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "LOYALITYGOODIES");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "LOYALITYGOODIES");
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // getString throws when "message" or "status" is absent. The catch below only
                    // logs that, so such a response shows neither rows nor a dialog.
                    String msg = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // Cleared before parsing because setLeaderboardData appends to this list.
                        // Without it, a second successful load would show every row twice.
                        if (arrayListLeaderboard.size() > 0) {
                            arrayListLeaderboard.clear();
                        }

                        // The response is stored before parsing so that onSaveInstanceState can
                        // persist it even if row parsing later stops on a bad entry.
                        jsonObjectLeaderboard = response;
                        setLeaderboardData(response);
                    } else {

                        // For any status other than "success", compared case-insensitively, the
                        // server's message is shown with a single "Ok" button; the empty string is
                        // the second button label.
                        showCustomDialog(getActivity(), "Nikon Alert !", msg, "Ok", "", "LoyalityEarnPoint");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // When the failure body was not a JSON object, errorResponse is null and a fixed
                // retry message is shown instead of the server's.
                showCustomDialog(getActivity(), "Nikon Alert !", errorResponse != null ? errorResponse.optString("message") : "Something went wrong, please try again.", "Ok", "", "LoyalityEarnPoint");
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Turns on following redirects before each retry attempt the client makes.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the loader is dismissed on
                // either path.
                if (mLoginView != null) {
                    mLoginView.dismiss();
                }
            }
        });
    }

    /**
     * Each element of "RewardList" becomes one model holding seven string fields, appended to
     * arrayListLeaderboard. A missing key throws, and the broad catch stops the loop: rows parsed
     * before it stay in the list, but no adapter is set. An empty array also sets no adapter, so
     * the view keeps whatever adapter it had.
     */
    private void setLeaderboardData(JSONObject response) {

        try {

            JSONArray jsonArrayLeaderboard = response.getJSONArray("RewardList");
            if (jsonArrayLeaderboard.length() > 0) {

                for (int i = 0; i < jsonArrayLeaderboard.length(); i++) {

                    JSONObject jsonObject = jsonArrayLeaderboard.getJSONObject(i);
                    loyalityLeaderboardModel loyalityLeaderboardModel = new loyalityLeaderboardModel();
                    loyalityLeaderboardModel.setloyalityLeaderboardUserName(jsonObject.getString("UserName"));
                    loyalityLeaderboardModel.setloyalityLeaderboardStateName(jsonObject.getString("State_name"));
                    loyalityLeaderboardModel.setloyalityLeaderboardCityName(jsonObject.getString("City_name"));
                    loyalityLeaderboardModel.setloyalityLeaderboardCameraNo(jsonObject.getString("camera_no"));
                    loyalityLeaderboardModel.setloyalityLeaderboardTotalPoint(jsonObject.getString("TotalPoint"));
                    loyalityLeaderboardModel.setloyalityLeaderboardImage(jsonObject.getString("ProfileImage"));
                    loyalityLeaderboardModel.setloyalityLeaderboardLevelName(jsonObject.getString("LoyaltyLevelName"));
                    arrayListLeaderboard.add(loyalityLeaderboardModel);
                }

                // A new adapter is built over the shared list on every successful parse, replacing
                // the previous one rather than notifying it.
                loyalityLeaderbardAdapter = new LoyalityLeaderboardAdapter(getActivity(), arrayListLeaderboard);
                rvLoyalityLeaderBoard.setAdapter(loyalityLeaderbardAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save current instance of data you would like to restore upon fragment recreation
        if (jsonObjectLeaderboard != null) {
            // A Bundle cannot hold a JSONObject, so the response is stored as its string form and
            // parsed back in onCreate.
            outState.putString("JSON_GOODIES_DATA",jsonObjectLeaderboard.toString());
        }
    }


    /**
     * The snackbar is anchored to the coordinator layout so it can be placed there. Its text view
     * is recoloured white through the material snackbar_text id.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar
                .make(cordianteLoyalityLeaderBoard, R.string.no_internet, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();

    }
}
