/*
 * Shows one product's detail screen. It takes the product id from the "ID" argument and loads the
 * product JSON over HTTP, or reuses the copy kept in the field or the saved state. It parses that
 * JSON into image, color and specification lists, then binds them to a horizontal image strip, a
 * color strip and two expandable lists. The image and color adapters are built with this fragment,
 * and Click and setImageColorWise are its public hooks for switching the large image. Tapping the
 * store-locator header runs a Google Play services chain: permission check, client connect,
 * location-settings check, location updates, and on the first usable fix a switch to the
 * nearest-store screen, while the other headers open a web-view fragment with a fixed URL.
 */
package com.belvelia.india.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.ExpandableListAdapter;
import com.belvelia.india.Adapter.ExpandableTechAdapter;
import com.belvelia.india.Adapter.ProductDetailsColorAdapter;
import com.belvelia.india.Adapter.ProductImageChangeAdapter;
import com.belvelia.india.Model.ExpandableParentModel;
import com.belvelia.india.Model.ProductDeatilsColorModel;
import com.belvelia.india.Model.ProductDeatilsSpecificationModel;
import com.belvelia.india.Model.ProductDetailsImagesModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.belvelia.india.Utills.NonScrollExpandableListView;
import com.belvelia.india.Utills.TouchImageView;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* Fragment to display the details related to the product summary, like is about the product benefits, gallery
* its features and specifications
* */

public class ProductDetailsFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, LocationListener
{
    // View instance
    private View view;

    // New member variables used to request and handle the result of a location settings check.
    public static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Request code used both when opening the app's settings page and when asking for the
     * fine-location permission. It differs from REQUEST_CHECK_SETTINGS, so the two results can be
     * told apart.
     */
    public static final int PERMISSION_REQUEST_CODE = 2;

    /**
     * Built in the store-locator click handler and read later by onConnected and
     * startLocationUpdates. Both of those therefore depend on that click having happened first.
     */
    protected LocationRequest locationRequest;
    /**
     * Created anew on each store-locator tap that passes the permission check. The settings check,
     * the update registration and the update removal all go through this client.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Last fix received in onLocationChanged. updateLocationUI reads it and then removes the
     * updates.
     */
    protected Location mCurrentLocation;//define the necessary member variables.


    // TextView that shows lists of the string
    private TextView tvLeftMove, tvRightMove, tvTitle, tvProductShare, tvPrice;
    /**
     * Product id taken from the "ID" argument and sent as the "id" query parameter of the product
     * request.
     */
    private String productId;
    private LinearLayoutManager mLayoutManager; // Show the scrolling of the recyclerview

    // Custom font
    private CustomFont customFont;

    // Progressbar
    private ProgressBar progress;

    // Catloadingview
    private CatLoadingView mLoginView;

    //ImageView
    private ImageView imgBigImage;

    // int
    private int edit = 0; // By default 0 mean we have not edited
    /**
     * Product text fields start as empty strings. setProdutDetailsData overwrites the optional
     * ones only when their key is present, and setdata treats an empty string as "not provided"
     * when it decides what to show.
     */
    private String strOverView = "";
    private String strTitle = "";
    private String overviewImage = "";
    private String strImagePath = "";
    private String strFeature = "";
    private String strPrice = "";
    private String strFootNote = "";
    /**
     * Relative path of the image in the large view. The image base URL is prepended to it for
     * loading, zooming and sharing. It is set by the overview branch of setdata, by Click and by
     * setImageColorWise, and it stays null until one of them runs.
     */
    private String selectedBigImageUrl;


    // Recyclerview instance
    private RecyclerView rvImages, rvColor;

    //expandablelistview instance
    private NonScrollExpandableListView expCommon;
    private NonScrollExpandableListView expTechSpecification;

    //expandablelistview adapter
    private ExpandableListAdapter commonlistAdapter;
    private ExpandableTechAdapter expandableTechAdapter;

    // al<recyclerview model>
    private ArrayList<ProductDetailsImagesModel> imagemodels;


    // Linear Layout
    private LinearLayout llProductImages, llProductImagesOverView, llBottomImages, llExpandable;

    // cardview
    private CardView cardView;

    //AsyncHttpClient client instance
    private AsyncHttpClient client;

    // Recycerview adapter
    private ProductImageChangeAdapter productImageChangeAdapter;
    private ProductDetailsColorAdapter productColorAdapter;

