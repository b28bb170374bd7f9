/*
 * Shows the stores within a chosen radius of the device, both as a list and as markers on a map.
 * Picking a distance in the spinner calls getLocation, which reads a GPS fix and passes it to
 * getStoreLocator. getStoreLocator sends a GET request whose success handler builds models from
 * "DealerData", binds them to the list and adds one marker per store. Each marker's snippet packs
 * its details for CustomInfoWindowAdapter, which also records the store's coordinates for
 * openDirection. mMap is only set in onMapReady, so that callback must run before a success
 * response arrives.
 */
package com.belvelia.india.Fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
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
import com.belvelia.india.Adapter.NearestStoreLocatorAdapter;
import com.belvelia.india.Model.StoreLocatorModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.GPSTracker;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onLocationChanged is empty, so the position is only read when getLocation runs, on a spinner
 * selection, not pushed by location updates.
 */
public class StoreLocatorNearestFragment extends BaseDialogFragment implements OnMapReadyCallback, LocationListener {

    CoordinatorLayout cordianteNearestStoreLocator;
    ConnectionDetector cd;
    View view;
    /**
     * Re-read from ConnectionDetector before each network action, so it holds the most recent
     * check, not a lasting state.
     */
    Boolean isInternetPresent = false;

    AsyncHttpClient client;

    /**
     * One list reused for every request: onSuccess clears it before refilling, and the adapter is
     * built on this same instance.
     */
    ArrayList<StoreLocatorModel> arrayStoreLocator;
    ArrayList<Integer> arraydistance;
    ArrayList<String> arraydistanceLabel;

    RecyclerView rvCyclerViewStoreLocator;
    LayoutInflater inflate1;

    CatLoadingView mLoginView;
    TextView tvAllStoreCenter, tvNeartestStoreCenter, tvNoData;
    FrameLayout llFrameStoreLocatorMap;

    NearestStoreLocatorAdapter nearestStoreLocatorAdapter;
    Spinner distence_spinner;
    private GoogleMap mMap;
    GPSTracker gps;
    /**
     * The last fix accepted by getLocation, still 0.0 before any fix. Used for the "all stores"
     * arguments and as the start point of directions.
     */
    double latitude, longtitude;
    /**
     * Written by getInfoWindow each time a window is drawn, so openDirection routes to the store
     * whose window was drawn last.
     */
    double markerLatitude, markerLongtitude;
    MyPreference myPreference;
    ImageView imgLeftSpinnerDis;

    public static final int REQUEST_CHECK_SETTINGS = 199;

