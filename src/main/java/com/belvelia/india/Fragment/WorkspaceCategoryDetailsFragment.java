/*
 * Shows the workshops of one level inside the host MainActivity, filtered by state, city and
 * month. The arguments read in onCreate supply the starting level and the level list that fills
 * the workshop spinner. onCreateView wires four spinners and, when a connection is found, starts
 * getState, whose response fills the state spinner. Picking a state calls getCity to refill the
 * city spinner, and each selection writes into the selected*Id fields that setWorkShopListData
 * sends as query parameters before it rebuilds the list adapter. All three requests share one
 * AsyncHttpClient and one loading-dialog field, and the flag field keeps state, city and month
 * changes from reloading until a load has returned rows.
 */
package com.belvelia.india.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.WorkshopCategoryDeatilsAdapter;
import com.belvelia.india.Model.WorkShopStateModel;
import com.belvelia.india.Model.WorkshopCategoryDetailsModel;
import com.belvelia.india.Model.WorkshopCityModel;
import com.belvelia.india.Model.WorkshopSlideModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseDialogFragment, whose showCustomDialog and onButtonYesClick are used here; the host
 * must be MainActivity because onCreateView casts getActivity() to it.
 */
public class WorkspaceCategoryDetailsFragment extends BaseDialogFragment {


    private ImageView imgWorkShopCat;
    private TextView tvWorkshopName, tvNoData, text_dec;
    /**
     * The four filter spinners; the state, city and month handlers treat a position of -1 as no
     * choice and store 0 for that filter.
     */
    private MaterialSpinner spinnerWorkshop, spinnerState, spinnerCity, spinnerMonth;
    private ProgressBar progress;
    private RecyclerView rvWorkshopCategory;
    private CatLoadingView mLoginView;
    /**
     * These adapters are built anew whenever their data is rebuilt, instead of being notified of
     * changes.
     */
    private ArrayAdapter<String> arrayMonthAdapter, arrayLevelAdapter, arrayStateAdapter, arrayCityAdapter;
    private AsyncHttpClient client;
    private ArrayList<WorkShopStateModel> arrayStateData;
    private ArrayList<WorkshopCityModel> arrayCityData;
    private ArrayList<WorkshopSlideModel> arrayWorkshopdata;
    /**
     * Level names and ids copied from arrayWorkshopdata in the same order, so a workshop spinner
     * position maps straight to a level id.
     */
    private ArrayList<String> arrayWorkshopLevel;
    /**
     * arrayStateName and arrayStateId are filled in the same loop as arrayStateData, so index i in
     * each of them refers to the same state; the spinner shows the names and its position indexes
     * the ids.
     */
    private ArrayList<String> arrayStateName;
    private ArrayList<Integer> arrayStateId;
    /**
     * City names and ids, filled together with arrayCityData in getCity, so a city spinner
     * position indexes arrayCityListId directly.
     */
    private ArrayList<String> arrayCitylistName;
    private ArrayList<Integer> arrayCityListId;
    /**
     * Rows of the list now shown; the adapter holds this same list, which is why it is cleared and
     * notified in place before a reload.
     */
    private ArrayList<WorkshopCategoryDetailsModel> arrayWorkshopCatDeyails;
    private ArrayList<Integer> arrayWorkshopLevelId;
    private CustomFont customFont;

    private WorkshopCategoryDeatilsAdapter workshopCategoryDeatilsAdapter;
    private ConnectionDetector cd;
    private CoordinatorLayout cordianteWorkshopCat;
    private LinearLayoutManager layoutManager;
    private MyPreference myPreference;
    private View v;

