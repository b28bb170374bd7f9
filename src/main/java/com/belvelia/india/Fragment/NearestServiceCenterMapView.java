/*
 * Shows service centres in two tabs of one screen. The nearest tab reads the device position from
 * GPSTracker and asks the GetServiceCentre endpoint for centres within a radius picked on a
 * spinner, then fills a list and drops one map marker per centre. The all-centres tab calls the
 * same endpoint with state, city and centre-type filters instead of a position. The first
 * non-empty all-centres load also builds the state and city spinner lists. Each marker's snippet
 * packs address, hours, phone and coordinates with "@@"; the info window adapter unpacks it and
 * stores the centre's coordinates, and tapping the window opens directions from the device
 * position. The map arrives asynchronously in onMapReady, and the nearest-centres response handler
 * calls mMap.clear(), so it relies on onMapReady having run before a response comes back.
 */
package com.belvelia.india.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.NearestServiceCenterAdapter;
import com.belvelia.india.Adapter.ServiceCenterAdapter;
import com.belvelia.india.Model.ServiceCenterModel;
import com.belvelia.india.Model.StoreLocatorCityModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.GPSTracker;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also registered as a location listener, but onLocationChanged does nothing, so the position is
 * read only when getLocation asks GPSTracker for it.
 */
public class NearestServiceCenterMapView extends BaseDialogFragment implements OnMapReadyCallback, LocationListener {

    /**
     * The search click handler compares selectedCenterType against these same three strings, so
     * any wording change here must be made there as well, or every choice falls through to the
     * request with both flags "False".
     */
    static final String[] arrayServiceCenterType = new String[]{"All Centers", "Authorized Service Centers", "Authorized Collection Centers"};
    /**
     * selectedDistance is the radius in km last taken from arraydistance; its starting 10 is not
     * one of the spinner's values. changeStateCityType is 0 while the state and city lists may
     * still grow from all-centres results, and 1 once they are frozen.
     */
    int selectedDistance = 10, changeStateCityType = 0;
    /**
     * latitude and longtitude hold the device position from the last getLocation. markerLatitude and
     * markerLongtitude hold the center shown in the last info window.
     */
    double latitude, longtitude, markerLatitude, markerLongtitude;
    /**
     * arrayStateName holds unique state names kept sorted; arrayCitylistName holds unique town
     * names, with arrayCityStateName giving each town's state at the same index;
     * arrayCityFilterlistName holds only the towns of the chosen state and backs the city spinner
     * after a state is picked.
     */
    ArrayList<String> arraydistanceLabel, arrayCitylistName, arrayCityFilterlistName, arrayCityStateName, arrayStateName, arraylistCollectionCenter;
    /**
     * arrayServiceCenterModel backs the all-centres list and is what a row tap indexes;
     * arrayServiceCenterModelDistanceFilter backs the nearest list and the markers.
     */
    ArrayList<ServiceCenterModel> arrayServiceCenterModel, arrayServiceCenterModelDistanceFilter;
    ArrayList<Integer> arraydistance;
    /**
     * Town and state pairs collected from the first all-centres load; the state spinner filters
     * these pairs to rebuild the city choices.
     */
    ArrayList<StoreLocatorCityModel> arrayCityData;
    MyPreference myPreference;
    private GoogleMap mMap;
    TextView tvAllServiceCenter, tvNeartestStoreCenter, tvNearestnoData, tvNoDataAllCenter, tvSearchClick;
    FrameLayout llFrameStoreLocatorMap;
    LayoutInflater inflate1;
    CoordinatorLayout cordianteServiceCennter;
    Spinner distence_spinner;
    GPSTracker gps;
    RecyclerView rvCyclerViewNearestServiceCenter, rvServiceCenterList;
    NearestServiceCenterAdapter nearestServiceCenterAdapter;
    ServiceCenterAdapter serviceCenterAdapter;
    LinearLayout llNearestCenter, llAllCenter;
    ConnectionDetector cd;
    AsyncHttpClient client;
    /**
     * Refreshed from ConnectionDetector just before each request, so it only reflects the last
     * check.
     */
    Boolean isInternetPresent = false;
    /**
     * One loading dialog shared by both requests; each request's onStart shows it, or replaces one
     * that is still showing.
     */
    CatLoadingView mLoginView;
    CustomFont customFont;
    MaterialSpinner spinnerState, spinnerCity, spinnerServiceCenterType;
    /**
     * An empty string means the hint row is chosen; the values are sent as the State and City
     * parameters of the search.
     */
    String selectedState, selectedCity, selectedServiceCenterType;
    private ArrayAdapter<String> arrayStateAdapter, arrayCityAdapter, arrayServiceCenterTypeAdapter;
    /**
     * Kept across onCreateView calls, so a return from the back stack reuses the same view tree.
     */
    View view;
    /**
     * Starts as "All Centers", so a search before any type is chosen asks for both kinds of
     * centre.
     */
    private String selectedCenterType = "All Centers";

