/*
 * Shows one service center's details and marks its location on a map. onCreateView reads the
 * center's name, hours, address, city, state, phone, title and comma-separated coordinates from
 * the arguments, fills the text views, and asks the child map fragment for its map. onMapReady
 * then stores the map and calls createMarker, which places a custom icon at the parsed coordinates
 * and animates the camera there. The coordinates are split in onCreateView so they already exist
 * when the asynchronous map callback reads them.
 */
package com.belvelia.india.Fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;

public class ServiceCenterMapView extends BaseDialogFragment implements
        OnMapReadyCallback {

    /**
     * Set only in onMapReady; createMarker draws on it, so it can only run after the map is ready.
     */
    private GoogleMap mMap;

    private Marker marker;

    TextView tvCenterName, tvCenterAddress, tvCenterWorkingHour, tvCenterPhone;

    /**
     * Filled from the fragment arguments in onCreateView; a key missing from the bundle leaves its
     * field null.
     */
    String strCenterName, centerWorkingHour, strCenterAddress, strCenterPhoneNo, strCenterLatLong, strCenterCity, strCenterState;

    ImageView imgCenterAddress;

    LinearLayout llPhone;

    String strTitle;
    String strLat, strLong;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.service_support_map_fragment, container, false);

        // read the center's details from the fragment arguments

        strCenterName = getArguments().getString("CENTER_NAME");
        centerWorkingHour = getArguments().getString("CENTER_WORKING_HOUR");
        strCenterAddress = getArguments().getString("CENTER_ADDRESS");
        strCenterPhoneNo = getArguments().getString("CENTER_PHONE");
        strCenterLatLong = getArguments().getString("CENTER_LAT_LONG");

        strCenterState = getArguments().getString("CENTER_STATE");
        strCenterCity = getArguments().getString("CENTER_CITY");

        // The title from this argument goes on the host's toolbar; the host must be MainActivity,
        // because the casts that follow throw ClassCastException otherwise.
        strTitle = getArguments().getString("SCREEN_TITLE");


        ((MainActivity) getActivity()).tv_title.setText(strTitle);
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);

        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        //from strLatLong devide lat and long
        String latLong[] = strCenterLatLong.split(",");

        // CENTER_LAT_LONG must hold latitude and longitude separated by a comma, e.g.
        // "12.97,77.59" gives strLat "12.97" and strLong "77.59"; a value with no comma makes
        // latLong[1] throw ArrayIndexOutOfBoundsException, and a null value throws on split above.
        strLat =latLong[0];
        strLong =latLong[1];

        tvCenterName = rootView.findViewById(R.id.tvCenterName);
        imgCenterAddress = rootView.findViewById(R.id.imgCenterAddress);
        tvCenterAddress = rootView.findViewById(R.id.tvCenterAddress);
        tvCenterWorkingHour = rootView.findViewById(R.id.tvCenterWorkingHour);
        tvCenterPhone = rootView.findViewById(R.id.tvCenterPhone);

        llPhone = rootView.findViewById(R.id.llPhone);

        tvCenterName.setText(strCenterName);
        // Street, city and state are joined with ", ", e.g. "Main Road, Pune, Maharashtra"; a
        // missing city or state shows up as the text null.
        tvCenterAddress.setText(strCenterAddress + ", "+strCenterCity+ ", "+strCenterState);
        tvCenterWorkingHour.setText(centerWorkingHour);

        // An empty phone number hides the whole phone row; a null one throws here, so the argument
        // must be present.
        if(strCenterPhoneNo.toString().equalsIgnoreCase("")){
            llPhone.setVisibility(View.GONE);
        }else{
            llPhone.setVisibility(View.VISIBLE);
            // LinkMovementMethod lets any link spans in the phone text respond to taps, and the
            // link color is fixed so links match the rest of the screen.
            SpannableStringBuilder str = new SpannableStringBuilder();
            str.append(strCenterPhoneNo);
            tvCenterPhone.setText(str);
            tvCenterPhone.setMovementMethod(LinkMovementMethod.getInstance());
            tvCenterPhone.setLinkTextColor(Color.parseColor("#232323"));
        }


        // The map fragment is nested in this layout, so it is found through the child fragment
        // manager; getMapAsync calls onMapReady later, after the fields above are filled.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        return rootView;
    }

    /**
     * Map code start here
     */

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Store the map first, since createMarker draws on mMap.
        this.mMap = googleMap;

        createMarker(strLat, strLong,strCenterName,centerWorkingHour
                ,strCenterAddress,strCenterPhoneNo
        );
    }


    /**
     * Creating marker
     */
    protected void createMarker(String latitude, String longitude,
                                String name,String time,String address,String num) {


        /**
         * Below code is only for setting custom drawable as marker
         */
        Drawable circleDrawable = getResources().getDrawable(R.drawable.marker_icon);
        BitmapDescriptor markerIcon = getMarkerIconFromDrawable(circleDrawable);

        // Anchor (0.5, 0.5) centers the icon on the coordinate instead of the default
        // bottom-center point; parseDouble throws NumberFormatException on non-numeric text.
        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                .anchor(0.5f, 0.5f)
                .icon(markerIcon));


        /**
         * For zooming automatically to the marker
         */
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double
                .parseDouble(longitude)), 10));
        // A first animation zooms to level 10; this second one targets the same point at zoom 12
        // with a 30-degree tilt and bearing 0, and is the last camera change requested.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(latitude),
                Double.parseDouble(longitude))).tilt(30)
                .zoom(12).bearing(0).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Below method is for replacing default marker with the custom image marker
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        // The bitmap takes the drawable's intrinsic size, so the drawable must report a positive
        // width and height; createBitmap throws on zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // Bounds must match the bitmap, or draw would paint at whatever bounds the drawable had
        // before.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

}
