/*
 * Shows one tab of a gallery screen. The tab position given to newInstance picks a gallery type (1
 * pro, 2 user, 3 mentor), and that type is sent as the option parameter of a GET request. The
 * entries of the response's gallerylist become rows in a RecyclerView. onCreateView either
 * rebuilds the list from a JSON response restored by onCreate or, when the device is online, calls
 * getGalleryCategoryData, whose success handler stores the response and passes it to setData. That
 * stored response is what onSaveInstanceState writes out, so a recreated fragment skips the
 * request. A second request method fills the same RecyclerView with workshop levels instead.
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
import com.belvelia.india.Adapter.GalleryCategoryAdapter;
import com.belvelia.india.Adapter.GalleryWorkshopLevelAdapter;
import com.belvelia.india.Model.GalleryCategoryDataModel;
import com.belvelia.india.Model.GalleryWorkshopLevelModel;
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

/**
 * Must be hosted by MainActivity, because onCreateView casts the activity to reach its title, back
 * button and logo views.
 */
public class GalleryTabFragment extends BaseDialogFragment {

    /**
     * Category rows backing the adapter; onSuccess clears it before setData refills it.
     */
    private ArrayList<GalleryCategoryDataModel> arrayCategoryDataModel;
    private GalleryCategoryDataModel categoryDataModel;
    private GalleryCategoryAdapter galleryCategoryAdapter;
    private RecyclerView rvGallery;
    private TextView tvSelectedGalleryName;
    private ArrayList<GalleryWorkshopLevelModel> arrayWorkshopLevelModel;
    private GalleryWorkshopLevelModel galleryWorkshopLevelModel;
    private GalleryWorkshopLevelAdapter galleryWorkshopLevelAdapter;

    private CustomFont customFont;
    private TextView tvNoData;
    private LinearLayoutManager mLayoutManager;
    private AsyncHttpClient client;
    /**
     * Loading dialog shared by both requests; it is created in onStart and dismissed in onFinish.
     */
    private CatLoadingView mLoginView;
    private ConnectionDetector cd;
    private CoordinatorLayout cordianteGalleryCat;
    /**
     * Gallery type sent as the request option and copied into every category model. On a fresh
     * load it stays empty for a position outside 1 to 3, and then no request is made.
     */
    private String strCatType = "";
    private Boolean isInternetPresent = false;
    /**
     * Last successful category response, kept so onSaveInstanceState can write it and onCreateView
     * can rebuild the list from it without a request.
     */
    private JSONObject jsonObjectCatData = null;
    private View v;
    /**
     * Tab index read from the arguments in onCreate; 1, 2 and 3 select pro, user and mentor.
     */
    private int position;

    /**
     * Stores the tab position in the arguments bundle so it survives recreation. onCreate reads it
     * back, and a fragment built without this method has no arguments to read.
     */
    public static GalleryTabFragment newInstance(int position) {
        GalleryTabFragment f = new GalleryTabFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);

        f.setArguments(b);

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        position = getArguments().getInt("position");

