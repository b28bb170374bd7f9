/*
 * Shows a store locator screen: on open it loads the dealer state and town lists into two
 * spinners, and a search button queries dealers filtered by the chosen state, town and four
 * category switches, filling a list or a no-data message. onCreateView wires the views and
 * listeners and starts getStateCity, whose response fills the shared name lists that the spinner
 * listeners later read by index. The switch listeners and spinner listeners only record choices in
 * fields, and the search click passes those fields to getAllStoreLocator. Both requests share one
 * client and one loading dialog field, replacing any dialog already showing.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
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
import com.belvelia.india.Adapter.StoreLocatorDealerAdapter;
import com.belvelia.india.Model.StoreLocatorCityModel;
import com.belvelia.india.Model.StoreLocatorModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreLocatorFragment extends Fragment {

    /**
     * Root view inflated once in onCreateView and used for every findViewById lookup.
     */
    View view;
    SwitchCompat checkExperianceJones, checkAuthorizedDelaer, checkBinoculars, checkDistributors;
    /**
     * Category filters kept as the strings "true" or "false" rather than booleans, because
     * getAllStoreLocator compares them as text and sends them as request values.
     */
    String strCheckExpZone = "false";
    String strCheckAuthorizedDealer = "false";
    String strCheckBinocular = "false";
    String strCheckDistributor = "false";
    TextView tvSearchClick;
    RecyclerView rvStoreLocatorList;
    StoreLocatorDealerAdapter storeLocatorDealerAdapter;
    /**
     * arrayStoreLocator holds the dealers of the latest search and is the list handed to the
     * adapter; it is emptied at the start of each response.
     */
    ArrayList<StoreLocatorModel> arrayStoreLocator, arraStoreLocatorFilter;
    /**
     * One entry per distinct town, pairing the town with the state of its first appearance in the
     * city response.
     */
    ArrayList<StoreLocatorCityModel> arrayCityData;
    /**
     * arrayCitylistName and arrayCityStateName grow alongside arrayCityData, so the same index
     * names one town and its state; arrayStateName is the distinct states kept in case-insensitive
     * order; arrayCityFilterlistName holds the towns of the chosen state and backs the city
     * spinner after a state pick.
     */
    ArrayList<String> arrayCitylistName, arrayCityFilterlistName, arrayCityStateName, arrayStateName;
    MaterialSpinner spinnerState, spinnerCity;
    private ArrayAdapter<String> arrayStateAdapter, arrayCityAdapter;
    CoordinatorLayout cordianteStoreLocator;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    CustomFont customFont;
    TextView tvAllStoreCenter, tvNeartestStoreCenter, tvExp, tvAuth, tvBinocular, tvDistributor, tvNoData;
    CatLoadingView mLoginView;
    AsyncHttpClient client;
    /**
     * Device coordinates passed in through the arguments; they are used only by the list adapter
     * and are not sent with the search.
     */
    String strCurrentLat = "", StrCurrentLon = "";
    int loadFragmentType = 0;

    /**
     * Stay null until a spinner listener fires, then hold the chosen names or "" when nothing is
     * chosen; the search passes them straight into the request.
     */
    String selectedState, selectedCity;

    /**
     * Builds the screen, starts the state and town request when online, and attaches every
     * listener; nothing is searched until the search text is clicked.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity()).tv_title.setText("STORE LOCATOR");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        view = inflater.inflate(R.layout.fragment_store_locator, container, false);

        // If the fragment has no arguments, getArguments returns null and the exception is caught
        // before either assignment, so both coordinates keep their initial "".
        try {
            strCurrentLat = getArguments().getString("CURRENT_LATITUDE");
            StrCurrentLon = getArguments().getString("CURRENT_LONGITUDE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All lists are created here, before any request starts, because the response handlers and
        // listeners add to and clear them without null checks.
        arrayStoreLocator = new ArrayList<StoreLocatorModel>();
        arrayCityData = new ArrayList<StoreLocatorCityModel>();
        arrayCitylistName = new ArrayList<String>();
        arrayCityStateName = new ArrayList<String>();
        arrayStateName = new ArrayList<String>();
        arrayCityFilterlistName = new ArrayList<String>();
        arraStoreLocatorFilter = new ArrayList<StoreLocatorModel>();

        checkExperianceJones = (SwitchCompat) view.findViewById(R.id.checkExperianceJones);
        checkAuthorizedDelaer = (SwitchCompat) view.findViewById(R.id.checkAuthorizedDelaer);
        checkBinoculars = (SwitchCompat) view.findViewById(R.id.checkBinoculars);
        checkDistributors = (SwitchCompat) view.findViewById(R.id.checkDistributors);

        tvSearchClick = (TextView) view.findViewById(R.id.tvSearchClick);
        rvStoreLocatorList = (RecyclerView) view.findViewById(R.id.rvStoreLocatorList);

        spinnerState = (MaterialSpinner) view.findViewById(R.id.spinnerState);
        spinnerCity = (MaterialSpinner) view.findViewById(R.id.spinnerCity);

        cordianteStoreLocator = (CoordinatorLayout) view.findViewById(R.id.cordianteStoreLocator);
        cd = new ConnectionDetector(getActivity());
        tvAllStoreCenter = (TextView) view.findViewById(R.id.tvAllStoreCenter);
        customFont = new CustomFont(getActivity());
        tvExp = (TextView) view.findViewById(R.id.tvExp);
        tvAuth = (TextView) view.findViewById(R.id.tvAuth);
        tvBinocular = (TextView) view.findViewById(R.id.tvBinocular);
        tvDistributor = (TextView) view.findViewById(R.id.tvDistributor);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);

        // One client serves both requests, so the header and timeout set in each request method
        // apply to it as a whole.
        client = new AsyncHttpClient();

        tvNeartestStoreCenter = (TextView) view.findViewById(R.id.tvNeartestStoreCenter);

        tvAllStoreCenter.setTypeface(customFont.setOpenSansSemiBold());
        tvNeartestStoreCenter.setTypeface(customFont.setOpenSansSemiBold());
        tvExp.setTypeface(customFont.setOpenSansRegular());
        tvAuth.setTypeface(customFont.setOpenSansRegular());
        tvBinocular.setTypeface(customFont.setOpenSansRegular());
        tvDistributor.setTypeface(customFont.setOpenSansRegular());
        tvSearchClick.setTypeface(customFont.setOpenSansSemiBold());
        tvNoData.setTypeface(customFont.setOpenSansSemiBold());

        // Opens the nearest-store screen in the activity frame with an empty argument bundle;
        // adding it to the back stack lets Back return to this search screen.
        tvNeartestStoreCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isInternetPresent = cd.isInternetAvailable();

                if (isInternetPresent) {
                    Fragment fragment = new StoreLocatorNearestFragment();
                    Bundle b = new Bundle();
                    fragment.setArguments(b);

                    FragmentTransaction fgt = getFragmentManager().beginTransaction();
                    fgt.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fgt.replace(R.id.frame, fragment);
                    fgt.addToBackStack(null);
                    fgt.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });


        // The state and town lists are only requested when a connection is reported; otherwise the
        // spinners stay empty and only the snackbar appears.
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            try {
                getStateCity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            noInternetSnackbar();
        }

        LinearLayoutManager llmLinearManager = new LinearLayoutManager(getActivity());
        rvStoreLocatorList.setLayoutManager(llmLinearManager);
        rvStoreLocatorList.setItemAnimator(new DefaultItemAnimator());

        // Rebuilds the town spinner from the chosen state, clearing the filtered list first so
        // towns from an earlier state never remain.
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The code treats position -1 as nothing chosen: it empties the town list and
                    // resets both selections to "" so a later search is not narrowed by state or
                    // town.
                    if (position == -1) {
                        if (arrayCityFilterlistName.size() > 0) {
                            arrayCityFilterlistName.clear();
                        }

                        arrayCityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayCityFilterlistName);
                        arrayCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCity.setHint("Select City");
                        spinnerCity.setHintColor(ContextCompat.getColor(getActivity(), R.color.light_black_hr));
                        spinnerCity.setAdapter(arrayCityAdapter);
                        selectedState = "";
                        selectedCity = "";
                    } else {
                        if (arrayCityFilterlistName.size() > 0) {
                            arrayCityFilterlistName.clear();
                        }

                        // Indexes arrayStateName, so the adapter set in getStateCity must still
                        // wrap this same sorted list for positions to match.
                        selectedState = arrayStateName.get(position);
                        // Towns are matched to the state ignoring case and keep the order they
                        // arrived in. Example: with town data (Goa, Panaji), (Kerala, Kochi),
                        // (Goa, Margao) and Goa chosen, the spinner ends with Panaji, Margao. The
                        // adapter is rebuilt on each pass, and since it wraps the same list
                        // object, the last one shows every match.
                        for (int i = 0; i < arrayCityData.size(); i++) {
                            StoreLocatorCityModel storeLocatorCityModel = arrayCityData.get(i);
                            if (storeLocatorCityModel.getstoreLocatorStateTitle().equalsIgnoreCase(selectedState)) {
                                arrayCityFilterlistName.add(storeLocatorCityModel.getstoreLocatorCityTitle());
                            }

                            arrayCityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayCityFilterlistName);
                            arrayCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerCity.setHint("Select City");
                            spinnerCity.setHintColor(ContextCompat.getColor(getActivity(), R.color.light_black_hr));
                            spinnerCity.setAdapter(arrayCityAdapter);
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

        // Records the chosen town by indexing arrayCityFilterlistName, the list the state listener
        // places behind this spinner.
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (position == -1) {
                        selectedCity = "";
                    } else {
                        selectedCity = arrayCityFilterlistName.get(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Each switch listener maps its checked state to "true" or "false" in its own field; the
        // value is only read when a search starts.
        checkExperianceJones.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    strCheckExpZone = "true";
                } else {
                    strCheckExpZone = "false";
                }
            }
        });

        checkAuthorizedDelaer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    strCheckAuthorizedDealer = "true";
                } else {
                    strCheckAuthorizedDealer = "false";
                }
            }
        });

        checkBinoculars.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    strCheckBinocular = "true";
                } else {
                    strCheckBinocular = "false";
                }
            }
        });

        checkDistributors.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    strCheckDistributor = "true";
                } else {
                    strCheckDistributor = "false";
                }
            }
        });

        // Reads the four switch fields and both selections at click time, so changes made after
        // one search apply to the next.
        tvSearchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    getAllStoreLocator(strCheckExpZone, strCheckAuthorizedDealer, strCheckBinocular, strCheckDistributor, selectedState, selectedCity);
                } else {
                    noInternetSnackbar();
                }
            }
        });
        return view;
    }

    /**
     * Requests every dealer state and town pair and fills the state spinner plus the full town
     * list; the state listener then narrows towns from that data.
     */
    public void getStateCity() {
        // Timeout is in milliseconds, so 30 * 1000 gives 30 seconds.
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "//GetDealer?Type=city", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Keeps one loading dialog at a time: an existing one is dismissed and replaced
                // under the same tag, and it is made non-cancelable only when first created here.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETSTATECITY");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETSTATECITY");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // Empties any earlier dealer results even though this response carries only
                    // states and towns.
                    if (arrayStoreLocator.size() > 0) {
                        arrayStoreLocator.clear();
                    }

                    JSONArray arrayJsonResponse = response.getJSONArray("DealerCityData");
                    for (int i = 0; i < arrayJsonResponse.length(); i++) {
                        JSONObject jsonObject = arrayJsonResponse.getJSONObject(i);

                        // A state is added only once and the list is re-sorted after each
                        // addition. Example: entries for Kerala, Goa, Kerala leave the list as
                        // Goa, Kerala.
                        if (!arrayStateName.contains(jsonObject.getString("state"))) {
                            arrayStateName.add(jsonObject.getString("state"));
                            Collections.sort(arrayStateName, String.CASE_INSENSITIVE_ORDER);
                        }

                        // The state adapter is rebuilt for every entry; it always wraps
                        // arrayStateName, so the last rebuild shows the complete sorted list.
                        arrayStateAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayStateName);
                        arrayStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerState.setHint("Select State");
                        spinnerState.setHintColor(ContextCompat.getColor(getActivity(), R.color.light_black_hr));
                        spinnerState.setAdapter(arrayStateAdapter);


                        // Duplicates are detected by town name alone, so a town name seen again
                        // under another state is skipped and keeps its first state.
                        if (!arrayCitylistName.contains(jsonObject.getString("town"))) {
                            StoreLocatorCityModel storeLocatorCityModel = new StoreLocatorCityModel();
                            storeLocatorCityModel.setstoreLocatorCityTitle(jsonObject.getString("town"));
                            storeLocatorCityModel.setstoreLocatorStateTitle(jsonObject.getString("state"));
                            arrayCitylistName.add(jsonObject.getString("town"));
                            arrayCityStateName.add(jsonObject.getString("state"));
                            arrayCityData.add(storeLocatorCityModel);
                        }

                        arrayCityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayCitylistName);
                        arrayCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCity.setHint("Select City");
                        spinnerCity.setHintColor(ContextCompat.getColor(getActivity(), R.color.light_black_hr));
                        spinnerCity.setAdapter(arrayCityAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }

            // A failed request leaves the spinners as they were; the dialog is closed in onFinish.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            // Allows redirects on the shared client for any retried attempt and for every later
            // request.
            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);

            }

            // Runs after success or failure, so the loading dialog is closed on both paths.
            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Searches dealers using the chosen state and town plus the four category flags, then shows
     * the results or the no-data message.
     */
    public void getAllStoreLocator(String allZone, String authoriseDealer, String binoculars, String distributor, String state, String city) {

        // A category left off is sent as "" instead of "false". Example: with only binoculars
        // switched on, binoculars stays "true" while experience_zones, distributor and
        // authorized_dealer go out empty.
        if (binoculars.toString().equalsIgnoreCase("false")) {
            binoculars = "";
        }

        if (allZone.toString().equalsIgnoreCase("false")) {
            allZone = "";
        }

        if (distributor.toString().equalsIgnoreCase("false")) {
            distributor = "";
        }

        if (authoriseDealer.toString().equalsIgnoreCase("false")) {
            authoriseDealer = "";
        }

        // The search does not send the device position: latitude and longitude are blank, the
        // radius is 0 and at most 100 dealers are asked for.
        RequestParams rp = new RequestParams();
        rp.put("CurrentLat", "");
        rp.put("CurrentLong", "");
        rp.put("RadiusDistanceInKM", 0);
        rp.put("State", state);
        rp.put("City", city);
        rp.put("binoculars", binoculars);
        rp.put("experience_zones", allZone);
        rp.put("distributor", distributor);
        rp.put("authorized_dealer", authoriseDealer);
        rp.put("Limit", "100");

        System.out.println("ppppppp1   " + state);
        System.out.println("ppppppp2   " + city);
        System.out.println("ppppppp3   " + binoculars);
        System.out.println("ppppppp4   " + allZone);
        System.out.println("ppppppp5   " + distributor);
        System.out.println("ppppppp6   " + authoriseDealer);

        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "GetDealer?", rp, new JsonHttpResponseHandler() {
            // Same one-dialog rule as the state request, except the replacement dialog is also
            // made non-cancelable.
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETALLSTORE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETALLSTORE");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Clearing first means a response that fails the status check or has no
                    // dealers leaves no stale entries in the list.
                    if (arrayStoreLocator.size() > 0) {
                        arrayStoreLocator.clear();
                    }

                    // Only a status of "success", compared ignoring case, with a non-empty
                    // DealerData array shows the list; any other status or an empty array hides it
                    // and shows the no-data text.
                    if (response.getString("status").toString().equalsIgnoreCase("success")) {
                        JSONArray arrayJsonResponse = response.getJSONArray("DealerData");
                        if (arrayJsonResponse.length() > 0) {
                            rvStoreLocatorList.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                            for (int i = 0; i < arrayJsonResponse.length(); i++) {
                                JSONObject jsonObject = arrayJsonResponse.getJSONObject(i);
                                StoreLocatorModel slm = new StoreLocatorModel();
                                slm.setstoreLocatorCountry(jsonObject.getString("country"));
                                slm.setstoreLocatorHour(jsonObject.getString("hours"));
                                slm.setstoreLocatorTown(jsonObject.getString("town"));
                                slm.setstoreLocatorDes(jsonObject.getString("description"));
                                slm.setstoreLocatorUrl(jsonObject.getString("url"));
                                slm.setstoreLocatorStreet(jsonObject.getString("street"));
                                // post_code and id are read as integers, so a value that cannot be
                                // read as a number throws, ends the loop and leaves the adapter
                                // unchanged.
                                slm.setstoreLocatorPincode(jsonObject.getInt("post_code"));
                                slm.setstoreLocatorName(jsonObject.getString("name"));
                                slm.setstoreLocatorTel(jsonObject.getString("tel"));
                                slm.setstoreLocatorLocation(jsonObject.getString("location"));
                                slm.setstoreLocatorId(jsonObject.getInt("id"));
                                slm.setstoreLocatorState(jsonObject.getString("state"));
                                slm.setstoreLocatorFax(jsonObject.getString("fax"));
                                slm.setstoreLocatorEmail(jsonObject.getString("email"));
                                slm.setstoreLocatorBinocularsType(jsonObject.getString("binoculars"));
                                slm.setstoreLocatorExperience_zonesType(jsonObject.getString("experience_zones"));
                                slm.setstoreLocatorDistributorType(jsonObject.getString("distributor"));
                                slm.setstoreLocatorAuthorizedDealerType(jsonObject.getString("authorized_dealer"));
                                slm.setstoreLocatordistance(jsonObject.getString("Distance"));
                                arrayStoreLocator.add(slm);
                            }
                            // A new adapter is set for each successful search, receiving the
                            // coordinates from the arguments alongside the dealers.
                            storeLocatorDealerAdapter = new StoreLocatorDealerAdapter(getActivity(), arrayStoreLocator, strCurrentLat, StrCurrentLon);
                            rvStoreLocatorList.setAdapter(storeLocatorDealerAdapter);

                        } else {
                            rvStoreLocatorList.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rvStoreLocatorList.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }

            // The list is hidden and the no-data text shown only when earlier results existed; on
            // a first failed search both views keep their current state.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (arrayStoreLocator.size() > 0) {
                    arrayStoreLocator.clear();
                    rvStoreLocatorList.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
                // The dialog is dismissed here and again in onFinish, which also runs after a
                // failure.
                mLoginView.dismiss();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            // Runs on both success and failure, closing whatever dialog onStart created.
            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Shows a long snackbar with the no-internet text on the coordinator layout, recoloring its
     * message view to white.
     */
    private void noInternetSnackbar() {
        Snackbar mSnackbar;
        mSnackbar = Snackbar.make(cordianteStoreLocator, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView mainTextView = (TextView) (mSnackbar.getView()).findViewById(R.id.snackbar_text);
        mainTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mSnackbar.show();
    }

}
