/*
 * Shows the loyalty earn-points page: a title and description, three level tiers with point values
 * and images, and a RecyclerView list of ways to earn points. onCreateView first looks for a
 * cached JSON reply under the LOYALTY_EARN_POINT preference key and renders it directly; only when
 * that cache is empty does it check connectivity and call getEarnPoinDetails. A reply with status
 * "success" is written to that same key and then parsed by setloyalityEarnData, which fills the
 * two lists and ends by calling setData to bind the views. A non-cancelable CatLoadingView covers
 * the request from start to finish, and non-success replies or failures go to showCustomDialog.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.LoyalityEarnPointAdapter;
import com.belvelia.india.Model.LoyalityEarnPointModel;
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

public class LoyalityEarnPointFragment extends BaseDialogFragment {
    View view;
    ImageView ivSilver, ivGold, ivPlatinum;
    TextView tvTitle, tvDescription, tvSilverPoint, tvGoldPoint, tvPlatinumPoint, tvEarnHEading;
    AsyncHttpClient client;
    CustomFont customFont;
    MyPreference myPreference;
    ConnectionDetector cd;
    String strMainTitle, strMainDes;
    /**
     * Rows for the RecyclerView, built from the PointonList array; cleared at the start of each
     * successful reply.
     */
    ArrayList<LoyalityEarnPointModel> arrayListEarnPoint;
    /**
     * Tier entries built from the GetLevelType array; setData reads entries 0, 1 and 2 as the
     * silver, gold and platinum slots.
     */
    ArrayList<LoyalityEarnPointModel> arrayListLevel;
    LoyalityEarnPointAdapter loyalityEarnPointAdapter;
    RecyclerView rvLoyality;
    LinearLayoutManager linearLayoutManager;
    CoordinatorLayout cordianteLoyalityearnpoint;
    /**
     * Loading dialog shown in onStart and dismissed in onFinish; it is kept as a field so a later
     * request can dismiss the previous dialog before showing a new one.
     */
    CatLoadingView mLoginView;

    Boolean isInternetPresent = false;
    int loadFragmentType = 0;

    /**
     * Spinners over the three tier images; each is hidden by its Glide listener once that image
     * loads or fails, so a tier that never gets an image keeps its spinner.
     */
    ProgressBar progress1, progress2, progress3;

    public boolean isVisible1 = false;

    /**
     * The tab position is stored as the "position" argument.
     */
    public static LoyalityEarnPointFragment newInstance(int tabPosition) {
        LoyalityEarnPointFragment fragment = new LoyalityEarnPointFragment();
        Bundle args = new Bundle();
        args.putInt("position", tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs a MainActivity host for the toolbar casts. The client, both lists and the helpers are
     * created anew on every call, so each view creation starts from empty lists. The RecyclerView
     * gets a vertical LinearLayoutManager, and nested scrolling is disabled so the list does not
     * run its own nested-scroll handling.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).tv_title.setText("LOYALTY");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        if (getView() != null) {
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_loyality_earnpoint, container, false);
        }

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvSilverPoint = (TextView) view.findViewById(R.id.tvSilverPoint);
        tvGoldPoint = (TextView) view.findViewById(R.id.tvGoldPoint);
        tvEarnHEading = (TextView) view.findViewById(R.id.tvEarnHEading);
        tvPlatinumPoint = (TextView) view.findViewById(R.id.tvPlatinumPoint);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        ivSilver = (ImageView) view.findViewById(R.id.ivSilver);
        ivGold = (ImageView) view.findViewById(R.id.ivGold);
        ivPlatinum = (ImageView) view.findViewById(R.id.ivPlatinum);
        rvLoyality = (RecyclerView) view.findViewById(R.id.rvLoyality);

        progress1 = (ProgressBar) view.findViewById(R.id.progress1);
        progress2 = (ProgressBar) view.findViewById(R.id.progress2);
        progress3 = (ProgressBar) view.findViewById(R.id.progress3);

        client = new AsyncHttpClient();
        arrayListEarnPoint = new ArrayList<LoyalityEarnPointModel>();
        arrayListLevel = new ArrayList<LoyalityEarnPointModel>();

        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());

        myPreference = new MyPreference(getActivity());
        cordianteLoyalityearnpoint = (CoordinatorLayout) view.findViewById(R.id.cordianteLoyalityearnpoint);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvLoyality.setLayoutManager(linearLayoutManager);
        rvLoyality.setItemAnimator(new DefaultItemAnimator());
        rvLoyality.setNestedScrollingEnabled(false);

        tvEarnHEading.setTypeface(customFont.setOpenSansSemiBold());
        tvTitle.setTypeface(customFont.setOpenSansRegular());
        tvSilverPoint.setTypeface(customFont.setOpenSansRegular());
        tvGoldPoint.setTypeface(customFont.setOpenSansRegular());
        tvPlatinumPoint.setTypeface(customFont.setOpenSansRegular());
        tvDescription.setTypeface(customFont.setOpenSansLight());
        // Prints the user-visible hint to standard output; it does not affect what is shown.
        System.out.println("Visivilty" + getUserVisibleHint());

        // The cached string defaults to "" when absent, and the three checks together mean
        // non-null and non-empty. A cached value is rendered without any network call; if it is
        // not valid JSON the exception is only printed and the screen keeps its layout defaults,
        // with no fallback to the network.
        String strLoyalityEarnPoinData = myPreference.getStringFromPreference("LOYALTY_EARN_POINT", "");
        if (strLoyalityEarnPoinData != null && !strLoyalityEarnPoinData.isEmpty() && !strLoyalityEarnPoinData.toString().equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(strLoyalityEarnPoinData);
                setloyalityEarnData(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Connectivity is checked only on the uncached path; without a network the snackbar is
            // shown and the page stays unfilled.
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getEarnPoinDetails();
            } else {
                noInternetSnackbar();
            }

        }
        return view;
    }

    private void getEarnPoinDetails() {
        // Timeout is in milliseconds, so 30_000 is 30 seconds. The Basic Authorization header is
        // added to this fragment's own client, and the GET goes to CommonApi.apiMainUrl with
        // "Loyalty" appended.
        client.setTimeout(30_000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "Loyalty", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                // The first request shows a non-cancelable dialog under the tag LOYALITYEARNPOINT;
                // if a dialog from an earlier request is still held, it is dismissed and replaced
                // by a new one.
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "LOYALITYEARNPOINT");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "LOYALITYEARNPOINT");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Clearing the row list before parsing keeps a repeated reply from doubling
                    // the rows.
                    if (arrayListEarnPoint.size() > 0) {
                        arrayListEarnPoint.clear();
                    }
                    // getString throws JSONException if message or status is missing, which skips
                    // both branches and leaves only a stack trace. Only status "success", in any
                    // letter case, caches the raw reply and renders it; any other status shows the
                    // server's message in a dialog tagged LoyalityEarnPoint.
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        myPreference.saveStringInPreference("LOYALTY_EARN_POINT", response.toString());
                        myPreference.commitPreference();
                        setloyalityEarnData(response);
                    } else {
                        showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok", "", "LoyalityEarnPoint");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // With a null errorResponse the fixed fallback text is shown; an error object
                // without a message key gives an empty string from optString.
                showCustomDialog(getActivity(), "Nikon Alert !", errorResponse != null ? errorResponse.optString("message") : "Something went wrong, please try again.", "Ok", "", "LoyalityEarnPoint");
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Each retry turns on redirect following for the client.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure and dismisses the dialog that onStart
                // assigned to mLoginView.
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Binds the title and description, then walks the tier list. Index 0 fills the silver text and
     * image, index 1 the gold, and any later index the platinum, always read from entry 2. Each
     * tier's text is its point value plus " POINTS", so 500 gives "500 POINTS". Images load
     * through Glide resized to 1000 by 1000, with the source cached on disk, no animation, and
     * gallery_noimage shown on error.
     */
    public void setData() {
        tvTitle.setText(strMainTitle);
        tvDescription.setText(strMainDes);
        for (int i = 0; i < arrayListLevel.size(); i++) {
            if (i == 0) {
                tvSilverPoint.setText(arrayListLevel.get(0).getloyalityNikonPoint()+" POINTS");
                Glide.with(getActivity())
                        .load(arrayListLevel.get(0).getloyalityImage())
                        .error(R.drawable.gallery_noimage)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(1000, 1000)
                        .dontAnimate()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // Returning false lets Glide carry on with its default handling,
                            // showing the error drawable here or the loaded image in
                            // onResourceReady; the listener only hides the spinner.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                progress1.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progress1.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(ivSilver);
            } else if (i == 1) {
                tvGoldPoint.setText(arrayListLevel.get(1).getloyalityNikonPoint()+" POINTS");
                Glide.with(getActivity())
                        .load(arrayListLevel.get(1).getloyalityImage().replaceAll("https","http"))
                        .error(R.drawable.gallery_noimage)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(1000, 1000)
                        .dontAnimate()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                progress2.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progress2.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(ivGold);
            } else {
                tvPlatinumPoint.setText(arrayListLevel.get(2).getloyalityNikonPoint()+" POINTS");
                Glide.with(getActivity())
                        .load(arrayListLevel.get(2).getloyalityImage())
                        .error(R.drawable.gallery_noimage)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(1000, 1000)
                        .dontAnimate()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                progress3.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progress3.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(ivPlatinum);
            }
        }
    }

    /**
     * Parses one reply into the two string fields and the two lists. Any missing key or wrong type
     * throws; the exception is caught below and only printed, so nothing after that point is
     * applied, including setData. Level entries read Level_Name, Level_Image and Points, and earn
     * entries read title, Description, TypeImage, both Rwardpoint values, Point1 and Point2.
     */
    private void setloyalityEarnData(JSONObject response) {
        try {

            strMainTitle = response.getString("title");
            strMainDes = response.getString("Description");
            JSONArray jsonArrayLevel = response.getJSONArray("GetLevelType");
            if (jsonArrayLevel.length() > 0) {
                for (int i = 0; i < jsonArrayLevel.length(); i++) {
                    JSONObject jsonObject = jsonArrayLevel.getJSONObject(i);
                    LoyalityEarnPointModel loyalityEarnPointModel = new LoyalityEarnPointModel();
                    loyalityEarnPointModel.setloyalityTitle(jsonObject.getString("Level_Name"));
                    loyalityEarnPointModel.setloyalityImage(jsonObject.getString("Level_Image"));
                    loyalityEarnPointModel.setloyalityNikonPoint(jsonObject.getInt("Points"));
                    arrayListLevel.add(loyalityEarnPointModel);
                }
            }

            // The adapter is created only when PointonList has entries; with an empty array the
            // RecyclerView keeps the adapter it already has, which is none on a fresh view.
            JSONArray jsonArray = response.getJSONArray("PointonList");
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LoyalityEarnPointModel loyalityEarnPointModel = new LoyalityEarnPointModel();
                    loyalityEarnPointModel.setloyalityTitle(jsonObject.getString("title"));
                    loyalityEarnPointModel.setloyalityDes(jsonObject.getString("Description"));
                    loyalityEarnPointModel.setloyalityImage(jsonObject.getString("TypeImage"));
                    loyalityEarnPointModel.setloyalityNikonPoint(jsonObject.getInt("Rwardpoint_nikon"));
                    loyalityEarnPointModel.setloyalityNonNikonPoint(jsonObject.getInt("Rwardpoint_nonnikon"));
                    loyalityEarnPointModel.setloyalitypoint1(jsonObject.getString("Point1"));
                    loyalityEarnPointModel.setloyalitypoint2(jsonObject.getString("Point2"));
                    arrayListEarnPoint.add(loyalityEarnPointModel);
                }

                loyalityEarnPointAdapter = new LoyalityEarnPointAdapter(getActivity(), arrayListEarnPoint);
                rvLoyality.setAdapter(loyalityEarnPointAdapter);
            }

            // Runs even when both arrays are empty; then only the title and description change.
            setData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same white-text no-internet Snackbar as the dashboard's, anchored to this screen's
     * CoordinatorLayout.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteLoyalityearnpoint, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView snackbarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }
}
