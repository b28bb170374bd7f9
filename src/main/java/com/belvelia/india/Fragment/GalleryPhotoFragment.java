/*
 * Shows the photos of one gallery category in a two-column grid, taking the category id, name,
 * header image URL, category type, mentor id and endpoint selector from the fragment arguments.
 * When USER_PROFILE_TYPE is 1, the screen switches to the signed-in user's own gallery: it uses
 * their stored id, hides the category header and shows an add button. getGalleryImages fetches the
 * list under a modal loader and keeps a successful response in jsonObjectGalleryPhoto. That
 * response is saved to and restored from the instance state bundle, so setGalleryPhotoData can
 * rebuild the grid without a new request. A yes answer to a dialog tagged
 * "PIC_DETAILS_SKIP_LOGIN_TYPE" opens the login screen.
 */
package com.belvelia.india.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.belvelia.india.Adapter.GalleryImagesAdapter;
import com.belvelia.india.Model.GalleryImagesDataModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPhotoFragment extends BaseDialogFragment {

    private View galleryView;
    private AsyncHttpClient client;
    private CustomFont customFont;
    private CircleImageView imgSelectedCategory;
    private RecyclerView rvGalleryPic;
    private TextView tvSelectedCatName,tvNodata,tvAddGallery;
    private GridLayoutManager mLayoutManager;
    private ArrayList<GalleryImagesDataModel> arrayImages;
    private GalleryImagesAdapter galleryImagesAdapter;

    private CoordinatorLayout cordianteWorkshopCat;
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    private LinearLayout llTopView;

    /**
     * All come from the arguments except userId, which is the stored employee id for profile type
     * 1 and 0 otherwise; galleryId selects which endpoint getGalleryImages calls.
     */
    private int galleryCatId,userProfileType,userId,mentorId,galleryId;
    private String strCatType;

    /**
     * Last response whose status was "success"; it stays null until a fetch succeeds or onCreate
     * restores it, and a non-null value makes onCreateView skip the network.
     */
    private JSONObject jsonObjectGalleryPhoto = null;

    //Loader
    private CatLoadingView mLoginView;
    private MyPreference myPreference;
    /**
     * Covers only the header image; both Glide callbacks hide it, whether or not the load
     * succeeds.
     */
    private ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only when the fragment is being recreated. Any exception while
        // reading or parsing is printed and leaves the field null, so onCreateView falls back to a
        // network fetch.
        if (savedInstanceState != null) {
            String galleryPhotoJson = savedInstanceState.getString("GALLERY_PHOTO_DATA");
            try {
                jsonObjectGalleryPhoto = new JSONObject(galleryPhotoJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        // getInt returns 0 for a missing key, so any value other than 1, absent included, gives
        // the general "GALLERY" title.
        try {
            userProfileType = getArguments().getInt("USER_PROFILE_TYPE");

            if(userProfileType == 1){
                MainActivity.tv_title.setText("MY GALLERY");

            }else {
                MainActivity.tv_title.setText("GALLERY");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        MainActivity.ivBack.setVisibility(View.VISIBLE);


        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);

        // Keeps an existing view if there is one; otherwise inflates without attaching, leaving
        // that step to the fragment manager.
        galleryView = getView() != null ? getView() : inflater.inflate(R.layout.fragment_gallery_showpic_list, container, false);

        galleryCatId = getArguments().getInt("GALLERY_CAT_ID");
        String galleryCatName = getArguments().getString("GALLERY_CAT_NAME");
        String imageUrl = getArguments().getString("GALLERY_CAT_IMAGE_URL");
        strCatType = getArguments().getString("CAT_TYPE");
        galleryId = getArguments().getInt("GALLERY_ID");

        mentorId = getArguments().getInt("MENTOR_ID");



        imgSelectedCategory = (CircleImageView) galleryView.findViewById(R.id.imgSelectedCategory);
        rvGalleryPic = (RecyclerView) galleryView.findViewById(R.id.rvGalleryPic);
        tvSelectedCatName = (TextView) galleryView.findViewById(R.id.tvSelectedCatName);

        progressBar=(ProgressBar) galleryView.findViewById(R.id.progress) ;

        tvNodata = (TextView) galleryView.findViewById(R.id.tvNodata);

        arrayImages = new ArrayList<>();
        client = new AsyncHttpClient();
        customFont = new CustomFont(getActivity());

        tvSelectedCatName.setText(galleryCatName);
        myPreference=new MyPreference(getActivity());

        llTopView=(LinearLayout) galleryView.findViewById(R.id.llTopView);
        cd = new ConnectionDetector(getActivity());
        tvAddGallery=(TextView) galleryView.findViewById(R.id.tvAddGallery);


        cordianteWorkshopCat = (CoordinatorLayout) galleryView.findViewById(R.id.cordianteWorkshopCat);


        // For the user's own gallery, the id stored under "EMPLOYEE_ID" is parsed to an int for
        // the UserGallery request. Every other profile gets userId 0, keeps the category header
        // and hides the add button.
        if(userProfileType == 1){
            userId=Integer.parseInt(myPreference.getStringFromPreference("EMPLOYEE_ID",""));
            llTopView.setVisibility(View.GONE);
            tvAddGallery.setVisibility(View.VISIBLE);
        }else{
            userId=0;
            llTopView.setVisibility(View.VISIBLE);
            tvAddGallery.setVisibility(View.GONE);
        }


        // The listener returns false in both callbacks so Glide still puts the loaded image, or
        // the gallery_noimage fallback on error, into the circle view itself; the callbacks only
        // hide the progress bar.
        Glide.with(getActivity())
                .load(imageUrl)
                .error(R.drawable.gallery_noimage)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imgSelectedCategory);

        // The field survives both a restore through onCreate and a return from the back stack on
        // the same instance. In either case the grid is rebuilt from the cached response and no
        // request is made.
        if(jsonObjectGalleryPhoto != null && !jsonObjectGalleryPhoto.toString().equalsIgnoreCase("")){
            setGalleryPhotoData(jsonObjectGalleryPhoto);
        }else{
            isInternetPresent = cd.isInternetAvailable();

            if(isInternetPresent){
                getGalleryImages();
            }else{
                noInternetSnackbar();
            }
        }

        // setGalleryPhotoData may already have attached an adapter above; RecyclerView lays out
        // nothing until it has a layout manager, so items appear once this is set, two per row.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvGalleryPic.setLayoutManager(mLayoutManager);
        rvGalleryPic.setItemAnimator(new DefaultItemAnimator());

        tvSelectedCatName.setTypeface(customFont.setOpenSansSemiBold());
        tvAddGallery.setTypeface(customFont.setOpenSansSemiBold());

        // Visible only for profile type 1. It opens AddGalleryFragment in R.id.frame on the back
        // stack, so Back returns to this grid.
        tvAddGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AddGalleryFragment fragment = new AddGalleryFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.replace(R.id.frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        return galleryView;
    }

    /**
     * Chooses the endpoint and query from galleryId. For example, galleryId 2 with category 7 and
     * mentor 4 requests apiMainUrl + "ProGallery" with GalleryMasterId=7 and MentorId=4. 1 sends
     * UserId instead of MentorId to "UserGallery", and 3 uses "GetMentorGallery". Any other value,
     * including 0 when the argument is absent, sends only ID to "WorkshopGallery".
     */
    private void getGalleryImages() {


        RequestParams params=new RequestParams();

        String  apiName="";


        if(galleryId==1){

            params.put("GalleryMasterId",galleryCatId);
            params.put("UserId",userId);
            apiName="UserGallery";

        }else if(galleryId==2){
            params.put("GalleryMasterId",galleryCatId);
            params.put("MentorId",mentorId);
            apiName="ProGallery";

        }else if(galleryId==3){

            params.put("GalleryMasterId",galleryCatId);
            params.put("MentorId",mentorId);
            apiName="GetMentorGallery";
        }else{

            params.put("ID",galleryCatId);
            apiName="WorkshopGallery";
        }


        System.out.println("apiii  "+CommonApi.apiMainUrl+apiName+params);
        // 30 * 1000 milliseconds, which gives a 30-second limit for the request.
        client.setTimeout(30 * 1000);
        // The header is set on the client, not on this request, so any later call through the same
        // client also carries the Basic authorization value from CommonApi.
        client.addHeader("Authorization", "Basic "+CommonApi.apiMainUrlBasicAuth);


        client.get(getActivity(), CommonApi.apiMainUrl + apiName, params, new JsonHttpResponseHandler() {
            // Shows a CatLoadingView dialog tagged "GETGALLERYIMAGE" for the duration of the
            // request. If a loader from an earlier call still exists, it is dismissed and replaced
            // so only one is shown; only the first one is made non-cancelable here.
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETGALLERYIMAGE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETGALLERYIMAGE");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {

                    // Empties the list before parsing so a repeated fetch replaces the images
                    // instead of appending to the earlier ones.
                    if(arrayImages.size()>0){
                        arrayImages.clear();
                    }
                    // getString throws JSONException when "message" or "status" is missing; the
                    // catch only prints it, so the screen keeps whatever it showed before.
                    String message = response.getString("message");

                    String status = response.getString("status");
                    // Only a "success" status, compared case-insensitively, is cached for saving
                    // and rendered; any other status shows the no-data text and hides the grid.
                    if (status.equalsIgnoreCase("success")) {

                        jsonObjectGalleryPhoto = response;
                        setGalleryPhotoData(response);

                    } else {

                        tvNodata.setVisibility(View.VISIBLE);
                        rvGalleryPic.setVisibility(View.GONE);
                        tvNodata.setText("No Pic Available");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failed request shows the same no-data text as a refused one.
                tvNodata.setVisibility(View.VISIBLE);
                rvGalleryPic.setVisibility(View.GONE);
                tvNodata.setText("No Pic Available");
            }

            // Turns on redirect following for the retry and for every later request made through
            // this client.
            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);

            }

            // Runs after either onSuccess or onFailure, so the loader opened in onStart is closed
            // on both paths.
            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();

            }
        });
    }

    /**
     * Builds one model per "galleryList" entry and installs a fresh adapter. Each entry must have
     * all six keys: one missing key throws, the catch ends the loop, no adapter is set, and the
     * entries already parsed stay in arrayImages without being shown. An empty array shows the
     * no-data text instead.
     */
    private void setGalleryPhotoData(JSONObject response) {

        try {
            JSONArray jsonArrayGallery = response.getJSONArray("galleryList");


            if (jsonArrayGallery.length() > 0) {

                tvNodata.setVisibility(View.GONE);
                rvGalleryPic.setVisibility(View.VISIBLE);

                for (int i = 0; i < jsonArrayGallery.length(); i++) {

                    JSONObject jsondetailGallery = jsonArrayGallery.getJSONObject(i);
                    GalleryImagesDataModel model = new GalleryImagesDataModel();

                    model.setgalleryUserId(jsondetailGallery.getInt("UserGalleryID"));

                    model.setgalleryImagesId(jsondetailGallery.getInt("GalleryMasterId"));
                    model.setgalleryTitle(jsondetailGallery.getString("Gallery_Title"));
                    model.setgalleryThumbImage(jsondetailGallery.getString("Gallery_Thumb_Img"));
                    model.setgalleryBigImage(jsondetailGallery.getString("Gallery_Big_Img"));
                    model.setgalleryName(jsondetailGallery.getString("GalleryName"));

                    // The category type and mentor id come from this screen's arguments, not the
                    // JSON, so every model in one response carries the same two values.
                    model.setcatType(strCatType);
                    model.setmentorId(mentorId);


                    arrayImages.add(model);

                }


                // A new adapter is created on each call and given this fragment as well as the
                // list.
                galleryImagesAdapter = new GalleryImagesAdapter(getActivity(), arrayImages,GalleryPhotoFragment.this);
                rvGalleryPic.setAdapter(galleryImagesAdapter);


            } else {
                tvNodata.setVisibility(View.VISIBLE);
                rvGalleryPic.setVisibility(View.GONE);
                tvNodata.setText("No Pic Available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a cached successful response is saved. After a failed or refused fetch nothing is
     * stored, and the recreated fragment fetches again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (jsonObjectGalleryPhoto != null) {
            outState.putString("GALLERY_PHOTO_DATA", jsonObjectGalleryPhoto.toString());
        }
    }

    /**
     * Same long no-internet snackbar as the dashboard, anchored on this screen's coordinator
     * layout, with its message text recoloured white.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteWorkshopCat, R.string.no_internet, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }


    /**
     * Reacts to just the one dialog tag; any other tag only reaches the base implementation. It
     * starts LoginRegisterActivity with SKIP_LOGIN_INSTANCE set to "BACK_OLD_INSTANCE".
     * overridePendingTransition(0, 0) switches off the transition animation for that launch.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        if(from.equalsIgnoreCase("PIC_DETAILS_SKIP_LOGIN_TYPE")){
            Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
            intent.putExtra("SKIP_LOGIN_INSTANCE", "BACK_OLD_INSTANCE");
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }



}