    /**
     * Builds the fragment with the given position stored under "position" in its arguments bundle.
     */
    public static NearestServiceCenterMapView newInstance(int position) {
        NearestServiceCenterMapView currentFragment = new NearestServiceCenterMapView();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        currentFragment.setArguments(bundle);
        return currentFragment;
    }

    /**
     * Reuses or inflates the view, sets the host activity's title bar, rebuilds the lists and
     * adapters and wires every listener. The first nearest-centres request comes from the distance
     * spinner's selection callback, which Android's Spinner fires once its new adapter's first
     * item is laid out.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls. A View can have only one parent, so
        // it is detached from its old container before being returned again. Every listener and
        // adapter below but the row-tap listener, kept with the view, is set up again on each call.
        boolean newView = view == null;
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        } else {
            try {
                view = inflater.inflate(R.layout.fragment_nearest_center_mapview, container, false);
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        ((MainActivity) getActivity()).tv_title.setText("SERVICE CENTERS");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        // arraydistance and arraydistanceLabel must stay index-aligned. The spinner shows the labels,
        // and the chosen position picks the number, so position 1 means "50 Km" and 50.
        arraydistance = new ArrayList<>();
        arraydistanceLabel = new ArrayList<>();
        arraydistance.add(20);
        arraydistance.add(50);
        arraydistance.add(100);
        arraydistance.add(150);
        arraydistance.add(200);
        arraydistanceLabel.add("20 Km");
        arraydistanceLabel.add("50 Km");
        arraydistanceLabel.add("100 Km");
        arraydistanceLabel.add("150 Km");
        arraydistanceLabel.add("200 Km");
        // One AsyncHttpClient per view setup is shared by both request methods, and the timeout
        // and header they set stay on it for later requests.
        client = new AsyncHttpClient();
        cordianteServiceCennter = view.findViewById(R.id.cordianteServiceCennter);
        cd = new ConnectionDetector(getActivity());
        arrayServiceCenterModelDistanceFilter = new ArrayList<>();
        rvCyclerViewNearestServiceCenter = view.findViewById(R.id.rvCyclerViewServiceCenter);
        inflate1 = getActivity().getLayoutInflater();
        // Getting GPS status
        gps = new GPSTracker(getActivity());
        tvAllServiceCenter = view.findViewById(R.id.tvAllServiceCenter);
        tvNeartestStoreCenter = view.findViewById(R.id.tvNeartestStoreCenter);
        llFrameStoreLocatorMap = view.findViewById(R.id.llFrameStoreLocatorMap);
        myPreference = new MyPreference(getActivity());
        distence_spinner = view.findViewById(R.id.distenceSpinner);
        spinnerState = view.findViewById(R.id.spinnerState);
        spinnerCity = view.findViewById(R.id.spinnerCity);
        spinnerServiceCenterType = view.findViewById(R.id.spinnerServiceCenterType);
        rvServiceCenterList = view.findViewById(R.id.rvServiceCenterList);
        tvNoDataAllCenter = view.findViewById(R.id.tvNoDataAllCenter);
        tvSearchClick = view.findViewById(R.id.tvSearchClick);
        tvNearestnoData = view.findViewById(R.id.tvNearestnoData);
        client = new AsyncHttpClient();
        arrayCityData = new ArrayList<>();
        arrayCitylistName = new ArrayList<>();
        arrayCityStateName = new ArrayList<>();
        arrayStateName = new ArrayList<>();
        // The new lists are filled again by the next all-centres load.
        changeStateCityType = 0;
        arraylistCollectionCenter = new ArrayList<>();
        arrayServiceCenterModel = new ArrayList<>();
        arrayCityFilterlistName = new ArrayList<>();
        customFont = new CustomFont(getActivity());
        llNearestCenter = view.findViewById(R.id.llNearestCenter);
        llAllCenter = view.findViewById(R.id.llAllCenter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvServiceCenterList.setLayoutManager(mLayoutManager);

        tvSearchClick.setTypeface(customFont.setOpenSansBold());
        rvServiceCenterList.setItemAnimator(new DefaultItemAnimator());
        // A tap on a centre of the all-centres list shows that centre alone, on its own map.
        if (newView) rvServiceCenterList.addOnItemTouchListener(new ServiceCenterAdapter.RecyclerTouchListener(getActivity(), rvServiceCenterList, new ServiceCenterAdapter.ClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The all-centres adapter is built on this same list, so the tapped position picks
                // the matching centre as long as no later load has replaced the list's contents.
                ServiceCenterModel center = arrayServiceCenterModel.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("CENTER_NAME", center.getserviceCenterName());
                bundle.putString("CENTER_WORKING_HOUR", center.getserviceCenterHour());
                bundle.putString("CENTER_ADDRESS", center.getserviceCenterStreet());
                bundle.putString("CENTER_PHONE", center.getserviceCenterTel());
                bundle.putString("CENTER_LAT_LONG", center.getserviceCenterLocation());
                bundle.putString("CENTER_STATE", center.getserviceCenterState());
                bundle.putString("CENTER_CITY", center.getserviceCenterTown());
                // The new fragment replaces the container R.id.frame and goes on the back stack,
                // so Back returns here and onCreateView runs again with the cached view.
                bundle.putString("SCREEN_TITLE", "SERVICE CENTERS");
                ServiceCenterMapView fragment = new ServiceCenterMapView();
                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .replace(R.id.frame, fragment).addToBackStack(null).commit();
            }

            @Override
            public void onLongClick(View v, int position) {
            }
        }));
        tvNoDataAllCenter.setTypeface(customFont.setOpenSansSemiBold());
        tvNearestnoData.setTypeface(customFont.setOpenSansSemiBold());
        // Built from the labels; the listener below maps the chosen index back to arraydistance.
        ArrayAdapter<String> distanceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.
                simple_spinner_item, arraydistanceLabel);
        distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        distence_spinner.setAdapter(distanceAdapter);
        llNearestCenter.setVisibility(View.VISIBLE);
        llAllCenter.setVisibility(View.GONE);
        tvAllServiceCenter.setTypeface(customFont.setOpenSansSemiBold());
        tvNeartestStoreCenter.setTypeface(customFont.setOpenSansSemiBold());
        distence_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // A position of -1 moves the selection to index 1, "50 Km", which fires this
                // listener again; any real position picks the radius and reloads nearest centres
                // if the network is up.
                if (pos == -1) {
                    distence_spinner.setSelection(1);
                } else {
                    selectedDistance = arraydistance.get(pos);
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        getLocation(selectedDistance);
                    } else {
                        noInternetSnackbar();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        rvCyclerViewNearestServiceCenter.setLayoutManager(mLayoutManager1);
        rvCyclerViewNearestServiceCenter.setItemAnimator(new DefaultItemAnimator());
        rvCyclerViewNearestServiceCenter.setVisibility(View.VISIBLE);
        llFrameStoreLocatorMap.setVisibility(View.VISIBLE);
        // The map fragment is a child of this fragment found by its id; getMapAsync calls
        // onMapReady later, which sets mMap.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapStoreLocator);
        mapFragment.getMapAsync(this);

        // Turns the chosen centre type into the service_center and collection_center flags. For
        // example, "Authorized Collection Centers" sends "False" and "True". The coordinates
        // passed here are not sent to the server by getAllServiceCenter; they only reach the list
        // adapter.
        tvSearchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    if (selectedCenterType.toString().equalsIgnoreCase("Authorized Service Centers")) {
                        getAllServiceCenter(0, String.valueOf(latitude), String.valueOf(longtitude), selectedState, selectedCity, "True", "False");
                    } else if (selectedCenterType.toString().equalsIgnoreCase("Authorized Collection Centers")) {
                        getAllServiceCenter(0, String.valueOf(latitude), String.valueOf(longtitude), selectedState, selectedCity, "False", "True");
                    } else if (selectedCenterType.toString().equalsIgnoreCase("All Centers")) {
                        getAllServiceCenter(0, String.valueOf(latitude), String.valueOf(longtitude), selectedState, selectedCity, "True", "True");
                    } else {
                        //if nothing select in service center type.
                        getAllServiceCenter(0, String.valueOf(latitude), String.valueOf(longtitude), selectedState, selectedCity, "False", "False");
                    }

                } else {
                    noInternetSnackbar();
                }
            }
        });

        // The listeners here treat position -1 as the hint row of the MaterialSpinner rather than
        // a real item.
        arrayServiceCenterTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrayServiceCenterType);
        arrayServiceCenterTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerServiceCenterType.setHintColor(Color.parseColor("#707070"));
        spinnerServiceCenterType.setHint("SELECT CENTER");
        spinnerServiceCenterType.setAdapter(arrayServiceCenterTypeAdapter);
        spinnerServiceCenterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // "SELECT CENTER" matches none of the three known types, so a search after clearing
            // the type takes the fallback branch with both flags "False".
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == -1) {
                    selectedCenterType = "SELECT CENTER";
                } else {
                    selectedCenterType = spinnerServiceCenterType.getSelectedItem().toString();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Choosing a state rebuilds the city choices from arrayCityData, keeping towns whose state
        // matches case-insensitively. For example, with pairs Pune/Maharashtra, Chennai/Tamil Nadu
        // and Mumbai/Maharashtra, choosing Maharashtra gives [Pune, Mumbai]. The hint row empties
        // the city list and both selections. Any exception thrown in here is caught and ignored.
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (position == -1) {
                        if (arrayCityFilterlistName.size() > 0) {
                            arrayCityFilterlistName.clear();
                        }
                        arrayCityAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                                arrayCityFilterlistName);
                        arrayCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCity.setHint("SELECT CITY");
                        spinnerCity.setHintColor(ContextCompat.getColor(getActivity(), R.color.light_black_hr));
                        spinnerCity.setAdapter(arrayCityAdapter);
                        selectedState = "";
                        selectedCity = "";
                    } else {
                        if (arrayCityFilterlistName.size() > 0) {
                            arrayCityFilterlistName.clear();
                        }
                        // The state adapter is built on arrayStateName, so the position indexes
                        // that list directly.
                        selectedState = arrayStateName.get(position);
                        for (int i = 0; i < arrayCityData.size(); i++) {
                            StoreLocatorCityModel cityModel = arrayCityData.get(i);
                            if (cityModel.getstoreLocatorStateTitle().equalsIgnoreCase(selectedState)) {
                                arrayCityFilterlistName.add(cityModel.getstoreLocatorCityTitle());
                            }
                            arrayCityAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                                    arrayCityFilterlistName);
                            arrayCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerCity.setHint("SELECT CITY");
                            spinnerCity.setHintColor(ContextCompat.getColor(getActivity(), R.color.light_black_hr));
                            spinnerCity.setAdapter(arrayCityAdapter);
                        }
                    }
                } catch (Exception e) {
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A real position indexes arrayCityFilterlistName, the list the state listener puts behind
        // the city spinner; the hint row clears the city, and any exception is caught and ignored.
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (position == -1) {
                        selectedCity = "";
                    } else {
                        selectedCity = arrayCityFilterlistName.get(position);
                    }
                } catch (Exception e) {
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tvNeartestStoreCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two tab labels swap backgrounds to mark which tab is active, and the two
                // content layouts swap visibility.
                tvNeartestStoreCenter.setBackgroundResource(R.drawable.ask_question_selected_background);
                tvAllServiceCenter.setBackgroundResource(R.drawable.ask_question_unseleted_background);
                llNearestCenter.setVisibility(View.VISIBLE);
                llAllCenter.setVisibility(View.GONE);
                // Setting a new adapter resets the distance spinner to its first entry when
                // switching back to this tab, so the search uses that first distance too.
                ArrayAdapter<String> distanceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.
                        simple_spinner_item, arraydistanceLabel);
                distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                distence_spinner.setAdapter(distanceAdapter);
                selectedDistance = arraydistance.get(0);
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    getLocation(selectedDistance);
                } else {
                    noInternetSnackbar();
                }
            }
        });

        // Switching to the all-centres tab loads with empty state and city and both flags "False",
        // the same request a search makes with nothing chosen.
        tvAllServiceCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llNearestCenter.setVisibility(View.GONE);
                llAllCenter.setVisibility(View.VISIBLE);
                tvAllServiceCenter.setBackgroundResource(R.drawable.ask_question_selected_background);
                tvNeartestStoreCenter.setBackgroundResource(R.drawable.ask_question_unseleted_background);
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    // On the first non-empty result this load also fills the state and city
                    // spinners, because changeStateCityType is still 0.
                    getAllServiceCenter(0, String.valueOf(latitude), String.valueOf(longtitude), "", "", "False", "False");
                } else {
                    noInternetSnackbar();
                }
            }
        });
        return view;
    }

    /**
     * Until this runs mMap is null, and both createMarker and the nearest-centres response use it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Open directions to the center when its info window is tapped
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                openDirection();
            }
        });

        // Setting a custom info window adapter for the google map
        mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
    }

    /**
     * Draws the whole info window from one view inflated once in the constructor; each call to
     * getInfoWindow overwrites its texts for the marker being shown. With the Maps API a non-null
     * getInfoWindow result is used as the entire window.
     */
    private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private View view;

