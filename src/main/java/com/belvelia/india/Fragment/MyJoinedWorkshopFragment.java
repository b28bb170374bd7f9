/*
 * Shows the signed-in employee's joined workshops as a list. onCreate restores a cached JSON
 * response from saved state. onCreateView sets up the MainActivity toolbar, the views and the
 * helpers, then renders that cache if present; otherwise it calls getHistory when online or shows
 * a no-internet snackbar. getHistory sends a GET request with the employee id and a Basic
 * authorization header, and passes every response whose status is not "failure" to
 * setWorkshopData. setWorkshopData caches the response, turns each "UserList" entry into a model
 * and sets a new adapter, and onSaveInstanceState writes that cache back so a recreated fragment
 * can skip the request.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.WorkShopAdapter;
import com.belvelia.india.Model.WorkShopHistoryModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJoinedWorkshopFragment extends Fragment {
    private View view;
    /**
     * Never read by any code shown in this class.
     */
    private int loadFragmentType = 0;
    private RecyclerView recyclerView;
    private AsyncHttpClient client;
    private List<WorkShopHistoryModel> historyModels;
    private TextView no_record;
    private MyPreference myPreference;
    private TextView tvWorkshopText;
    private TextView tvCityText;
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    private CatLoadingView mLoginView;
    private CoordinatorLayout cordianteWorkshopHistory;
    private CustomFont mCustomFont;
    private WorkShopAdapter workShopAdapter;
    private TextView tvDateText;
    /**
     * Holds the last response passed to setWorkshopData. It is restored in onCreate and written
     * out in onSaveInstanceState.
     */
    private JSONObject jsonObjectMyWorkshop = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state exists only when the fragment is recreated. A missing key or unparsable text
        // is caught, which leaves the cache null so onCreateView falls back to the network.
        if(savedInstanceState != null) {
            String myWorkshopJson = savedInstanceState.getString("MY_WORKSHOP");
            try {
                jsonObjectMyWorkshop = new JSONObject(myWorkshopJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host activity must be MainActivity; the casts below read its toolbar fields and would
     * throw ClassCastException with any other host.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        ((MainActivity) getActivity()).tv_title.setText("My Workshop".toUpperCase());
        if(getView()!=null){
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_work_shop_history, container, false);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.prohistory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        no_record = (TextView) view.findViewById(R.id.no_record);
        // A fresh list is made each time the view is built, so setWorkshopData appends into an
        // empty list instead of duplicating older rows.
        historyModels = new ArrayList<>();
        client = new AsyncHttpClient();
        myPreference = new MyPreference(getActivity());
        mCustomFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());
        cordianteWorkshopHistory = (CoordinatorLayout) view.findViewById(R.id.cordianteWorkshopHistory);
        tvWorkshopText = (TextView) view.findViewById(R.id.tvWorkshopText);
        tvCityText = (TextView) view.findViewById(R.id.tvCityText);
        tvDateText = (TextView) view.findViewById(R.id.tvDateText);
        tvWorkshopText.setTypeface(mCustomFont.setOpenSansSemiBold());
        tvCityText.setTypeface(mCustomFont.setOpenSansSemiBold());
        tvDateText.setTypeface(mCustomFont.setOpenSansSemiBold());
        // A restored response is rendered straight away, with no connectivity check or request.
        if(jsonObjectMyWorkshop != null && !jsonObjectMyWorkshop.toString().equalsIgnoreCase("")) {
            setWorkshopData(jsonObjectMyWorkshop);
        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getHistory();
            } else {
                noInternetSnackbar();
            }
        }
        return view;
    }
    public void getHistory() {
        RequestParams requestParams = new RequestParams();
        // If no employee id is stored, an empty string is sent.
        requestParams.put("empid", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        // The timeout is 30000 ms, that is 30 seconds.
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "UserWorkshop?", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows a loading dialog the user cannot cancel. If a dialog from an earlier
                // request exists, it is dismissed and replaced by a new one.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETSTOREDATANEAREST");
                    mLoginView.setCancelable(false);
                } else {
                    try {
                        mLoginView.dismiss();
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETSTOREDATANEAREST");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A status of "failure", in any letter case, shows the empty-state text and
                    // hides the list. Any other status is treated as data. A response without
                    // "status" throws JSONException, which is only logged.
                    if (response.getString("status").equalsIgnoreCase("failure")) {
                        no_record.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        setWorkshopData(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mLoginView.dismiss();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Turns on redirect following on the shared client for the retried attempt and any
                // later requests.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the dialog closes on either
                // path. It relies on onStart having set mLoginView.
                mLoginView.dismiss();
            }
        });
    }

    private void setWorkshopData(JSONObject response) {
        try {
            // The response is cached before parsing, so it is saved even if a later key lookup
            // throws.
            jsonObjectMyWorkshop = response;
            JSONArray UserList = response.getJSONArray("UserList");
            no_record.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // For example, a "UserList" of two entries adds two models and then one adapter shows
            // both. An entry missing any of the five keys stops the loop there, and the adapter is
            // not set.
            for (int i = 0; i < UserList.length(); i++) {
                JSONObject joinedWorkshop = UserList.getJSONObject(i);
                WorkShopHistoryModel workShopHistoryModel = new WorkShopHistoryModel();
                workShopHistoryModel.setOrderid(joinedWorkshop.getString("orderid"));
                workShopHistoryModel.setWorkshocity(joinedWorkshop.getString("workshocity"));
                workShopHistoryModel.setWorkshopdate(joinedWorkshop.getString("workshopDate"));
                workShopHistoryModel.setWorkshopName(joinedWorkshop.getString("workshopName"));
                workShopHistoryModel.setWorkshopstate(joinedWorkshop.getString("workshopstate"));
                historyModels.add(workShopHistoryModel);
            }
            // The adapter also receives this fragment as its third argument.
            workShopAdapter = new WorkShopAdapter(getActivity(), historyModels, this);
            recyclerView.setAdapter(workShopAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only written once a response has been stored; otherwise onCreateView fetches again on
        // recreation.
        if (jsonObjectMyWorkshop != null) {
            outState.putString("MY_WORKSHOP", jsonObjectMyWorkshop.toString());
        }
    }
    private void noInternetSnackbar() {
        // The snackbar is anchored to the coordinator layout so it shows at the bottom of this
        // screen.
        Snackbar snackbar = Snackbar.make(cordianteWorkshopHistory, R.string.no_internet, Snackbar.LENGTH_LONG);
        // Changing message text color
        ((TextView) (snackbar.getView()).findViewById(R.id.snackbar_text)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }
}