    // int
    private int totalPosition;

    /**
     * Filled while parsing and then handed to the single TECH SPECS parent built in setdata.
     */
    private ArrayList<ProductDeatilsSpecificationModel> arrayListChildProductSprcification;
    private ArrayList<ExpandableParentModel> arrylistCOmpleteSpecification;
    private ArrayList<ProductDeatilsColorModel> arratlistcolors;

    /**
     * Common header titles in display order. setdata looks them up by index 0 to 4, while the
     * group click listener matches them by text, so renaming or reordering a header has to be done
     * in both places.
     */
    private List<String> expCommonListHeader;
    /**
     * Maps each common header to its child rows; of the five, only OVERVIEW receives a row.
     */
    private HashMap<String, List<String>> expCommonListChild;
    private List<String> expTechSpeciicationListHeader;

    /**
     * Preference store where setImageColorWise saves the index of the image that matched a color.
     */
    private MyPreference myPreference;

    private ConnectionDetector cd;
    /**
     * Result of the last connectivity check, made only when there is no product JSON to reuse.
     */
    private Boolean isInternetPresent = false;
    private CoordinatorLayout cordianteProductListDetails;

    private int loadFragmentType = 0;
    /**
     * Holds the "products" object from the response, not the whole response. onSaveInstanceState
     * saves it as a string and onCreate parses it back, so the view can be rebuilt without a
     * request.
     */
    private JSONObject jsonObjectProductDetails = null;

    //Store the latitude and longitude
    private double latitude;
    /**
     * Coordinates copied from the latest fix; a fix of exactly (0.0, 0.0) is treated as no
     * position.
     */
    private double longitude;