        public CustomInfoWindowAdapter() {
            // Inflated with no parent, since the map takes the returned view and draws it itself.
            view = getActivity().getLayoutInflater().inflate(R.layout.marker_popup, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            if (marker != null && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            TextView tvCenterName = view.findViewById(R.id.tvCenterName);
            TextView tvCenterAddress = view.findViewById(R.id.tvCenterAddress);
            TextView tvCenterWorkingHour = view.findViewById(R.id.tvCenterWorkingHour);
            TextView tvCenterPhone = view.findViewById(R.id.tvCenterPhone);

            // createMarker joins the fields as address@@hours@@phone@@lat@@lon, so the indices
            // below follow that order. For example, "MG Road, Pune@@9-6@@12345@@18.52@@73.85"
            // gives 18.52 at index 3. A field that itself contains "@@" shifts every later index.
            String snippet = marker.getSnippet();
            String[] bits = snippet.split("@@");
            String address = bits[0];
            String workingHour = bits[1];
            String CenterPhone = bits[2];
            // openDirection reads these two fields, so tapping a window sends directions to the
            // centre whose window was drawn last.
            markerLatitude = Double.parseDouble(bits[3]);
            markerLongtitude = Double.parseDouble(bits[4]);
            String title = marker.getTitle();
            // The title comes from the marker options and can be null, in which case the name is
            // blanked.
            if (title != null) {
                tvCenterName.setText(title);
            } else {
                tvCenterName.setText("");
            }
            if (address != null) {
                tvCenterAddress.setText(address);
            } else {
                tvCenterAddress.setText("");
            }
            if (workingHour != null) {
                tvCenterWorkingHour.setText(workingHour);
            } else {
                tvCenterWorkingHour.setText("");
            }
            if (CenterPhone != null) {
                tvCenterPhone.setText(CenterPhone);
            } else {
                tvCenterPhone.setText("");
            }
            return view;
        }
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap and wraps it as a marker
     * icon. Bitmap.createBitmap throws IllegalArgumentException for a drawable with no positive
     * intrinsic size, such as a ColorDrawable, which reports -1.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Adds one marker and moves the camera to it, so after the loop in the nearest response the
     * camera ends on the last centre in the list. Double.parseDouble trims surrounding spaces but
     * throws NumberFormatException for text that is not a number.
     */
    protected void createMarker(String latitude, String longtitude, String name, String address, String workingHour, String centerPhone, int pos) {
        // The snippet order here must match the indices getInfoWindow reads back.
        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longtitude)))
                .anchor(0.5f, 0.5f).title(name).snippet(address + "@@" + workingHour + "@@" + centerPhone + "@@" + latitude + "@@" + longtitude).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon)));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longtitude)), 10));
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longtitude))) // Sets the center of the map to the marker location
                .tilt(30)                   // Sets the tilt of the camera to 30 degrees
                .zoom(12)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .build();                   // Creates a CameraPosition from the builder
        // Issued right after the plain zoom-10 move, so this tilted zoom-12 position is the final
        // camera target.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Updates the stored device position and, when both coordinates are non-zero and the network
     * is up, requests centres within distanceRadius km. A reading of exactly 0.0 for either
     * coordinate makes no request and shows no message, though the fields still take that value.
     * When GPSTracker reports no location, the fields are left unchanged.
     */
    protected void getLocation(int distanceRadius) {
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longtitude = gps.getLongitude();
            // Comparing the printed form with "0.0" is a test for the value 0.0; -0.0 prints as
            // "-0.0" and passes.
            if (!Double.toString(latitude).toString().equalsIgnoreCase("0.0") && !Double.toString(longtitude).toString().equalsIgnoreCase("0.0")) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    getNearestServiceCenterData(distanceRadius, String.valueOf(latitude), String.valueOf(longtitude), "", "", "", "");
                } else {
                    noInternetSnackbar();
                }
            }
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    /**
     * Builds a maps directions URL from the device position of the last getLocation to the centre
     * of the last info window, e.g. saddr=18.52,73.85&daddr=18.60,73.90. ACTION_VIEW lets the
     * system choose the app, and startActivity throws ActivityNotFoundException if none can open
     * it.
     */
    private void openDirection() {
        String uri = "http://maps.google.com/maps?saddr=" + latitude + "," + longtitude + "&daddr=" + markerLatitude + "," + markerLongtitude;
        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * Sends the device position and radius, with State, City and both centre flags as empty
     * strings and Limit "0". The lat and lon strings are also handed to the list adapter.
     */
    public void getNearestServiceCenterData(int radius, final String lat, final String lon, String state, String city, String serviceCenter, String collectionCenter) {
        RequestParams params = new RequestParams();
        params.put("CurrentLat", lat);
        params.put("CurrentLong", lon);
        params.put("RadiusDistanceInKM", radius);
        params.put("State", "");
        params.put("City", "");
        params.put("service_center", "");
        params.put("collection_center", "");
        params.put("Limit", "0");
        // Timeout in milliseconds, applied to the shared client.
        client.setTimeout(30000);
        // Basic authorization header built from the CommonApi value; it is set on the shared
        // client, not per request.
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        // The response handler is created on the main thread here, so its callbacks run there and
        // may touch views directly.
        client.get(getActivity(), CommonApi.apiMainUrl + "GetServiceCentre",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        try {
                            if (mLoginView == null) {
                                mLoginView = new CatLoadingView();
                                mLoginView.show(getFragmentManager(), "NEARESTSERVICECENTER");
                                mLoginView.setCancelable(false);
                            } else {
                                mLoginView.dismiss();
                                mLoginView = new CatLoadingView();
                                mLoginView.show(getFragmentManager(), "NEARESTSERVICECENTER");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // Old results and every marker are removed before parsing, so the list
                            // and the map show only this response, even when it reports no
                            // centres.
                            if (arrayServiceCenterModelDistanceFilter.size() > 0) {
                                arrayServiceCenterModelDistanceFilter.clear();
                            }
                            mMap.clear();
                            // The status check ignores case, so "Success" also counts.
                            if (response.getString("status").toString().equalsIgnoreCase("success")) {
                                JSONArray serviceCenterArray = response.getJSONArray("ServicentreData");
                                if (serviceCenterArray.length() > 0) {
                                    rvCyclerViewNearestServiceCenter.setVisibility(View.VISIBLE);
                                    tvNearestnoData.setVisibility(View.GONE);
                                    for (int i = 0; i < serviceCenterArray.length(); i++) {
                                        // Each field is read with getString or getInt, so a
                                        // missing key throws JSONException; the catch below then
                                        // stops parsing before the adapter is set and before any
                                        // marker is added.
                                        JSONObject serviceCenterData = serviceCenterArray.getJSONObject(i);
                                        ServiceCenterModel serviceCenterModel = new ServiceCenterModel();
                                        serviceCenterModel.setserviceCenterCountry(serviceCenterData.getString("country"));
                                        serviceCenterModel.setserviceCenterHour(serviceCenterData.getString("hours"));
                                        serviceCenterModel.setserviceCenterTown(serviceCenterData.getString("town"));
                                        serviceCenterModel.setserviceCenterDes(serviceCenterData.getString("description"));
                                        serviceCenterModel.setserviceCenterUrl(serviceCenterData.getString("url"));
                                        serviceCenterModel.setserviceCenterStreet(serviceCenterData.getString("street"));
                                        serviceCenterModel.setserviceCenterPincode(serviceCenterData.getInt("post_code"));
                                        serviceCenterModel.setserviceCenterName(serviceCenterData.getString("name"));
                                        serviceCenterModel.setserviceCenterTel(serviceCenterData.getString("tel"));
                                        serviceCenterModel.setserviceCenterLocation(serviceCenterData.getString("location"));
                                        serviceCenterModel.setserviceCenterId(serviceCenterData.getInt("id"));
                                        serviceCenterModel.setserviceCenterState(serviceCenterData.getString("state"));
                                        serviceCenterModel.setserviceCenterFax(serviceCenterData.getString("fax"));
                                        serviceCenterModel.setserviceCenterEmail(serviceCenterData.getString("email"));
                                        serviceCenterModel.setserviceCenterType(serviceCenterData.getString("service_center"));
                                        serviceCenterModel.setcollectionCenterType(serviceCenterData.getString("collection_center"));
                                        serviceCenterModel.setserviceCenterdistance(serviceCenterData.getString("Distance"));
                                        arrayServiceCenterModelDistanceFilter.add(serviceCenterModel);
                                    }
                                    // A new adapter over the filled list, given the device
                                    // coordinates as strings.
                                    nearestServiceCenterAdapter = new NearestServiceCenterAdapter(getActivity(), arrayServiceCenterModelDistanceFilter, lat, lon);
                                    rvCyclerViewNearestServiceCenter.setAdapter(nearestServiceCenterAdapter);
                                    // Runs over the same list the adapter shows, in the same
                                    // order, so list row j and marker j describe the same centre.
                                    for (int j = 0; j < arrayServiceCenterModelDistanceFilter.size(); j++) {
                                        ServiceCenterModel center = arrayServiceCenterModelDistanceFilter.get(j);
                                        // The server's location field is expected as "lat,lon",
                                        // for example "12.97,77.59" giving "12.97" and "77.59". A
                                        // center whose location is empty or has no comma gets no
                                        // marker.
                                        String[] latlon = center.getserviceCenterLocation().split(",");
                                        if (latlon.length < 2) continue;
                                        String latLoc = latlon[0];
                                        String lonLoc = latlon[1];
                                        createMarker(latLoc, lonLoc, center.getserviceCenterName(), center.getserviceCenterStreet() + ", " + center.getserviceCenterTown() + ", " + center.getserviceCenterState(), center.getserviceCenterHour(), center.getserviceCenterTel(), j);
                                    }
                                } else {
                                    // An empty result hides the list and shows the no-data text;
                                    // the markers were already cleared above.
                                    rvCyclerViewNearestServiceCenter.setVisibility(View.GONE);
                                    tvNearestnoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rvCyclerViewNearestServiceCenter.setVisibility(View.GONE);
                                tvNearestnoData.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        if (arrayServiceCenterModelDistanceFilter.size() > 0) {
                            arrayServiceCenterModelDistanceFilter.clear();
                            rvCyclerViewNearestServiceCenter.setVisibility(View.GONE);
                            tvNearestnoData.setVisibility(View.VISIBLE);
                        }
                        mLoginView.dismiss();
                    }

                    // Turns redirects on for the shared client when the library retries, and the
                    // setting stays for later requests.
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
     * Sends an empty position, radius 0 and the given state, city and centre flags. The lat and
     * lon arguments reach only the list adapter, not the request.
     */
    public void getAllServiceCenter(int radius, final String lat, final String lon, String state, String city, String serviceCenter, String collectionCenter) {
        RequestParams params = new RequestParams();
        params.put("CurrentLat", "");
        params.put("CurrentLong", "");
        params.put("RadiusDistanceInKM", 0);
        params.put("State", state);
        params.put("City", city);
        params.put("service_center", serviceCenter);
        params.put("collection_center", collectionCenter);
        params.put("Limit", "0");
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "GetServiceCentre",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Same dialog handling as the nearest request, under the tag
                        // "ALLSERVICECENTER".
                        if (mLoginView == null) {
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "ALLSERVICECENTER");
                            mLoginView.setCancelable(false);
                        } else {
                            mLoginView.dismiss();
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "ALLSERVICECENTER");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // Emptied before parsing, so a failed parse leaves the list with only
                            // the centres read so far.
                            if (arrayServiceCenterModel.size() > 0) {
                                arrayServiceCenterModel.clear();
                            }
                            if (response.getString("status").toString().equalsIgnoreCase("success")) {
                                JSONArray serviceCenterArray = response.getJSONArray("ServicentreData");
                                if (serviceCenterArray.length() > 0) {
                                    rvServiceCenterList.setVisibility(View.VISIBLE);
                                    tvNoDataAllCenter.setVisibility(View.GONE);
                                    for (int i = 0; i < serviceCenterArray.length(); i++) {
                                        JSONObject serviceCenterData = serviceCenterArray.getJSONObject(i);
                                        ServiceCenterModel serviceCenterModel = new ServiceCenterModel();
                                        serviceCenterModel.setserviceCenterCountry(serviceCenterData.getString("country"));
                                        serviceCenterModel.setserviceCenterHour(serviceCenterData.getString("hours"));
                                        serviceCenterModel.setserviceCenterTown(serviceCenterData.getString("town"));
                                        serviceCenterModel.setserviceCenterDes(serviceCenterData.getString("description"));
                                        serviceCenterModel.setserviceCenterUrl(serviceCenterData.getString("url"));
                                        serviceCenterModel.setserviceCenterStreet(serviceCenterData.getString("street"));
                                        serviceCenterModel.setserviceCenterPincode(serviceCenterData.getInt("post_code"));
                                        serviceCenterModel.setserviceCenterName(serviceCenterData.getString("name"));
                                        serviceCenterModel.setserviceCenterTel(serviceCenterData.getString("tel"));
                                        serviceCenterModel.setserviceCenterLocation(serviceCenterData.getString("location"));
                                        serviceCenterModel.setserviceCenterId(serviceCenterData.getInt("id"));
                                        serviceCenterModel.setserviceCenterState(serviceCenterData.getString("state"));
                                        serviceCenterModel.setserviceCenterFax(serviceCenterData.getString("fax"));
                                        serviceCenterModel.setserviceCenterEmail(serviceCenterData.getString("email"));
                                        serviceCenterModel.setserviceCenterType(serviceCenterData.getString("service_center"));
                                        serviceCenterModel.setcollectionCenterType(serviceCenterData.getString("collection_center"));
                                        serviceCenterModel.setserviceCenterdistance(serviceCenterData.getString("Distance"));
                                        // While the lists are still open, each row adds its state
                                        // if new, re-sorting case-insensitively, and its town with
                                        // that state if the town name is new. For example, states
                                        // seen as Tamil Nadu then Maharashtra end as [Maharashtra,
                                        // Tamil Nadu]. Towns are keyed by name only, so a town
                                        // name found in a second state stays under the first
                                        // state.
                                        if (changeStateCityType == 0) {
                                            if (!arrayStateName.contains(serviceCenterData.getString("state"))) {
                                                arrayStateName.add(serviceCenterData.getString("state"));
                                                Collections.sort(arrayStateName, String.CASE_INSENSITIVE_ORDER);
                                            }
                                            // The state, city and type spinners get fresh adapters
                                            // for every row, so after the loop they show the
                                            // complete lists.
                                            arrayStateAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                                                    arrayStateName);
                                            arrayStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            spinnerState.setHint("SELECT STATE");
                                            spinnerState.setHintColor(ContextCompat.getColor(getActivity(), R.color.light_black_hr));
                                            spinnerState.setAdapter(arrayStateAdapter);
                                            if (!arrayCitylistName.contains(serviceCenterData.getString("town"))) {
                                                StoreLocatorCityModel cityModel = new StoreLocatorCityModel();
                                                cityModel.setstoreLocatorCityTitle(serviceCenterData.getString("town"));
                                                cityModel.setstoreLocatorStateTitle(serviceCenterData.getString("state"));
                                                arrayCitylistName.add(serviceCenterData.getString("town"));
                                                arrayCityStateName.add(serviceCenterData.getString("state"));
                                                arrayCityData.add(cityModel);
                                            }
                                            arrayCityAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                                                    arrayCitylistName);
                                            arrayCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            spinnerCity.setHint("SELECT CITY");
                                            spinnerCity.setHintColor(ContextCompat.getColor(getActivity(), R.color.light_black_hr));
                                            spinnerCity.setAdapter(arrayCityAdapter);

                                            // Rebuilding the type adapter sets it back to its
                                            // hint.
                                            arrayServiceCenterTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrayServiceCenterType);
                                            arrayServiceCenterTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            spinnerServiceCenterType.setHint("SELECT CENTER");
                                            spinnerServiceCenterType.setHintColor(ContextCompat.getColor(getActivity(), R.color.light_black_hr));
                                            spinnerServiceCenterType.setAdapter(arrayServiceCenterTypeAdapter);
                                        }
                                        // Every row is added to the list, whether or not the
                                        // spinner lists are still open.
                                        arrayServiceCenterModel.add(serviceCenterModel);
                                    }
                                    // The adapter is given the device coordinates passed in, which
                                    // the request itself did not send.
                                    serviceCenterAdapter = new ServiceCenterAdapter(getActivity(), arrayServiceCenterModel, lat, lon);
                                    rvServiceCenterList.setAdapter(serviceCenterAdapter);
                                    // Set only after a non-empty successful load, which freezes
                                    // the state and city lists until the view is set up again.
                                    changeStateCityType = 1;
                                } else {
                                    rvServiceCenterList.setVisibility(View.GONE);
                                    tvNoDataAllCenter.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rvServiceCenterList.setVisibility(View.GONE);
                                tvNoDataAllCenter.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        mLoginView.dismiss();
                        if (arrayServiceCenterModel.size() > 0) {
                            arrayServiceCenterModel.clear();
                            rvServiceCenterList.setVisibility(View.GONE);
                            tvNoDataAllCenter.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        super.onRetry(retryNo);
                        client.setEnableRedirects(true);
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog whatever the outcome.
                        super.onFinish();
                        mLoginView.dismiss();
                    }
                });
    }

    public static final int REQUEST_CHECK_SETTINGS = 199;

    /**
     * Shows a long snackbar on the coordinator layout and sets its text white through the Material
     * snackbar_text view.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteServiceCennter, R.string.no_internet, Snackbar.LENGTH_LONG);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).
                setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }

    /**
     * Orders centres by the distance text read as a float, nearest first; "2.5" sorts before "10",
     * which a plain string comparison would reverse. Text that is not a number throws
     * NumberFormatException, and null throws NullPointerException.
     */
    Comparator<ServiceCenterModel> myComparator = new Comparator<ServiceCenterModel>() {
        @Override
        public int compare(ServiceCenterModel o1, ServiceCenterModel o2) {
            return Float.valueOf(o1.getserviceCenterdistance()).compareTo(Float.valueOf(o2.getserviceCenterdistance()));
        }
    };
}