        // A string under GALLERY_CAT_DATA comes from onSaveInstanceState. If parsing it throws,
        // the exception is printed and jsonObjectCatData stays null, so onCreateView falls back to
        // a request.
        if (savedInstanceState != null) {

            String data = savedInstanceState.getString("GALLERY_CAT_DATA");

            try {
                jsonObjectCatData = new JSONObject(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity()).tv_title.setText("GALLERY");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // getView is normally still null at this point, so the layout is inflated; the other
        // branch reuses an existing view.
        if (getView() != null) {
            v = getView();
        } else {
            v = inflater.inflate(R.layout.fragment_gallery_category_list, container, false);
        }

        rvGallery = v.findViewById(R.id.rvGallery);

        tvSelectedGalleryName = v.findViewById(R.id.tvSelectedGalleryName);


        // New lists on every view creation mean that setData, which only appends, starts from an
        // empty list on the restored path.
        arrayCategoryDataModel = new ArrayList<GalleryCategoryDataModel>();
        arrayWorkshopLevelModel = new ArrayList<>();
        categoryDataModel = new GalleryCategoryDataModel();

        customFont = new CustomFont(getActivity());

        tvNoData = v.findViewById(R.id.tvNoData);
        client = new AsyncHttpClient();

        cd = new ConnectionDetector(getActivity());
        cordianteGalleryCat = v.findViewById(R.id.cordianteGalleryCat);


        // A restored copy of the last successful response is rebuilt here without any network
        // request or connectivity check. Only a fresh load fetches by tab position; the title and
        // type follow the tab position either way.
        if (jsonObjectCatData != null && !jsonObjectCatData.toString().equalsIgnoreCase("")) {

            // Index 0 gives an empty type and a title of just " GALLERY"; the array covers
            // positions 0 to 3.
            strCatType = new String[]{"", "pro", "user", "mentor"}[position];
            tvSelectedGalleryName.setText(strCatType.toUpperCase() + " GALLERY");
            setData(jsonObjectCatData);

        } else {

            // Each branch fixes the title and type before the request, since
            // getGalleryCategoryData reads strCatType as its option parameter. Position 0 matches
            // no branch, so the list is left unloaded.
            if (position == 2) {

                tvSelectedGalleryName.setText("USER GALLERY");
                strCatType = "user";
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {

                    getGalleryCategoryData();

                } else {

                    noInternetSnackbar();
                }

            } else if (position == 1) {

                tvSelectedGalleryName.setText("PRO GALLERY");
                strCatType = "pro";
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {

                    getGalleryCategoryData();

                } else {

                    noInternetSnackbar();
                }

            } else if (position == 3) {

                tvSelectedGalleryName.setText("MENTOR GALLERY");
                strCatType = "mentor";
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {

                    getGalleryCategoryData();

                } else {

                    noInternetSnackbar();
                }
            }
        }

        tvSelectedGalleryName.setTypeface(customFont.setOpenSansBold());

        mLayoutManager = new LinearLayoutManager(getActivity());
        rvGallery.setLayoutManager(mLayoutManager);
        rvGallery.setItemAnimator(new DefaultItemAnimator());

        return v;
    }

    /**
     * Requests the category list for strCatType, for example option=user for position 2, with a
     * 30-second timeout and Basic authorization from CommonApi. The loading dialog opens in
     * onStart and closes in onFinish.
     */
    private void getGalleryCategoryData() {

        RequestParams rp = new RequestParams();
        rp.put("option", strCatType);

        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "NikkonGallery", rp, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                super.onStart();

                // If an earlier loading dialog is still held, it is dismissed and replaced so that
                // only one GALLERYCAT dialog is showing.
                if (mLoginView == null) {

                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYCAT");
                    mLoginView.setCancelable(false);

                } else {

                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYCAT");
                }
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {

                    // Clearing first keeps rows from an earlier response from being appended
                    // again, since setData only adds.
                    if (arrayCategoryDataModel.size() > 0) {

                        arrayCategoryDataModel.clear();
                    }

                    System.out.println("mmmmmmm   " + response);

                    // getString throws if message or status is missing; control then skips to the
                    // catch block and the views stay as they were.
                    String message = response.getString("message");

                    String status = response.getString("status");

                    if (status.equalsIgnoreCase("success")) {

                        // Only a response with status success is kept for saving; any other status
                        // shows the no-data text.
                        jsonObjectCatData = response;

                        setData(response);

                    } else {

                        tvNoData.setVisibility(View.VISIBLE);
                        rvGallery.setVisibility(View.GONE);
                        tvNoData.setText("No Pic Available");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // An HTTP or network failure shows the same no-data message as an unsuccessful
                // status.
                tvNoData.setVisibility(View.VISIBLE);
                rvGallery.setVisibility(View.GONE);
                tvNoData.setText("No Pic Available");
            }

            @Override
            public void onFinish() {
                // called when request is finished
                super.onFinish();

                // The handler calls onFinish after success and after failure, so the dialog opened
                // in onStart is closed here in both cases.
                mLoginView.dismiss();

            }
        });
    }