    private int position;
    private String selectedImageUrl;
    private String selectedImageUrlLarge;
    private String selectedWorshopName;
    private String selectedWorshopdec;
    /**
     * Sent as Level_ID; starts from the arguments and is replaced whenever the workshop spinner
     * changes.
     */
    private int selectedWorkshopId;
    /**
     * 0 is the value stored when a filter has no choice, and the value sent until one is made.
     */
    private int selectedStateId = 0, selectedCityId = 0, selectedMonthId = 0;
    /**
     * Stays 0 until a workshop load returns at least one row; after that it stays 1, and state,
     * city and month changes reload the list.
     */
    private int flag = 0;
    private Boolean isInternetPresent = false;
    /**
     * Fixed labels for the month spinner; the month that is sent comes from the spinner position,
     * not from these strings.
     */
    private static final String[] arrayMonth = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every value comes from the arguments bundle, which must be set; workshopArray must hold
        // the level list, since onCreateView loops over it with no null check.
        position = getArguments().getInt("position");
        selectedWorkshopId = getArguments().getInt("WorkshopId");
        selectedImageUrl = getArguments().getString("WorkshopImage");
        selectedImageUrlLarge = getArguments().getString("WorkshopImageLarge");
        selectedWorshopName = getArguments().getString("WorkshopName");
        selectedWorshopdec = getArguments().getString("DEC");
        arrayWorkshopdata = (ArrayList<WorkshopSlideModel>) getArguments().getSerializable("workshopArray");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast fails unless the host is MainActivity; tv_title is a static field of that
        // class, while ivBack and imgAnniversaryLogo are read from the instance.
        MainActivity mainActivity = (MainActivity) getActivity();
        MainActivity.tv_title.setText("WORKSHOP");
        mainActivity.ivBack.setVisibility(View.VISIBLE);
        mainActivity.imgAnniversaryLogo.setVisibility(View.GONE);
        // A view that already exists is reused; otherwise the layout is inflated without being
        // attached to the container, as onCreateView requires.
        if (getView() != null) {
            v = getView();
        } else {
            v = inflater.inflate(R.layout.fragment_workshopcategory_details, container, false);
        }

        imgWorkShopCat = (ImageView) v.findViewById(R.id.imgWorkShopCat);
        tvWorkshopName = (TextView) v.findViewById(R.id.tvWorkshopName);

        spinnerWorkshop = (MaterialSpinner) v.findViewById(R.id.spinnerWorkshop);
        spinnerState = (MaterialSpinner) v.findViewById(R.id.spinnerState);
        spinnerCity = (MaterialSpinner) v.findViewById(R.id.spinnerCity);

        spinnerMonth = (MaterialSpinner) v.findViewById(R.id.spinnerMonth);

        rvWorkshopCategory = (RecyclerView) v.findViewById(R.id.rvWorkshopCategory);
        progress = (ProgressBar) v.findViewById(R.id.progress);

        tvNoData = (TextView) v.findViewById(R.id.tvNoData);
        text_dec = (TextView) v.findViewById(R.id.text_dec);
        cd = new ConnectionDetector(getActivity());
        myPreference = new MyPreference(getActivity());
        cordianteWorkshopCat = v.findViewById(R.id.cordianteWorkshopCat);
        customFont = new CustomFont(getActivity());
        // Every list starts empty here, so each time the view is created the spinner data is
        // rebuilt from the arguments and the network.
        arrayWorkshopLevel = new ArrayList<String>();
        client = new AsyncHttpClient();
        arrayStateData = new ArrayList<WorkShopStateModel>();
        arrayCityData = new ArrayList<WorkshopCityModel>();
        arrayWorkshopCatDeyails = new ArrayList<WorkshopCategoryDetailsModel>();
        arrayWorkshopLevelId = new ArrayList<Integer>();
        arrayCitylistName = new ArrayList<String>();
        arrayCityListId = new ArrayList<Integer>();
        arrayStateName = new ArrayList<String>();
        arrayStateId = new ArrayList<Integer>();
        tvWorkshopName.setTypeface(customFont.setOpenSansExtraBold());

        text_dec.setTypeface(customFont.setOpenSansLight());
        tvNoData.setTypeface(customFont.setOpenSansBold());

        tvWorkshopName.setText(selectedWorshopName);
        text_dec.setText(selectedWorshopdec);