    int dataCount = 0;
    int updatedetailstype = 0;
    JSONObject jsonObject;
    String jsonCompelteData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_nearest_storelocator_fragment, container, false);

        ((MainActivity) getActivity()).tv_title.setText("STORE LOCATOR");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // arraydistance and arraydistanceLabel must stay index-aligned. The spinner shows the labels,
        // and onItemSelected reads the radius at the same position, so position 2 shows "15 Km"
        // and requests 15.
        arraydistance = new ArrayList<Integer>();
        arraydistanceLabel = new ArrayList<String>();

        arraydistance.add(5);
        arraydistance.add(10);
        arraydistance.add(15);
        arraydistance.add(20);
        arraydistance.add(25);
        arraydistance.add(30);

        arraydistanceLabel.add("5 Km");
        arraydistanceLabel.add("10 Km");
        arraydistanceLabel.add("15 Km");
        arraydistanceLabel.add("20 Km");
        arraydistanceLabel.add("25 Km");
        arraydistanceLabel.add("30 Km");


        client = new AsyncHttpClient();

        arrayStoreLocator = new ArrayList<>();
        cordianteNearestStoreLocator = view.findViewById(R.id.cordianteNearestStoreLocator);
        cd = new ConnectionDetector(getActivity());
        rvCyclerViewStoreLocator = view.findViewById(R.id.rvCyclerViewStoreLocator);
        inflate1 = getActivity().getLayoutInflater();
        tvAllStoreCenter = view.findViewById(R.id.tvAllStoreCenter);
        tvNeartestStoreCenter = view.findViewById(R.id.tvNeartestStoreCenter);
        llFrameStoreLocatorMap = view.findViewById(R.id.llFrameStoreLocatorMap);
        myPreference = new MyPreference(getActivity());
        distence_spinner = view.findViewById(R.id.distenceSpinner);
        imgLeftSpinnerDis = view.findViewById(R.id.imgLeftSpinnerDis);
        tvNoData = view.findViewById(R.id.tvNoData);


        tvNeartestStoreCenter.setTypeface(customFont.setOpenSansSemiBold());
        tvAllStoreCenter.setTypeface(customFont.setOpenSansSemiBold());
        tvNoData.setTypeface(customFont.setOpenSansSemiBold());

        // The arrow image next to the spinner opens the same dropdown a tap on the spinner would.
        imgLeftSpinnerDis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                distence_spinner.performClick();
            }
        });

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, arraydistanceLabel);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        distence_spinner.setAdapter(dataAdapter);


        distence_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // -1 is AdapterView.INVALID_POSITION; in that case the code selects index 2 (15
                // Km), and that selection fires this listener again with a valid position.
                if (position == -1) {
                    distence_spinner.setSelection(2);
                } else {
                    // Connectivity is checked here before the GPS read, and getLocation checks it
                    // again before the request.
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        getLocation(arraydistance.get(position));
                    } else {
                        noInternetSnackbar();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        // Vertical list; the adapter is only attached once a successful response has been parsed.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvCyclerViewStoreLocator.setLayoutManager(mLayoutManager);
        rvCyclerViewStoreLocator.setItemAnimator(new DefaultItemAnimator());

        // An empty stored value leaves dataCount at 0; any other value must be an integer string
        // or parseInt throws NumberFormatException.
        String getDataCount = myPreference.getStringFromPreference("STORE_LOCATOR_DATA_COUNT", "");
        if (!getDataCount.toString().equalsIgnoreCase("")) {
            dataCount = Integer.parseInt(getDataCount);
        }
        jsonCompelteData = myPreference.getStringFromPreference("STORE_LOCATOR_DATA", "");

        rvCyclerViewStoreLocator.setVisibility(View.VISIBLE);
        llFrameStoreLocatorMap.setVisibility(View.VISIBLE);

        // Hands the current fix to StoreLocatorFragment as strings, so before any fix it receives
        // "0.0". The fragment replaces this one in R.id.frame and is added to the back stack, so
        // Back returns here.
        tvAllStoreCenter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {

                    Fragment fragment = new StoreLocatorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("CURRENT_LATITUDE", String.valueOf(latitude));
                    bundle.putString("CURRENT_LONGITUDE", String.valueOf(longtitude));
                    fragment.setArguments(bundle);

                    FragmentTransaction fragmentTransaction =
                            getFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });

        // getMapAsync returns at once; onMapReady fills in mMap later, and until then no marker
        // can be added.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapStoreLocator);
        mapFragment.getMapAsync(this);

        return view;
    }

    /**
     * Clicking any marker's info window starts directions. The target coordinates come from the
     * fields getInfoWindow set when it drew that window.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                openDirection();
            }
        });
        mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
    }

    // The snippet carries address@@hours@@phone@@latitude@@longitude for the info window
    protected void createMarker(String latitude, String longitude, String title, String snippet, String hours, String phone, int arrayAdapterCount) {
        // Both coordinate strings go through Double.parseDouble, which throws
        // NumberFormatException on text such as " 77.59x", so location values must be plain
        // decimals.
        mMap.addMarker(new MarkerOptions()
                .position(
                        new LatLng(Double.parseDouble(latitude), Double
                                .parseDouble(longitude))).anchor(0.5f, 0.5f)
                .title(title).snippet(snippet + "@@" + hours + "@@" + phone + "@@" + latitude + "@@" + longitude)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.marker_icon)));

        // The second animateCamera call, made straight after, interrupts this one. Each marker
        // therefore ends at zoom 12 with a 30° tilt, and after the loop the camera rests on the
        // last store that got a marker.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(Double.parseDouble(latitude), Double
                        .parseDouble(longitude)), 10));
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(Double.parseDouble(latitude), Double
                        .parseDouble(longitude))).tilt(30).zoom(12)
                .bearing(0).build();
        mMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));

    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Needs the GPS tracker to report that location is available and both coordinates to be
     * non-zero before a request is sent. selectKmRadius is passed through unchanged as
     * RadiusDistanceInKM.
     */
    protected void getLocation(int selectKmRadius) {

        gps = new GPSTracker(getActivity());
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longtitude = gps.getLongitude();

            // Double.toString(0.0) is "0.0", so a fix with either coordinate exactly zero counts
            // as no fix. For example, lat 12.97 with lon 0.0 shows the toast and sends no request.
            if (!Double.toString(latitude).toString().equalsIgnoreCase("0.0") && !Double.toString(longtitude).toString().equalsIgnoreCase("0.0")) {

                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    try {
                        getStoreLocator(latitude, longtitude, selectKmRadius);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    noInternetSnackbar();
                }
            } else {
                Toast.makeText(getActivity(), "Unable to get your location, please try again", Toast.LENGTH_SHORT).show();
            }

        } else {
            // When location is unavailable, the GPS tracker shows its settings prompt instead of a
            // search.
            gps.showSettingsAlert();
        }
    }

    // Open directions from the current location to the selected store
    private void openDirection() {
        // From a fix 12.9, 77.5 and a store at 13.0, 77.6, the query becomes
        // saddr=12.9,77.5&daddr=13.0,77.6. Both ends are plain decimals taken from the fields.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longtitude + "&daddr=" + markerLatitude + "," + markerLongtitude));
        startActivity(intent);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, dp 3 gives 4.5 +
     * 0.5 = 5.0, so the result is 5.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Only the coordinates and the radius change between calls; the state, city and type filters
     * are sent empty, distributor is "false" and results are capped at 100.
     */
    public void getStoreLocator(final double lat, final double lon, int selectKmRadius) {

        RequestParams params = new RequestParams();
        params.put("CurrentLat", lat);
        params.put("CurrentLong", lon);
        params.put("RadiusDistanceInKM", selectKmRadius);
        params.put("State", "");
        params.put("City", "");
        params.put("binoculars", "");
        params.put("experience_zones", "");
        params.put("distributor", "false");
        params.put("authorized_dealer", "");
        params.put("Limit", "100");

        // A 30-second timeout and Basic auth on the shared client apply to this request and to any
        // later ones made with it.
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        // RequestParams are appended as a query string after "GetDealer?". lat and lon are final
        // so the handler can pass the searched point to the adapter.
        client.get(getActivity(), CommonApi.apiMainUrl + "GetDealer?", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                try {
                    // Only one loading dialog is kept. A new request dismisses the dialog still
                    // showing and opens a fresh one, so quick radius changes don't stack dialogs.
                    if (mLoginView == null) {
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "GETSTOREDATANEAREST");
                        mLoginView.setCancelable(false);//dialog not cancelable
                    } else {
                        try {
                            mLoginView.dismiss();//dismiss the previous dialog
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "GETSTOREDATANEAREST");
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Cleared first so each radius shows only its own results, not these added to
                    // the previous ones.
                    if (arrayStoreLocator.size() > 0) {
                        arrayStoreLocator.clear();
                    }
                    //Clear old markers
                    mMap.clear();

                    // An empty array switches to the no-data text. A non-empty one shows the list
                    // and hides that text.
                    JSONArray dealerDataArray = response.getJSONArray("DealerData");
                    if (dealerDataArray.length() > 0) {
                        rvCyclerViewStoreLocator.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);

                        for (int i = 0; i < dealerDataArray.length(); i++) {
                            StoreLocatorModel model = new StoreLocatorModel();

                            JSONObject jsonObj = dealerDataArray.getJSONObject(i);
                            model.setstoreLocatorCountry(jsonObj.getString("country"));
                            model.setstoreLocatorHour(jsonObj.getString("hours"));
                            model.setstoreLocatorTown(jsonObj.getString("town"));
                            model.setstoreLocatorDes(jsonObj.getString("description"));
                            model.setstoreLocatorUrl(jsonObj.getString("url"));
                            model.setstoreLocatorStreet(jsonObj.getString("street"));
                            // post_code and id go through getInt, so a non-numeric value throws
                            // JSONException. The models added so far stay in the list, but no
                            // adapter or markers are set for this response.
                            model.setstoreLocatorPincode(jsonObj.getInt("post_code"));
                            model.setstoreLocatorName(jsonObj.getString("name"));
                            model.setstoreLocatorTel(jsonObj.getString("tel"));
                            model.setstoreLocatorLocation(jsonObj.getString("location"));
                            model.setstoreLocatorId(jsonObj.getInt("id"));
                            model.setstoreLocatorState(jsonObj.getString("state"));
                            model.setstoreLocatorFax(jsonObj.getString("fax"));
                            model.setstoreLocatorEmail(jsonObj.getString("email"));
                            model.setstoreLocatorBinocularsType(jsonObj.getString("binoculars"));
                            model.setstoreLocatorExperience_zonesType(jsonObj.getString("experience_zones"));
                            model.setstoreLocatorDistributorType(jsonObj.getString("distributor"));
                            model.setstoreLocatorAuthorizedDealerType(jsonObj.getString("authorized_dealer"));
                            model.setstoreLocatordistance(jsonObj.getString("Distance"));
                            arrayStoreLocator.add(model);
                        }

                        // A new adapter is built for each response, carrying the searched
                        // coordinates rather than the fields, which a later getLocation call may
                        // change.
                        nearestStoreLocatorAdapter = new NearestStoreLocatorAdapter(getActivity(), arrayStoreLocator, lat, lon);
                        rvCyclerViewStoreLocator.setAdapter(nearestStoreLocatorAdapter);

                        //Add new Markers
                        for (int i = 0; i < arrayStoreLocator.size(); i++) {
                            StoreLocatorModel model = arrayStoreLocator.get(i);
                            // The location field must hold "lat,lon". For example, "12.97,77.59"
                            // gives "12.97" and "77.59", which createMarker parses as doubles. A
                            // store whose location is empty or has no comma gets no marker.
                            String[] loc = model.getstoreLocatorLocation().split(",");
                            if (loc.length < 2) continue;
                            String storeLat = loc[0];
                            String storeLon = loc[1];
                            createMarker(storeLat, storeLon, model.getstoreLocatorName(), model.getstoreLocatorStreet() + ", " + model.getstoreLocatorTown() + ", " + model.getstoreLocatorState(), model.getstoreLocatorHour(), model.getstoreLocatorTel(), i);
                        }

                    } else {
                        rvCyclerViewStoreLocator.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Switches to the no-data view only when results were already shown. A first
                // request that fails leaves the visibility as it was.
                if (arrayStoreLocator.size() > 0) {
                    arrayStoreLocator.clear();

                    rvCyclerViewStoreLocator.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
                mLoginView.dismiss();
            }


            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // After the first retry, redirects are enabled on the shared client for this and
                // any later requests.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the dialog is dismissed here even when
                // onFailure has already done so.
                mLoginView.dismiss();
            }
        });

    }

    //Custom Info Window Adapter
    private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private View view;

        public CustomInfoWindowAdapter() {
            view = getActivity().getLayoutInflater().inflate(R.layout.marker_popup, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            if (marker != null
                    && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            TextView tvCenterName = ((TextView) view.findViewById(R.id.tvCenterName));
            TextView tvCenterAddress = ((TextView) view.findViewById(R.id.tvCenterAddress));
            TextView tvCenterWorkingHour = ((TextView) view.findViewById(R.id.tvCenterWorkingHour));
            TextView tvCenterPhone = ((TextView) view.findViewById(R.id.tvCenterPhone));

            // The snippet is split back into the five parts createMarker joined. "a,
            // b@@9-6@@p@@12.97@@77.59" gives an address of "a, b", hours "9-6", phone "p", 12.97
            // and 77.59. An address containing "@@" would shift every later index.
            String str = marker.getSnippet();
            String ar[] = str.split("@@");
            String address = ar[0];
            String hours = ar[1];
            String phone = ar[2];
            // Drawing the window also sets the directions target, so it is this side effect that
            // makes an info-window click route to the right store.
            markerLatitude = Double.parseDouble(ar[3]);
            markerLongtitude = Double.parseDouble(ar[4]);

            String title = marker.getTitle();
            // Elements from split are never null, so of these checks only the title one can change
            // the result. A marker with no title shows an empty name.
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

            if (hours != null) {
                tvCenterWorkingHour.setText(hours);
            } else {
                tvCenterWorkingHour.setText("");
            }

            if (phone != null) {
                tvCenterPhone.setText(phone);
            } else {
                tvCenterPhone.setText("");
            }

            return view;
        }

    }

    /**
     * The default snackbar text view is recolored white before showing, so the no-internet message
     * is readable on the bar.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteNearestStoreLocator, R.string.no_internet, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        TextView tv = snackBarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }

    /**
     * Orders stores by distance parsed as a float, so "2.5" sorts before "10", where a string
     * comparison would put "10" first. Distance text that is not numeric throws
     * NumberFormatException.
     */
    Comparator<StoreLocatorModel> myComparator = new Comparator<StoreLocatorModel>() {
        @Override
        public int compare(StoreLocatorModel lhs, StoreLocatorModel rhs) {
            return Float.valueOf(lhs.getstoreLocatordistance()).compareTo(Float.valueOf(rhs.getstoreLocatordistance()));
        }
    };
}