    /**
     * Turns the gallerylist array into category models appended to arrayCategoryDataModel and puts
     * a new adapter on rvGallery; an empty array shows the no-data text instead. Callers must pass
     * it an emptied list. The type comes from strCatType, not from the JSON, so it matches the
     * tab. A missing key or wrong type throws, is caught and printed, and leaves the rows added
     * before it in the list without an adapter being set.
     */
    private void setData(JSONObject response) {

        try {

            JSONArray jsonArray = response.getJSONArray("gallerylist");
            if (jsonArray.length() > 0) {

                tvNoData.setVisibility(View.GONE);
                rvGallery.setVisibility(View.VISIBLE);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    categoryDataModel = new GalleryCategoryDataModel();
                    categoryDataModel.setgalleryCatId(object.getInt("GalleryMasterID"));
                    categoryDataModel.setgalleryCatPicUrl(object.getString("GalleryImage"));
                    categoryDataModel.setgalleryCatFirstName(object.getString("GalleryName"));
                    categoryDataModel.setgalleryCatNoPic(object.getString("totalcount"));
                    categoryDataModel.setgalleryTypeid(object.getInt("GalleryType"));
                    categoryDataModel.setgalleryCatName(strCatType);
                    categoryDataModel.setmentorId(object.getInt("MetorId"));

                    arrayCategoryDataModel.add(categoryDataModel);
                }

                galleryCategoryAdapter = new GalleryCategoryAdapter(getActivity(), arrayCategoryDataModel);
                rvGallery.setAdapter(galleryCategoryAdapter);

            } else {

                tvNoData.setVisibility(View.VISIBLE);
                rvGallery.setVisibility(View.GONE);
                tvNoData.setText("No Pic Available");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the workshop level list with no parameters and shows it in the same rvGallery,
     * replacing its adapter, so its rows take the place of any category rows. It shares client,
     * mLoginView and tvNoData with getGalleryCategoryData.
     */
    private void getGalleryWorkshopLevel() {


        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "WorkshopGalleryLevel", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                super.onStart();

                if (mLoginView == null) {

                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYCAT");
                    mLoginView.setCancelable(false);

                } else {

                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYCAT");
                }
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {

                    if (arrayWorkshopLevelModel.size() > 0) {

                        arrayWorkshopLevelModel.clear();
                    }

                    String message = response.getString("message");

                    String status = response.getString("status");

                    if (status.equalsIgnoreCase("success")) {


                        JSONArray jsonArray = response.getJSONArray("GetList");
                        if (jsonArray.length() > 0) {

                            tvNoData.setVisibility(View.GONE);
                            rvGallery.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                galleryWorkshopLevelModel = new GalleryWorkshopLevelModel();
                                galleryWorkshopLevelModel.setlevelId(object.getInt("Level_Id"));
                                galleryWorkshopLevelModel.setlevelname(object.getString("Level_name"));
                                galleryWorkshopLevelModel.setlevelDes(object.getString("Level_desc"));
                                galleryWorkshopLevelModel.setlevelImage(object.getString("Level_image"));
                                // Every level is tagged as workshop with mentor id 0, rather than
                                // with values from the response.
                                galleryWorkshopLevelModel.setcatType("workshop");
                                galleryWorkshopLevelModel.setmentorId(0);
                                arrayWorkshopLevelModel.add(galleryWorkshopLevelModel);
                            }

                            galleryWorkshopLevelAdapter = new GalleryWorkshopLevelAdapter(getActivity(), arrayWorkshopLevelModel);
                            rvGallery.setAdapter(galleryWorkshopLevelAdapter);
                        } else {

                            tvNoData.setVisibility(View.VISIBLE);
                            rvGallery.setVisibility(View.GONE);
                            tvNoData.setText("No Pic Available");
                        }

                    } else {

                        tvNoData.setVisibility(View.VISIBLE);
                        rvGallery.setVisibility(View.GONE);
                        tvNoData.setText("No Pic Available");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Unlike the category request, a failure here leaves the list and the no-data text
            // unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                // called when request is finished
                super.onFinish();

                mLoginView.dismiss();

            }
        });
    }

    /**
     * Only the last successful category response is saved; workshop levels are not, so they are
     * not restored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (jsonObjectCatData != null) {
            outState.putString("GALLERY_CAT_DATA", jsonObjectCatData.toString());
        }
    }

    /**
     * Shown instead of a request when the device is offline, so the list stays empty. The message
     * text is recoloured white through the Material snackbar_text view.
     */
    private void noInternetSnackbar() {

        Snackbar snackbar = Snackbar.make(cordianteGalleryCat, R.string.no_internet, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }
}