        // The state list is requested only when a connection is found; without one, a snackbar is
        // shown and the state spinner gets no adapter. Any exception from the check is printed and
        // setup goes on.
        try {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {

                getState();
            } else {
                noInternetSnackbar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies names and ids from the level list into two lists in the same order for the
        // workshop spinner.
        for (int i = 0; i < arrayWorkshopdata.size(); i++) {
            WorkshopSlideModel workshopSlideModel = arrayWorkshopdata.get(i);
            arrayWorkshopLevel.add(workshopSlideModel.getworkshopSlideName());
            arrayWorkshopLevelId.add(workshopSlideModel.getworkshopSlideId());
        }
        arrayLevelAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayWorkshopLevel);
        arrayLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Finds the index whose level id equals the one from the arguments and attaches the level
        // adapter there; with ids [4, 7, 9] and selectedWorkshopId 7, the match is at index 1.
        for (int i = 0; i < arrayWorkshopdata.size(); i++) {
            if (arrayWorkshopLevelId.get(i) == selectedWorkshopId) {
                spinnerWorkshop.setSelection(i);
                spinnerWorkshop.setAdapter(arrayLevelAdapter);
            }

        }


        // Unlike the other three handlers, this one reloads without checking flag, so a level
        // selection is the path that first fills the list and can set flag to 1.
        spinnerWorkshop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {


                // pos indexes arrayWorkshopLevelId and arrayWorkshopdata alike, because both hold
                // the levels in the same order.
                selectedWorkshopId = arrayWorkshopLevelId.get(pos);
                String workshopName = arrayWorkshopdata.get(pos).getworkshopSlideName();
                String workshopImage = arrayWorkshopdata.get(pos).getworkshopSlideImage();

                String workshopsDetails = arrayWorkshopdata.get(pos).getworkshopSlideDes();

                // Loads the chosen level's image, showing a half-size thumbnail first; the
                // listener hides the progress bar once the full image is ready.
                Glide.with(getActivity())
                        .load(workshopImage)
                        .thumbnail(0.5f)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure itself; the
                                // progress bar stays visible in that case.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                // Returning false lets Glide still put the image into
                                // imgWorkShopCat after the progress bar is hidden.
                                return false;
                            }
                        })
                        .into(imgWorkShopCat);

                // Title and description follow the chosen level before the list reload is
                // requested.
                tvWorkshopName.setText(workshopName);
                text_dec.setText(workshopsDetails);
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {

                    setWorkShopListData();
                } else {
                    noInternetSnackbar();
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        /* Month */
        arrayMonthAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayMonth);
        // The hint is shown in grey until a month is picked from the twelve entries.
        arrayMonthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMonth.setHintColor(Color.parseColor("#707070"));
        spinnerMonth.setHint("SELECT MONTH");
        spinnerMonth.setAdapter(arrayMonthAdapter);
        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // -1 resets the month filter to 0. Both branches reload only once flag is 1, so
                // before the first filled list a month change just updates selectedMonthId for the
                // next load.
                if (position == -1) {
                    selectedMonthId = 0;
                    if (flag == 1) {

                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {

                            setWorkShopListData();
                        } else {
                            noInternetSnackbar();
                        }
                    }
                } else {

                    // The value sent is the spinner's own selected position, read from the spinner
                    // instead of from the handler's argument.
                    selectedMonthId = spinnerMonth.getSelectedItemPosition();
                    if (flag == 1) {

                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {

                            setWorkShopListData();
                        } else {
                            noInternetSnackbar();
                        }
                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {


                    // -1 on the state spinner empties the city names, gives the city spinner a new
                    // adapter over the empty list and clears both ids, so the next load drops both
                    // the state and the city filter.
                    if (position == -1) {
                        if (arrayCitylistName.size() > 0) {
                            arrayCitylistName.clear();

                        }
                        if (arrayCitylistName.size() > 0) {
                            arrayCitylistName.clear();
                        }
                        arrayCityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayCitylistName);
                        arrayCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCity.setHint("SELECT CITY");
                        spinnerCity.setHintColor(Color.parseColor("#707070"));
                        spinnerCity.setAdapter(arrayCityAdapter);
                        selectedCityId = 0;

                        selectedStateId = 0;

                        if (flag == 1) {
                            isInternetPresent = cd.isInternetAvailable();
                            if (isInternetPresent) {

                                setWorkShopListData();
                            } else {
                                noInternetSnackbar();
                            }
                        }


                    } else {
                        // position indexes arrayStateData and arrayStateId together; the third
                        // state in statelist is at position 2 in both.
                        WorkShopStateModel workShopStateModel = arrayStateData.get(position);
                        selectedStateId = arrayStateId.get(position);
                        // A city picked under the previous state no longer applies.
                        selectedCityId = 0;

                        // The city request and, once flag is 1, the list reload start one after
                        // the other without waiting for each other, so the reload sends the new
                        // state id with city 0.
                        getCity(workShopStateModel.getStateId());
                        if (flag == 1) {
                            isInternetPresent = cd.isInternetAvailable();
                            if (isInternetPresent) {

                                setWorkShopListData();
                            } else {
                                noInternetSnackbar();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // On -1 the city filter drops to 0, but no reload is requested here.
                    if (position == -1) {
                        selectedCityId = 0;
                    } else {
                        // Valid because getCity fills arrayCityListId in the same loop and order
                        // as the names the city adapter shows.
                        selectedCityId = arrayCityListId.get(position);
                        if (flag == 1) {
                            isInternetPresent = cd.isInternetAvailable();
                            if (isInternetPresent) {

                                setWorkShopListData();
                            } else {
                                noInternetSnackbar();
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Nested scrolling is turned off for this RecyclerView, and rows are stacked vertically;
        // the adapter itself is only set by setWorkShopListData.
        rvWorkshopCategory.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rvWorkshopCategory.setLayoutManager(layoutManager);

        rvWorkshopCategory.setItemAnimator(new DefaultItemAnimator());


        return v;
    }


    /**
     * Requests the state list from GetStateCity with no parameters and hands a JSON response to
     * getStateData.
     */
    public void getState()

    {
        // 30000 ms is a 30-second timeout; the Basic Authorization header takes its value from
        // CommonApi and is added on the shared client before each of the three requests.
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "GetStateCity", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                try {
                    // One dialog field serves all three requests: an existing dialog is dismissed
                    // and replaced, so the field always holds the newest one, and only a dialog
                    // created while the field is null is made non-cancelable.
                    if (mLoginView == null) {
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETSTATE");
                        mLoginView.setCancelable(false);
                    } else {

                        mLoginView.dismiss();
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETSTATE");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);


                // Parsing, the preference save and the state spinner setup all happen in
                // getStateData.
                getStateData(response);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed request runs only the library's default handling; onFinish still
                // dismisses the dialog.
                super.onFailure(statusCode, headers, throwable, errorResponse);


            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Turns on redirect following for the shared client, so it also applies to every
                // later request made with it.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {

                    // Dismisses whatever dialog the field holds at this moment, which may belong
                    // to a request started later; any exception here is printed.
                    mLoginView.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the same GetStateCity endpoint for the cities of stateId, with type set to workshop,
     * then rebuilds the three city lists and the city spinner adapter from Citylist.
     */
    public void getCity(final int stateId) {

        RequestParams params = new RequestParams();
        params.put("state_id", stateId);
        params.put("type", "workshop");
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "GetStateCity", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                try {
                    if (mLoginView == null) {
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETCITY");
                        mLoginView.setCancelable(false);
                    } else {

                        // Same dialog handling as in getState, under the GETCITY tag; here an
                        // exception is dropped without printing.
                        mLoginView.dismiss();
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETCITY");
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);


                try {

                    String message = response.getString("message");
                    // The three city lists are cleared together, checked only through
                    // arrayCityData, so no city from an earlier state stays behind.
                    if (arrayCityData.size() > 0) {
                        arrayCityData.clear();
                        arrayCitylistName.clear();
                        arrayCityListId.clear();
                    }

                    String status = response.getString("status");


                    // status is compared ignoring case; anything but success shows the server's
                    // message in a dialog whose last argument is its tag, and leaves the city
                    // lists as cleared above.
                    if (status.equalsIgnoreCase("success")) {

                        JSONArray jsonArray = response.getJSONArray("Citylist");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject sdata = jsonArray.getJSONObject(i);

                            final WorkshopCityModel workshopCityModel = new WorkshopCityModel();
                            workshopCityModel.setcityId(sdata.getInt("City_id"));
                            workshopCityModel.setcityTitle(sdata.getString("CityName"));
                            arrayCitylistName.add(sdata.getString("CityName"));
                            arrayCityListId.add(sdata.getInt("City_id"));

                            arrayCityData.add(workshopCityModel);

                        }
                        // A new adapter is built over the refilled name list each time instead of
                        // notifying the old one.
                        arrayCityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayCitylistName);
                        arrayCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCity.setHint("SELECT CITY");
                        spinnerCity.setAdapter(arrayCityAdapter);
                    } else {
                        showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok", "", "GalleryDashboard");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }


            }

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
                try {

                    mLoginView.dismiss();

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Sends the current level, state, city and month ids to Workshop/GetWorkshop and rebuilds the
     * list from workshopList.
     */
    public void setWorkShopListData() {
        // Cleared before the request and again when the answer arrives, so a response replaces the
        // list instead of adding to it. The adapter shown over this list is told at once.
        if (arrayWorkshopCatDeyails.size() > 0) {
            arrayWorkshopCatDeyails.clear();
            if (workshopCategoryDeatilsAdapter != null) {
                workshopCategoryDeatilsAdapter.notifyDataSetChanged();
            }
        }


        // With level 7 and no state, city or month chosen, the query is Level_ID=7, StateId=0,
        // cityId=0 and month=0.
        RequestParams paramValues = new RequestParams();
        paramValues.put("Level_ID", selectedWorkshopId);
        paramValues.put("StateId", selectedStateId);
        paramValues.put("cityId", selectedCityId);
        paramValues.put("month", selectedMonthId);
        client.setTimeout(30000);
        // Prints the request URL followed by its encoded parameters to standard output.
        System.out.println("pppp  " + CommonApi.apiMainUrl + "Workshop/GetWorkshop" + paramValues);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "Workshop/GetWorkshop", paramValues, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                try {
                    // Same replace-or-create dialog handling as the other requests, under the
                    // GETWORKSHOP tag.
                    if (mLoginView == null) {
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETWORKSHOP");
                        mLoginView.setCancelable(false);
                    } else {

                        mLoginView.dismiss();
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETWORKSHOP");
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);


                try {
                    System.out.println("rrrrresponce  " + response);
                    if (arrayWorkshopCatDeyails.size() > 0) {
                        arrayWorkshopCatDeyails.clear();
                    }
                    // The message is read but not kept; a missing message key still throws a
                    // JSONException, which skips the rest of the parsing.
                    response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // Only a non-empty list sets flag to 1 and shows the RecyclerView; an
                        // empty list or a status other than success shows tvNoData instead and
                        // leaves flag unchanged.
                        if (response.getJSONArray("workshopList").length() > 0) {
                            flag = 1;
                            tvNoData.setVisibility(View.GONE);
                            rvWorkshopCategory.setVisibility(View.VISIBLE);

                            JSONArray jsonArray = response.getJSONArray("workshopList");
                            // Each item becomes one model; a missing key or wrong type throws a
                            // JSONException, which ends the loop with the rows parsed so far in
                            // the list and no new adapter set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject sdata = jsonArray.getJSONObject(i);

                                final WorkshopCategoryDetailsModel workshopCategoryDetailsModel = new WorkshopCategoryDetailsModel();
                                workshopCategoryDetailsModel.setworkshopCatId(sdata.getInt("Workshop_Id"));
                                workshopCategoryDetailsModel.setworkshopCatName(sdata.getString("WorkshopName"));
                                workshopCategoryDetailsModel.setworkshopCatStatus(sdata.getString("Workshop_Status"));
                                workshopCategoryDetailsModel.setworkshopCatdetails(sdata.getString("Course_detail"));
                                workshopCategoryDetailsModel.setworkshopCatState(sdata.getString("StateName"));
                                workshopCategoryDetailsModel.setworkshopCatCity(sdata.getString("WorkshopPlace"));
                                workshopCategoryDetailsModel.setworkshopCatDate(sdata.getString("WorkshopDate"));
                                workshopCategoryDetailsModel.setworkshopAvailableSeat(sdata.getInt("AvailableSeat"));
                                arrayWorkshopCatDeyails.add(workshopCategoryDetailsModel);

                            }


                            // A new adapter is made for every load, with this fragment passed as
                            // its third argument.
                            workshopCategoryDeatilsAdapter = new WorkshopCategoryDeatilsAdapter(getActivity(), arrayWorkshopCatDeyails, WorkspaceCategoryDetailsFragment.this);
                            rvWorkshopCategory.setAdapter(workshopCategoryDeatilsAdapter);

                            workshopCategoryDeatilsAdapter.notifyDataSetChanged();


                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                            rvWorkshopCategory.setVisibility(View.GONE);
                        }


                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        rvWorkshopCategory.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }


            }

            // On failure the list stays as it was cleared before the request, and onFinish removes
            // the dialog.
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
                try {

                    mLoginView.dismiss();

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Saves the raw response under WORKSHOP_STATE_DATA, then appends each entry of statelist to
     * the three parallel state lists and sets a new adapter on the state spinner.
     */
    private void getStateData(JSONObject response) {
        try {
            String message = response.getString("message");


            String status = response.getString("status");


            if (status.equalsIgnoreCase("success")) {
                // The whole response string is written and committed before parsing, so it is
                // saved even if a later item fails to parse.
                myPreference.saveStringInPreference("WORKSHOP_STATE_DATA", response.toString());
                myPreference.commitPreference();
                JSONArray jsonArray = response.getJSONArray("statelist");
                // Entries are appended, not replaced; the lists start empty only because
                // onCreateView creates them.
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject sdata = jsonArray.getJSONObject(i);

                    final WorkShopStateModel workShopStateModel = new WorkShopStateModel();
                    workShopStateModel.setStateId(sdata.getInt("state_id"));
                    workShopStateModel.setStateTitle(sdata.getString("State_Name"));
                    arrayStateName.add(sdata.getString("State_Name"));
                    arrayStateId.add(sdata.getInt("state_id"));

                    arrayStateData.add(workShopStateModel);

                }
                arrayStateAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayStateName);
                arrayStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerState.setHint("SELECT STATE");
                spinnerState.setHintColor(Color.parseColor("#707070"));
                spinnerState.setAdapter(arrayStateAdapter);


            } else {
                // A status other than success shows the server's message, and this call sets no
                // adapter on the state spinner.
                showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok", "", "GalleryDashboard");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a long snackbar with the no-internet string on the coordinator layout; its text view
     * is found through the Material id snackbar_text and turned white.
     */
    public void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteWorkshopCat, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView text = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();

    }


    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("SKIP_LOGIN_TYPE")) {

            // Opens LoginRegisterActivity with SKIP_LOGIN_INSTANCE set to BACK_OLD_INSTANCE;
            // overridePendingTransition(0, 0) turns off the switch animation.
            Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
            intent.putExtra("SKIP_LOGIN_INSTANCE", "BACK_OLD_INSTANCE");
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);

        }

    }
}