    private int viewposition;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment has saved state. The JSON parsed here is picked up by
        // onCreateView, which runs after onCreate.
        if(savedInstanceState != null)
        {
            // get the saved product details
            String strJsondata =  savedInstanceState.getString("PRODUCT_DETAILS");
            // If parsing the saved string fails, the exception is printed and the field stays
            // null. onCreateView then falls back to a network request.
            try {
                jsonObjectProductDetails =new JSONObject(strJsondata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).tv_title.setText("PRODUCT CATALOGUE");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // The activity title and back button are set before inflating. setdata later replaces that
        // title with the product title.
        view = inflater.inflate(R.layout.fragment_product_details, container, false);
        // The fragment must be created with arguments holding an "ID" string.
        productId = getArguments().getString("ID");
        // The lists are created fresh for every view, before any data can arrive, because both the
        // response callback and the reuse path append to them.
        imagemodels = new ArrayList<>();
        rvImages = (RecyclerView) view.findViewById(R.id.rvImages);
        imgBigImage = (ImageView) view.findViewById(R.id.imgBigImage);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        tvProductShare = (TextView) view.findViewById(R.id.tvProductShare);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        expCommon = (NonScrollExpandableListView) view.findViewById(R.id.expCommon);
        expTechSpecification = (NonScrollExpandableListView) view.findViewById(R.id.expTechSpecification);

        //Http client object
        client = new AsyncHttpClient();

        // Find the linear layout
        llProductImages = (LinearLayout) view.findViewById(R.id.llProductImages);
        llProductImagesOverView = (LinearLayout) view.findViewById(R.id.llProductImagesOverView);
        llBottomImages = (LinearLayout) view.findViewById(R.id.llBottomImages);

        customFont = new CustomFont(getActivity());
        tvLeftMove = (TextView) view.findViewById(R.id.tvLeftMove);
        tvRightMove = (TextView) view.findViewById(R.id.tvRightMove);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        llExpandable = (LinearLayout) view.findViewById(R.id.llExpandable);

        // Find card view
        cardView = (CardView) view.findViewById(R.id.cardView);

        // connection detectorobject object
        cd = new ConnectionDetector(getActivity());

        // Find coordinate layout
        cordianteProductListDetails = (CoordinatorLayout) view.findViewById(R.id.cordianteProductListDetails);

        expCommonListHeader = new ArrayList<>();
        expCommonListChild = new HashMap<>();
        expTechSpeciicationListHeader = new ArrayList<>();
        arrayListChildProductSprcification = new ArrayList<>();
        arrylistCOmpleteSpecification = new ArrayList<>();
        rvColor = (RecyclerView) view.findViewById(R.id.rvColor);
        // Color swatches scroll horizontally in their own strip.
        rvColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        arratlistcolors = new ArrayList<>();

        myPreference = new MyPreference(getActivity());

        // Initialise recyclerview
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // This manager is kept in a field because the arrow buttons ask it for the first and last
        // visible positions.
        rvImages.setLayoutManager(mLayoutManager);
        rvImages.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the strip does not take part in nested scrolling with its
        // scrolling parent.
        rvImages.setNestedScrollingEnabled(false);

        // Add the header thing here for the expandable list view
        expCommonListHeader.add("STORE LOCATOR");
        expCommonListHeader.add("REGISTER THIS PRODUCT");
        expCommonListHeader.add("GET SUPPORT");
        expCommonListHeader.add("CAMERA & LENS COMPATIBILITY");
        expCommonListHeader.add("OVERVIEW");
        expTechSpeciicationListHeader.add("Tech Specs");

        // If jsonobjectproduct details is available then display the same
        if(jsonObjectProductDetails!=null && !jsonObjectProductDetails.toString().equalsIgnoreCase(""))
        {
            // Existing JSON wins over the network and is bound directly. This branch also runs
            // when Back returns from a pushed screen: the fragment instance keeps the field, so
            // the view is rebuilt without a new request, and the lists recreated above keep the
            // entries from doubling.
            setProdutDetailsData(jsonObjectProductDetails);
        }
        else {
            // check the internet connection
            isInternetPresent = cd.isInternetAvailable();

            // This method will set you all the necessary data
            if (isInternetPresent) {
                // The request is asynchronous. The view is returned right away and filled in when
                // onSuccess parses the response.
                getProductCameraDetails(productId);
            } else {
                // Without a connection nothing is requested and setdata never runs, so the lists
                // get no adapters; only the snackbar tells the user why.
                noInternetSnackbar();
            }
        }

        tvPrice.setTypeface(customFont.setOpenSansRegular());
        tvTitle.setTypeface(customFont.setOpenSansSemiBold());

        //Getting Display Object
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Screen width in pixels, used to place the group indicators near the right edge.
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        //Getting height and width of the device
        int width = displaymetrics.widthPixels;

        // Moves each group indicator to the right edge, between 50 dp and 10 dp in from the screen
        // width. At 1080 px wide and density 3.0 that is 1080 - 150 = 930 to 1080 - 30 = 1050.
        // From API 18 the relative variant is used, which follows layout direction.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            expCommon.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            expCommon.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            expTechSpecification.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            expTechSpecification.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
        } else {
            expCommon.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            expCommon.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            expTechSpecification.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            expTechSpecification.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));

        }
        // Routes taps by header text. Returning true consumes the tap, so the group does not
        // expand. Returning false lets the list expand or collapse the group as usual.
        expCommon.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                if (expCommonListHeader.get(groupPosition).toString().equalsIgnoreCase("STORE LOCATOR")) {

                    // Location work starts only with the fine-location permission. Otherwise the
                    // permission is requested and this tap does nothing more, so the user has to
                    // tap again after granting it.
                    if (checkPermission()) {
                        //Initialize Google Play Services
                        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(ProductDetailsFragment.this)
                                .addOnConnectionFailedListener(ProductDetailsFragment.this).build();
                        // connect() returns at once, and onConnected later reads locationRequest.
                        // That is why the request is built within this same tap.
                        mGoogleApiClient.connect();

                        // High-accuracy updates every 30,000 ms, accepted as often as every 5,000
                        // ms. updateLocationUI removes the updates after the first non-null fix.
                        locationRequest = LocationRequest.create()
                                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                                .setInterval(30 * 1000) // 30 seconds, in milliseconds
                                .setFastestInterval(1 * 5000); // 5 seconds, in milliseconds
                    } else {
                        requestPermission();
                    }

                    return true;
                } else if (expCommonListHeader.get(groupPosition).toString().
                        equalsIgnoreCase("REGISTER THIS PRODUCT")) {
                    // The three web branches open the same web-view fragment. They differ only in
                    // the "SHORT_URL" and "HEADER_TITLE" arguments.
                    Fragment fragment = new ProductDetailsWebview();
                    Bundle bundle = new Bundle();
                    bundle.putString("SHORT_URL", CommonApi.NIKONCOIN_WEBPAGE_URL + "en_IN/about/contact_us?");
                    bundle.putString("HEADER_TITLE","PRODUCT REGISTER");
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Replacing the shared frame and adding the transaction to the back stack lets
                    // Back return to this product screen.
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;

                } else if (expCommonListHeader.get(groupPosition).toString().equalsIgnoreCase("GET SUPPORT")) {
                    Fragment fragment = new ProductDetailsWebview();

                    Bundle bundle = new Bundle();
                    bundle.putString("SHORT_URL", CommonApi.NIKONCOIN_WEBPAGE_URL + "en_IN/service/customer_support?");
                    bundle.putString("HEADER_TITLE", "GET SUPPORT");

                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;

                } else if (expCommonListHeader.get(groupPosition).toString().equalsIgnoreCase("CAMERA & LENS COMPATIBILITY")) {

                    Fragment fragment = new ProductDetailsWebview();
                    Bundle bundle = new Bundle();
                    bundle.putString("SHORT_URL", CommonApi.NIKONSUPPORT_WEBPAGE_URL + "na/NSG_home?ctry=SG/lang=en_SG");
                    bundle.putString("HEADER_TITLE", "COMPATIBILITY");

                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
                // OVERVIEW falls through to here, so the default handling expands it and shows its
                // single text row.
                return false;
            }
        });


        // Returning false keeps the default expand and collapse behavior for every tech-spec
        // group.
        expTechSpecification.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return false;
            }
        });


        //Left move
        tvLeftMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to one item before the first visible image. With items 3 to 5 showing,
                // this asks for position 2.
                rvImages.getLayoutManager().scrollToPosition(mLayoutManager.findFirstVisibleItemPosition() - 1);
            }
        });


        /* Image Share */

        tvProductShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
               // The share text is the price, rendered from HTML to plain text, then a newline,
               // then the full URL of the image currently in the large view.
               String shareBody = Html.fromHtml(strPrice) +" \n " +(CommonApi.apiNikonAsiaImageUrl+selectedBigImageUrl);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Nikon Product" + strTitle);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // A chooser lets the user pick the target app for the plain-text share.
                startActivity(Intent.createChooser(sharingIntent, "Nikon"));
            }
        });

        // The expandable section is made visible now, before setdata gives its lists their
        // adapters.
        llExpandable.setVisibility(View.VISIBLE);


        //Right move
        tvRightMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvImages.getLayoutManager().scrollToPosition(mLayoutManager.findLastVisibleItemPosition() + 1);
            }
        });


        //Main condition, if you want to zoom image then use this method.
        imgBigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opens a full-screen dialog where the current large image can be zoomed up to 4x.
                final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.fullimage);
                dialog.show();
                final TouchImageView ivLargeImageView = (TouchImageView) dialog.findViewById(R.id.ivLargeImageView);
                ivLargeImageView.setMaxZoom(4f);

                // The image is loaded from the same URL, with the same size override and
                // disk-cache strategy as the main view. A placeholder drawable is shown if loading
                // fails.
                Glide.with(getActivity())
                        .load(CommonApi.apiNikonAsiaImageUrl+selectedBigImageUrl)
                        .error(R.drawable.user_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(1000,1000)
                        .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                    // Both listener methods return false, so Glide itself still sets the loaded
                    // image or the error drawable on the target.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(ivLargeImageView);


            }
        });

        return view;

     }

    private void getProductCameraDetails(String productId)
    {
        // Sets a 30,000 ms timeout, then adds the basic-auth header built from CommonApi's
        // credential string.
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiNikonAsiaBasicAuth);
        RequestParams param = new RequestParams();
        param.put("id", productId);
        // GETs the product endpoint with the id as a query parameter. The handler's callbacks run
        // on the thread that created it, here the main thread, so they can touch views.
        client.get(getActivity(), CommonApi.apiNikonAsiaUrl + "rest/product?", param, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Only one loading dialog is kept. An existing one is dismissed before a new one
                // is shown under the same tag.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "PRODUCTDETAILS");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "PRODUCTDETAILS");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                super.onSuccess(statusCode, headers, responseObject);

                try {
                 System.out.println("xxxxxxxx   responce"+responseObject);

                    // Only the "products" object is kept: setProdutDetailsData reads from it and
                    // onSaveInstanceState saves it. If the response lacks it, the exception is
                    // printed and nothing is bound.
                    jsonObjectProductDetails = responseObject.getJSONObject("products");
                    setProdutDetailsData(jsonObjectProductDetails);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Before a retry, the client is set to follow redirects.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the loading dialog is dismissed
                // either way. This depends on onStart having already created mLoginView.
                mLoginView.dismiss();
            }
        });
    }



    private void setProdutDetailsData(JSONObject jsonObjectProductDetails)
    {
        try {

            // The passed object must contain "product". If "product", "path" or "price" is
            // missing, an exception goes to the outer catch, setdata is skipped and nothing is
            // bound.
            JSONObject jsonObjectProduct = jsonObjectProductDetails.getJSONObject("product");

            // Optional keys keep their empty-string defaults when absent.
            if(jsonObjectProduct.has("overview"))
            {
                strOverView = jsonObjectProduct.getString("overview");
            }
            if(jsonObjectProduct.has("local_title"))
                strTitle = jsonObjectProduct.getString("local_title");
            if(jsonObjectProduct.has("overview_image"))
                overviewImage = jsonObjectProduct.getString("overview_image");

            strImagePath = jsonObjectProduct.getString("path");

           if(jsonObjectProduct.has("features"))
            strFeature = jsonObjectProduct.getString("features");

            strPrice = jsonObjectProduct.getString("price");

            //Product footnote
            if(jsonObjectProduct.has("specification_footnotes"))
            strFootNote = jsonObjectProduct.getString("specification_footnotes");

            //Json object for product image
            try {
                // Images, colors and specifications each have their own try. A broken section
                // loses only its remaining entries; it stops neither the other sections nor
                // setdata, and entries added before the error stay in the list.
                if(jsonObjectProduct.has("product_images")) {
                    JSONObject jsonObjectProductImages = jsonObjectProduct.getJSONObject("product_images");

                    if(jsonObjectProductImages.has("product_view")) {
                        // The value may be a single object, giving one image, or an array, giving
                        // one image per element. Any other type adds nothing.
                        Object json = jsonObjectProductImages.get("product_view");

                        // product_view may be a single object or an array
                        if (json instanceof JSONObject) {

                            JSONObject jsonObjectProductView = jsonObjectProductImages.getJSONObject("product_view");
                            ProductDetailsImagesModel productDetailsImagesModel = new ProductDetailsImagesModel();
                            productDetailsImagesModel.setproductImageSmallImage(jsonObjectProductView.getString("image_small"));
                            productDetailsImagesModel.setproductImageBigImage(jsonObjectProductView.getString("image_large"));
                            imagemodels.add(productDetailsImagesModel);

                        } else if (json instanceof JSONArray) {

                            JSONArray jsonArrayProductView = jsonObjectProductImages.getJSONArray("product_view");
                            for (int i = 0; i < jsonArrayProductView.length(); i++) {
                                JSONObject jsonObjectImageinloop = jsonArrayProductView.getJSONObject(i);
                                ProductDetailsImagesModel productDetailsImagesModel = new ProductDetailsImagesModel();
                                productDetailsImagesModel.setproductImageSmallImage(jsonObjectImageinloop.getString("image_small"));
                                productDetailsImagesModel.setproductImageBigImage(jsonObjectImageinloop.getString("image_large"));
                                imagemodels.add(productDetailsImagesModel);
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //colors
                if(jsonObjectProduct.has("colors")) {
                    JSONObject jsonObjectColors = jsonObjectProduct.getJSONObject("colors");

                    if(jsonObjectColors.has("variant")) {

                        JSONArray jsonArraycolors = jsonObjectColors.getJSONArray("variant");

                        // Each variant needs image_small, image_swatch and image_large. A missing
                        // key ends the loop at that variant, and earlier variants are kept.
                        for (int eachPosition = 0; eachPosition < jsonArraycolors.length(); eachPosition++) {
                            JSONObject jsonObjectChidlPosition = jsonArraycolors.getJSONObject(eachPosition);
                            ProductDeatilsColorModel productDeatilsColorModel = new ProductDeatilsColorModel();
                            productDeatilsColorModel.setimageSmall(jsonObjectChidlPosition.getString("image_small"));
                            productDeatilsColorModel.setimageSwatch(jsonObjectChidlPosition.getString("image_swatch"));
                            productDeatilsColorModel.setimageLarge(jsonObjectChidlPosition.getString("image_large"));
                            arratlistcolors.add(productDeatilsColorModel);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if(jsonObjectProduct.has("specifications")) {
                JSONObject jsonObjectSpecifications = jsonObjectProduct.getJSONObject("specifications");

                if(jsonObjectSpecifications.has("specification")) {

                    JSONArray jsonArraySpecification = jsonObjectSpecifications.getJSONArray("specification");

                    // Each entry needs "name" and "description". For example, if the third of five
                    // entries lacks "description", two specifications are kept.
                    for (int eachSpecification = 0; eachSpecification < jsonArraySpecification.length(); eachSpecification++) {
                        JSONObject jsonObjectSpecificationeachposition = jsonArraySpecification.getJSONObject(eachSpecification);
                        ProductDeatilsSpecificationModel productDeatilsSpecificationModel = new ProductDeatilsSpecificationModel();
                        productDeatilsSpecificationModel.setspicificationName(jsonObjectSpecificationeachposition.getString("name"));
                        productDeatilsSpecificationModel.setspicificationDes(jsonObjectSpecificationeachposition.getString("description"));
                        arrayListChildProductSprcification.add(productDeatilsSpecificationModel);
                    }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // setdata runs only after all three lists are filled, because it builds its adapters
            // directly over them.
            setdata();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the parsed fields and lists to the views. It must run after setProdutDetailsData, and
     * it is reached only through it.
     */
    public void setdata() {

        List<String> child1 = new ArrayList<String>();
        List<String> child2 = new ArrayList<String>();
        List<String> child3 = new ArrayList<String>();
        List<String> child4 = new ArrayList<String>();
        List<String> child5 = new ArrayList<String>();

        // OVERVIEW always gets exactly one row: the overview HTML converted to plain text, or an
        // empty string when there is no overview.
        if (strOverView.toString().equalsIgnoreCase("")) {
            child5.add("");
        } else {
            child5.add(android.text.Html.fromHtml(strOverView).toString());
        }

        // The first four headers get empty child lists. Their taps are handled by the group click
        // listener, not by expanding.
        expCommonListChild.put(expCommonListHeader.get(0), child1);
        expCommonListChild.put(expCommonListHeader.get(1), child2);
        expCommonListChild.put(expCommonListHeader.get(2), child3);
        expCommonListChild.put(expCommonListHeader.get(3), child4);
        expCommonListChild.put(expCommonListHeader.get(4), child5);

        commonlistAdapter = new ExpandableListAdapter(getActivity(), expCommonListHeader, expCommonListChild);
        expCommon.setAdapter(commonlistAdapter);

        // All specifications go under a single TECH SPECS parent, which is given the list filled
        // during parsing.
        ExpandableParentModel expandableParentModel = new ExpandableParentModel();
        expandableParentModel.setheaderName("TECH SPECS");
        expandableParentModel.setItemsSpecification(arrayListChildProductSprcification);
        arrylistCOmpleteSpecification.add(expandableParentModel);

        if (arrylistCOmpleteSpecification.size() > 0 && arrayListChildProductSprcification != null) {
            expandableTechAdapter = new ExpandableTechAdapter(getActivity(), arrylistCOmpleteSpecification);
            expTechSpecification.setAdapter(expandableTechAdapter);
        }

        // The color strip gets an adapter, built with this fragment, only when at least one color
        // was parsed.
        if (arratlistcolors.size() > 0 && arratlistcolors != null) {
            productColorAdapter = new ProductDetailsColorAdapter(getActivity(), arratlistcolors,ProductDetailsFragment.this);
            rvColor.setAdapter(productColorAdapter);
        }

        // An empty price hides both the price and the card. Otherwise the price is shown as HTML
        // with clickable links.
        if (strPrice.toString().equalsIgnoreCase("")) {
            tvPrice.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);

        } else {

            cardView.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setClickable(true);
            tvPrice.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrice.setText(android.text.Html.fromHtml(strPrice));

        }

        // Colors make the card visible again even when an empty price hid it. A product with
        // colors but no price therefore shows the card without its price text.
        if(arratlistcolors.size()>0)
        {
            cardView.setVisibility(View.VISIBLE);
        }

        ((MainActivity) getActivity()).tv_title.setText(strTitle);
        // The product title replaces the generic catalogue title in the activity and also fills
        // the title view here.
        tvTitle.setText(strTitle);

        // Hide the image section when there is neither an overview image nor any product image.
        if( (overviewImage.toString().equalsIgnoreCase("") )&& (imagemodels.size()<=0 || imagemodels==null)) {
            // The whole image section is hidden only when there is neither an overview image nor
            // any product image.
            llProductImages.setVisibility(View.GONE);
        }
        else
        {
            llProductImages.setVisibility(View.VISIBLE);
        }
        // The overview image goes into the large view only when it exists and no product images
        // were parsed. Example: overview "o.jpg" with 0 product images loads o.jpg and makes it
        // the shared image; with 3 product images this block is skipped.
        if((!overviewImage.toString().equalsIgnoreCase("") && imagemodels.size()==0) || imagemodels==null)
        {
            llProductImagesOverView.setVisibility(View.VISIBLE);
            selectedBigImageUrl = overviewImage;
            Glide.with(getActivity())
                    .load(CommonApi.apiNikonAsiaImageUrl+overviewImage)
                    .error(R.drawable.gallery_noimage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(1000,1000)
                    .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // The spinner is hidden whether the load fails or succeeds.
                    progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(imgBigImage);
        }
        // Whether the overview layout is visible ends up depending only on whether an overview
        // image exists. This overrides the visibility set above.
        if(overviewImage.toString().equalsIgnoreCase("")) {
            llProductImagesOverView.setVisibility(View.GONE);

        }
        else
        {
            llProductImagesOverView.setVisibility(View.VISIBLE);

        }

        // The bottom strip and its adapter exist only when there are product images. The adapter
        // is given this fragment.
        if (imagemodels.size() > 0 && imagemodels!=null) {
            llBottomImages.setVisibility(View.VISIBLE);
            productImageChangeAdapter = new ProductImageChangeAdapter(getActivity(), imagemodels, ProductDetailsFragment.this);
            rvImages.setAdapter(productImageChangeAdapter);
        }
        else {
            llBottomImages.setVisibility(View.GONE);
        }
    }

    // Change the select big image on the position
    public void Click(String strImage, int position)
    {

        // Shows the spinner until Glide reports success or failure; both listener methods hide it
        // again.
        progress.setVisibility(View.VISIBLE);
        // Set the big image bases on the subcategory
        selectedBigImageUrl = strImage;
        // The new path becomes the shared selection used by zoom and share, and the position is
        // kept in totalPosition.
        totalPosition = position;
        // Every "https" in the path is replaced with "http" before the base URL is prepended,
        // which the other image loads here do not do.
        Glide.with(getActivity())
                .load(CommonApi.apiNikonAsiaImageUrl+strImage.replaceAll("https","http"))
                .error(R.drawable.gallery_noimage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(1000,1000)
                .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(imgBigImage);

    }

    // Click images to related model
    public void setImageColorWise(String selectedBigImageUrl, String imageSmall) {

        // Stores the color's large image as the shared selection, which zoom and share then use.
        this.selectedBigImageUrl = selectedBigImageUrl;
        // Looks for the first product image whose small URL equals the color's small image. On a
        // match it scrolls to that image, rebuilds the strip adapter and saves the index as a
        // string under "PRODUCT_COUNT_ID"; a match at index 2 saves "2". With no match nothing is
        // saved and only the large image changes.
        for(int i=0; i<imagemodels.size();i++) {
            if (imagemodels.get(i).getproductImageSmallImage().toString().equals(imageSmall)) {
                rvImages.scrollToPosition(i);
                productImageChangeAdapter = new ProductImageChangeAdapter(getActivity(), imagemodels, ProductDetailsFragment.this);
                rvImages.setAdapter(productImageChangeAdapter);

                // Remember the position of the selected image
                myPreference.saveStringInPreference("PRODUCT_COUNT_ID", i + "");
                myPreference.commitPreference();
                break;
            }
        }

         // No spinner is shown here, but both listener methods hide it, including one that Click
         // left visible.
         Glide.with(getActivity())
                .load(CommonApi.apiNikonAsiaImageUrl+selectedBigImageUrl )
                .error(R.drawable.gallery_noimage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(1000,1000)
                .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(imgBigImage);



    }

    /**
     * Converts dp to px, rounding to the nearest pixel. Example: 10 dp at density 1.75 gives 17.5
     * + 0.5 = 18.0, so 18 px.
     */
    public int GetPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }

    // Method to check the permission is given or not
    private boolean checkPermission()
    {
        // Only fine location counts here, while startLocationUpdates also accepts coarse.
        return ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

    }

    // Request for the permission
    private void requestPermission() {
        // When the system says a rationale should be shown, OK on the dialog sends the user to
        // this app's settings page. Otherwise the standard permission prompt is requested through
        // the activity.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {

            showMessageOKCancel("You need to grant this permission unless it will not work!",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, PERMISSION_REQUEST_CODE);
                        }
                    });
            return;
        }

        ActivityCompat.requestPermissions(getActivity(),
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_REQUEST_CODE);
    }

    // Method which display the message
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener)
    {
        // Cancel has no listener and just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Asks the settings API whether device settings allow the request built on tap.
        // setAlwaysShow(true) is passed to the builder along with that request.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true); // always show the location settings dialog

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        // The answer arrives in onResult below, which this fragment implements.
        result.setResultCallback(this);
    }

    /**
     * Suspension and connection failure are ignored, so the store-locator flow simply stops until
     * the next tap.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }


    @Override
    public void onResult(@NonNull LocationSettingsResult result)
    {
        final Status status = result.getStatus();

        // SUCCESS starts updates directly. RESOLUTION_REQUIRED shows the system dialog, whose
        // answer carries REQUEST_CHECK_SETTINGS. SETTINGS_CHANGE_UNAVAILABLE ends the flow without
        // a message.
        switch (status.getStatusCode()) {

            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. You can initialize location
                // requests here.
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().

                    status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);

                } catch (IntentSender.SendIntentException e) {

                }

                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Only the settings-resolution result is handled. OK shows a toast and starts updates;
        // cancel only shows a toast.
        switch (requestCode) {

            case REQUEST_CHECK_SETTINGS:

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getActivity(), "GPS enabled", Toast.LENGTH_LONG).show();
                        startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getActivity(), "GPS is not enabled", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
                break;

        }

    }
        /**
         * Registers this fragment as the location listener with the client and request from the
         * tap. With neither fine nor coarse permission it returns without requesting, and the
         * status of the registration is ignored.
         */
        protected void startLocationUpdates()
        {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No location permission granted
                return;
            }
            PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, locationRequest, this);
            pendingResult.setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {

                }
            });
        }
        private void updateLocationUI()
        {


            // A null fix is skipped and the updates keep running.
            if (mCurrentLocation != null)
            {
                try {
                    latitude = mCurrentLocation.getLatitude();
                    longitude = mCurrentLocation.getLongitude();
                    // A fix of exactly (0.0, 0.0) counts as no position. No screen change happens,
                    // but the updates are still removed below.
                    if ((latitude == 0.0) & (longitude == 0.0)) {
                    } else {

                        // A usable fix opens the nearest-store screen in the shared frame, and
                        // Back returns here. The coordinates stay in this fragment's fields.
                        StoreLocatorNearestFragment storeLocatorNearestFragment = new StoreLocatorNearestFragment();
                        FragmentTransaction transactionStoreLocator = getFragmentManager().beginTransaction();
                        transactionStoreLocator.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        transactionStoreLocator.replace(R.id.frame, storeLocatorNearestFragment);
                        transactionStoreLocator.addToBackStack(null);
                        transactionStoreLocator.commit();

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Updates are removed after the first non-null fix, whether or not the screen
                // changed.
                stopLocationUpdates();
            }
        }

        protected void stopLocationUpdates() {
            try {
                // An IllegalStateException, which the API throws when the client is not connected,
                // is caught and ignored. The removal status is ignored too.
                PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.removeLocationUpdates(
                        mGoogleApiClient, this);
                pendingResult.setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {

                    }
                });
            }
            catch (IllegalStateException e) {
            }
        }

        @Override
        public void onLocationChanged (Location location){
            // Each fix is stored in the field and then handed to updateLocationUI.
            mCurrentLocation = location;
            updateLocationUI();
        }

        private void noInternetSnackbar() {

            // The snackbar is anchored to the coordinator layout, and its message text is
            // recolored white.
            Snackbar snackbar = Snackbar.make(cordianteProductListDetails, "No internet connection!", Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.parseColor("#ffffff"));
            snackbar.show();

        }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save the loaded product details

        if (jsonObjectProductDetails != null) {
            // Saved under the same key that onCreate reads. Nothing is saved before a response
            // arrives, so a recreation at that point repeats the request.
            savedInstanceState.putString("PRODUCT_DETAILS",jsonObjectProductDetails.toString());
        }
    }

}
