/*
 * Lists the loyalty goodies a user can redeem, and records the user's available redeem points.
 * onCreate restores a saved response, and onCreateView sets the host toolbar, wires the views and
 * reads the user id from preferences. It then either rebuilds the list from the restored response
 * or, when online, requests the "Goodies" endpoint. saveLoyalityRedeemGoodies stores
 * "AvailableRedeempoint" in a field and in preferences, then builds rows from "GoodiesList". The
 * last response is kept in jsonObjectRedeemGoodiesData for onSaveInstanceState. A separate profile
 * request can open a popup that replaces the current screen with AddCameraLensesDashboardFragment.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.LoyalityGoodiesAdapter;
import com.belvelia.india.Model.LoyalityGoodiesModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomDialog;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyalityRedeemGoodiesFragment extends BaseDialogFragment {

    private View view;
    private AsyncHttpClient client;
    private CatLoadingView mLoginView;

    private RecyclerView rvLoyalityGoodies;
    private LoyalityGoodiesAdapter loyalityGoodiesAdapter;
    private CoordinatorLayout cordianteLoyalityGoodies;

    /**
     * The balance from the last parsed response, set only by saveLoyalityRedeemGoodies.
     */
    private int userAvailablePoint;

    /**
     * Filled from the EMPLOYEE_ID preference in onCreateView. It stays at its previous value, 0 at
     * first, when that preference is missing or not a number.
     */
    private int userid = 0;

    private Boolean isInternetPresent = false;
    private ConnectionDetector cd;
    private ArrayList<LoyalityGoodiesModel> arrayListGoodies;

    private CustomFont customFont;
    private TextView tvredeemGoodiesHeading, tvredeemGoodiesHeadingdes;

    private LinearLayoutManager linearLayoutManager;

    private MyPreference myPreference;
    /**
     * The last successful goodies response, or the one restored in onCreate. A non-null value
     * makes onCreateView skip the network request.
     */
    private JSONObject jsonObjectRedeemGoodiesData = null;

    public LoyalityRedeemGoodiesFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns null when the key is absent. The resulting NullPointerException
        // from toString, or a JSON parse error, is caught and logged; the field then stays null
        // and onCreateView fetches again.
        if (savedInstanceState != null) {
            String jsonGoodiesdata = savedInstanceState.getString("REDEEM_GOODIES_DATA");

            try {
                jsonObjectRedeemGoodiesData = new JSONObject(jsonGoodiesdata.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Stores the tab index under "position" in the arguments bundle, which the framework restores
     * with the fragment.
     */
    public static LoyalityRedeemGoodiesFragment newInstance(int tabPosition) {
        LoyalityRedeemGoodiesFragment pageFragment = new LoyalityRedeemGoodiesFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", tabPosition);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity()).tv_title.setText("LOYALTY");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses the existing view if present; otherwise it inflates one without attaching it,
        // because the framework attaches the returned view.
        if (getView() != null) {
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_loyality_goodies, container, false);

        }

        // The preference helper, client and list are recreated on every onCreateView, so restored
        // data is parsed into an empty list.
        myPreference = new MyPreference(getActivity());
        rvLoyalityGoodies = (RecyclerView) view.findViewById(R.id.rvLoyalityGoodies);
        client = new AsyncHttpClient();
        arrayListGoodies = new ArrayList<>();

        customFont = new CustomFont(getActivity());
        tvredeemGoodiesHeading = (TextView) view.findViewById(R.id.tvredeemGoodiesHeading);
        tvredeemGoodiesHeadingdes = (TextView) view.findViewById(R.id.tvredeemGoodiesHeadingdes);

        cd = new ConnectionDetector(getActivity());
        cordianteLoyalityGoodies = (CoordinatorLayout) view.findViewById(R.id.cordianteLoyalityGoodies);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvLoyalityGoodies.setLayoutManager(linearLayoutManager);
        rvLoyalityGoodies.setItemAnimator(new DefaultItemAnimator());

        rvLoyalityGoodies.setNestedScrollingEnabled(false);

        tvredeemGoodiesHeading.setTypeface(customFont.setOpenSansSemiBold());
        tvredeemGoodiesHeadingdes.setTypeface(customFont.setOpenSansRegular());

        // Integer.parseInt throws NumberFormatException on "" or on non-numeric text, and the
        // exception is ignored. For example, a missing preference gives "" and userid stays 0,
        // while "57" gives 57.
        try {
            userid = Integer.parseInt(myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        } catch (Exception e) {

        }

        System.out.println("Visivilty" + isVisible());

        // With a held or restored response, the rows and points are rebuilt from it offline.
        // Otherwise a request is sent when connected, or the no-internet snackbar is shown.
        if (jsonObjectRedeemGoodiesData != null) {
            if (!jsonObjectRedeemGoodiesData.toString().equalsIgnoreCase("")) {
                saveLoyalityRedeemGoodies(jsonObjectRedeemGoodiesData);
            } else{
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    getLoyalityGoodies();
                } else {
                    noInternetSnackbar();
                }
            }

        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getLoyalityGoodies();
            } else {
                noInternetSnackbar();
            }
        }
        return view;
    }


    /**
     * Sends the stored EMPLOYEE_ID string as "emp_id" to "getuserprofile". The popup appears only
     * when "status" is "success" and "Nk_User" equals "No", ignoring case. Any other value, a
     * non-success status or a failed request shows nothing.
     */
    private void checkNikonUserOrNot() {

        RequestParams params = new RequestParams();
        params.put("emp_id", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        client.setTimeout(30000);

        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "getuserprofile", params, new JsonHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();

                // Any earlier loader is dismissed and replaced, so only the newest loader from
                // this fragment remains shown.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETPROFILE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETPROFILE");
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String msg = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {

                        // getString throws when "Nk_User" is absent, and the catch below only logs
                        // it, so no popup appears.
                        String Nk_User = response.getString("Nk_User");
                        if (Nk_User.toString().equalsIgnoreCase("No")){

                            showDialogMethod();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed profile request is not reported to the user; only the base handler runs.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Sets a 30 second timeout and builds the "UsrerId" parameter from the login type. For
     * example, LOGIN_TYPE "0" sends UsrerId=0 even if EMPLOYEE_ID is 57, while any other login
     * type sends userid, such as 57.
     */
    private void getLoyalityGoodies() {
        client.setTimeout(30000);

        RequestParams params = new RequestParams();
        if (myPreference.getStringFromPreference("LOGIN_TYPE", "").toString().equalsIgnoreCase("0")) {
            params.put("UsrerId", 0);
        } else {
            params.put("UsrerId", userid);
        }


        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        // GETs apiMainUrl + "Goodies" with Basic authorization. The loader is shown in onStart and
        // hidden in onFinish, after success or failure.
        client.get(getActivity(), CommonApi.apiMainUrl + "Goodies", params, new JsonHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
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
                    System.out.println("cccc  " + response);
                    // The list is cleared before the status is checked, because
                    // saveLoyalityRedeemGoodies appends to it. Without this, reloading would
                    // duplicate rows. This also means a non-success response empties the list.
                    if (arrayListGoodies.size() > 0) {
                        arrayListGoodies.clear();
                    }
                    String msg = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {

                        // The response is stored before parsing so onSaveInstanceState can persist
                        // it even if parsing stops part way.
                        jsonObjectRedeemGoodiesData = response;
                        saveLoyalityRedeemGoodies(response);


                    } else {

                        // A status other than "success" shows the server's message with a single
                        // "Ok" button.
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
                // retry message is shown.
                showCustomDialog(getActivity(), "Nikon Alert !", errorResponse != null ? errorResponse.optString("message") : "Something went wrong, please try again.", "Ok", "", "LoyalityEarnPoint");
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Enables following redirects before each retry the client makes.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    /**
     * The points are read and saved first, so a malformed "GoodiesList" still leaves the new
     * balance stored. A missing "AvailableRedeempoint" throws before anything changes. org.json's
     * getInt also accepts numeric strings, so "120" gives 120.
     */
    private void saveLoyalityRedeemGoodies(JSONObject response) {

        try {

            int availablePoint = response.getInt("AvailableRedeempoint");
            userAvailablePoint = availablePoint;

            // The balance is saved as text, for example 250 becomes "250", under
            // EMPLOYEE_AVAILABLE_POINT, and then committed, for code outside this fragment to
            // read.
            myPreference.saveStringInPreference("EMPLOYEE_AVAILABLE_POINT", String.valueOf(availablePoint));
            myPreference.commitPreference();


            // An empty "GoodiesList" adds no rows and sets no adapter, so the view keeps its
            // current adapter.
            JSONArray jsonArrayGoodies = response.getJSONArray("GoodiesList");
            if (jsonArrayGoodies.length() > 0) {

                for (int i = 0; i < jsonArrayGoodies.length(); i++) {

                    // Each entry needs all eight keys. goodiesId, Loyalty_points_redeem and
                    // ItemStock are read as ints, the rest as strings. A missing or non-numeric
                    // value throws and ends the loop, leaving earlier rows in the list and no
                    // adapter set.
                    JSONObject jsonObject = jsonArrayGoodies.getJSONObject(i);
                    LoyalityGoodiesModel loyalityGoodiesModel = new LoyalityGoodiesModel();
                    loyalityGoodiesModel.setloyalityGoodiesId(jsonObject.getInt("goodiesId"));
                    loyalityGoodiesModel.setloyalityGoodiesName(jsonObject.getString("Name"));
                    loyalityGoodiesModel.setloyalityGoodiesDes(jsonObject.getString("Product_description"));
                    loyalityGoodiesModel.setloyalityGoodiespointRedeem(jsonObject.getInt("Loyalty_points_redeem"));
                    loyalityGoodiesModel.setloyalityGoodiesImageThumb(jsonObject.getString("product_image_thumb"));
                    loyalityGoodiesModel.setloyalityGoodiesImageBig(jsonObject.getString("product_image_big"));
                    loyalityGoodiesModel.setitemStock(jsonObject.getInt("ItemStock"));
                    loyalityGoodiesModel.setLoyalityGoodiesSize(jsonObject.getString("ItemSize"));
                    arrayListGoodies.add(loyalityGoodiesModel);
                }

                // A new adapter over the shared list replaces the previous one on each successful
                // parse.
                loyalityGoodiesAdapter = new LoyalityGoodiesAdapter(getActivity(), arrayListGoodies);
                rvLoyalityGoodies.setAdapter(loyalityGoodiesAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a popup from workshop_attention_popup that wraps its content and cannot be cancelled,
     * so only its two buttons close it. The body text is set here, and the title keeps whatever
     * text the layout provides.
     */
    public void showDialogMethod() {

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.workshop_attention_popup, null);

        final CustomDialog dialog = new CustomDialog(getActivity(), customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dialog.setCancelable(false);
        dialog.show();

        TextView tvPopupTitle = (TextView) dialog.findViewById(R.id.tvTitlePopup);
        TextView tvText = (TextView) dialog.findViewById(R.id.tvText);

        TextView tvPopupOk = (TextView) dialog.findViewById(R.id.tvPopupOk);
        TextView tvPopupCancel = (TextView) dialog.findViewById(R.id.tvPopupCancel);

        tvText.setText("If you add Camera/Lenses, you can earn more points. Do you want to add Camera/Lenses?");
        tvPopupTitle.setTypeface(customFont.setOpenSansBold());
        tvText.setTypeface(customFont.setOpenSansRegular());
        tvPopupOk.setTypeface(customFont.setOpenSansSemiBold());
        tvPopupCancel.setTypeface(customFont.setOpenSansSemiBold());


        // Ok dismisses the popup, then replaces the content of R.id.frame with
        // AddCameraLensesDashboardFragment, passing FROM_BACKSTACK "1". Because the transaction is
        // added to the back stack, Back returns to this screen.
        tvPopupOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Fragment new_fragment = new AddCameraLensesDashboardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("FROM_BACKSTACK", "1");
                new_fragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.replace(R.id.frame, new_fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Cancel only closes the popup, leaving the goodies screen as it was.
        tvPopupCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("TAG", "onSaveInstanceState: ");
        // Save current instance of data you would like to restore upon fragment recreation
        if (jsonObjectRedeemGoodiesData != null) {
            // Stored as a string because a Bundle cannot hold a JSONObject; onCreate parses it
            // back under the same key.
            outState.putString("REDEEM_GOODIES_DATA", jsonObjectRedeemGoodiesData.toString());
        }
    }

    /**
     * The snackbar is anchored to this screen's coordinator layout, and its message text is
     * recoloured white through the material snackbar_text id.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar
                .make(cordianteLoyalityGoodies, R.string.no_internet, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();

    }
}
