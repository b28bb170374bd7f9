/*
 * Shows a two-column grid of gallery albums for one level, under that level's name and image.
 * onCreate reads the level, category type and mentor id from the arguments and, when the fragment
 * is recreated, restores the last stored response JSON. onCreateView sets up the views, then
 * either rebuilds the grid from that restored JSON or, when online, fetches it with a GET request;
 * offline it only shows a snackbar. setWorkshopCatData turns the response's "GetList" array into
 * model objects for the adapter. onSaveInstanceState writes the stored response back out so a
 * recreated fragment can skip the request.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.GalleryWorkshopCategoryAdapter;
import com.belvelia.india.Model.GallaryWorkshopCategoryModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryWorkshopCategoryFragment extends BaseDialogFragment {

    private int levelId,mentorId;
    private String levelName,levelImage,catType;
    private Boolean isInternetPresent = false;
    private ConnectionDetector cd;
    private CoordinatorLayout cordianteWorkshopCat;
    private CircleImageView imgSelectedCategory;
    private TextView tvSelectedCatName,tvNodata;
    private RecyclerView rvGalleryPic;
    private GridLayoutManager mLayoutManager;
    private GalleryWorkshopCategoryAdapter galleryWorkshopCategoryAdapter;
    private ArrayList<GallaryWorkshopCategoryModel> arrayWorkshopCategoryDataModel;
    private GallaryWorkshopCategoryModel categoryWorkshopDataModel;
    private AsyncHttpClient client;
    /**
     * Loading dialog created in the request's onStart and dismissed in onFinish, so it covers
     * exactly one request at a time.
     */
    private CatLoadingView mLoginView;
    private CustomFont customFont;
    private ProgressBar progressBar;
    /**
     * Holds either the restored JSON or the last response whose status was "success"; it is both
     * the source for redrawing the grid and what gets saved into the instance state.
     */
    private JSONObject jsonObjectGalleryWorkshopData = null;
    private View v;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, so the fragment has to be created with these arguments;
        // a missing int key reads as 0.
        levelId = getArguments().getInt("LEVEL_ID");
        levelName = getArguments().getString("LEVEL_NAME");
        levelImage = getArguments().getString("LEVEL_IMAGE");
        catType = getArguments().getString("CAT_TYPE");
        mentorId=getArguments().getInt("MENTOR_ID");

        if (savedInstanceState != null)
        {
            // Any parse failure is only printed and leaves the field null, which makes
            // onCreateView fetch the data again.
            String jsonString = savedInstanceState.getString("GALLERY_WORKSHOP_CAT_DATA");
            try
            {
                jsonObjectGalleryWorkshopData = new JSONObject(jsonString);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity)getActivity()).tv_title.setText("GALLERY");
        ((MainActivity)getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // An existing view is reused when there is one; otherwise the layout is inflated without
        // attaching it to the container.
        v = ( getView() != null ) ? getView() : inflater.inflate(R.layout.fragment_gallery_showpic_list, container, false);

        imgSelectedCategory = (CircleImageView) v.findViewById(R.id.imgSelectedCategory);
        rvGalleryPic = (RecyclerView) v.findViewById(R.id.rvGalleryPic);
        tvSelectedCatName = (TextView) v.findViewById(R.id.tvSelectedCatName);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        tvNodata=(TextView)v.findViewById(R.id.tvNodata);

        // A fresh list on each view creation, so the grid is always rebuilt from the JSON rather
        // than from old models.
        arrayWorkshopCategoryDataModel =new ArrayList<>();

        client = new AsyncHttpClient();
        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());
        cordianteWorkshopCat = (CoordinatorLayout) v.findViewById(R.id.cordianteWorkshopCat);
        tvSelectedCatName.setTypeface(customFont.setOpenSansSemiBold());

        // Two columns, so for example five albums fill three rows, the last row holding one item.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvGalleryPic.setLayoutManager(mLayoutManager);
        rvGalleryPic.setItemAnimator(new DefaultItemAnimator());

        tvSelectedCatName.setText(levelName);

        // The level image skips Glide's disk cache and is scaled to 1000x1000; both listener
        // callbacks hide the progress bar, and returning false lets Glide still set the error
        // drawable or the loaded image on the target.
        Glide.with(getActivity())
                .load(levelImage)
                .error(R.drawable.user_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(1000, 1000)
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>()
                {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                    {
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

        // Restored data is drawn directly, without a network call; only when nothing was restored
        // is connectivity checked.
        if (jsonObjectGalleryWorkshopData != null && !jsonObjectGalleryWorkshopData.toString().equalsIgnoreCase(""))
            setWorkshopCatData(jsonObjectGalleryWorkshopData);
        else
        {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent)
                getGalleryWorkshopCategoryData(levelId);
            else
                noInternetSnackbar();
        }

        return v;
    }


    private void getGalleryWorkshopCategoryData(int levelId) {

        RequestParams params = new RequestParams();
        params.put("Level_id", levelId);
        // Requests that take longer than 30 seconds end in onFailure.
        client.setTimeout(30 * 1000);

        System.out.println("workshop page gallery  "+ CommonApi.apiMainUrl+"NikkonGallery" + params);

        // addHeader is set on the shared client, so the Basic authorization header goes with this
        // and any later request from it.
        client.addHeader("Authorization", "Basic "+CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "NikkonGallery", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                // The first request creates a dialog that cannot be cancelled; a later one
                // dismisses the old dialog before showing a new one under the same tag.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYWORKHOP");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYWORKHOP");
                }

            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {

                    // Cleared before refilling so a repeated response does not add the same albums
                    // twice.
                    if (arrayWorkshopCategoryDataModel.size() > 0)
                        arrayWorkshopCategoryDataModel.clear();

                    // A response without "message" or "status" throws JSONException here, which is
                    // only printed, so nothing is shown.
                    response.getString("message");
                    String status = response.getString("status");

                    // Only a "success" status, in any letter case, is stored for saving and drawn;
                    // every other status shows the no-data text.
                    if (status.equalsIgnoreCase("success")) {
                        jsonObjectGalleryWorkshopData=response;
                        setWorkshopCatData(response);
                    }
                    else {

                        tvNodata.setVisibility(View.VISIBLE);
                        rvGalleryPic.setVisibility(View.GONE);
                        tvNodata.setText("No Pic Available");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                tvNodata.setVisibility(View.VISIBLE);
                rvGalleryPic.setVisibility(View.GONE);
                tvNodata.setText("No Pic Available");
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // After a retry starts, the client follows redirects for its requests.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Called after both success and failure, so the dialog opened in onStart is always
                // closed.
                mLoginView.dismiss();

            }
        });

    }

    private void setWorkshopCatData(JSONObject response) {

        try{

            // A missing "GetList" key throws and is only printed, leaving the views as they were.
            JSONArray jsonarry=response.getJSONArray("GetList");
            if(jsonarry.length()>0){

                tvNodata.setVisibility(View.GONE);
                rvGalleryPic.setVisibility(View.VISIBLE);
                // Each element must carry ID, albumimage, albumname, totalcount and AlbumId; a
                // missing key throws mid-loop, so earlier items stay in the list but no adapter is
                // set.
                for(int i=0;i<jsonarry.length();i++)
                {
                    JSONObject j=jsonarry.getJSONObject(i);
                    categoryWorkshopDataModel = new GallaryWorkshopCategoryModel();

                    categoryWorkshopDataModel.setgalleryWorkshopid(j.getInt("ID"));
                    categoryWorkshopDataModel.setgalleryWorkshopAlbumImage(j.getString("albumimage"));
                    categoryWorkshopDataModel.setgalleryWorkshopAlbumName(j.getString("albumname"));
                    categoryWorkshopDataModel.setgalleryWorkshopImageCount(j.getInt("totalcount"));
                    categoryWorkshopDataModel.setgalleryWorkshopAlbumid(j.getString("AlbumId"));
                    // Every album gets the same category type and mentor id, both taken from this
                    // fragment's arguments.
                    categoryWorkshopDataModel.setcatType(catType);
                    categoryWorkshopDataModel.setmentorId(mentorId);

                    arrayWorkshopCategoryDataModel.add(categoryWorkshopDataModel);
                }
                // A new adapter is created for each response instead of notifying the old one.
                galleryWorkshopCategoryAdapter = new GalleryWorkshopCategoryAdapter(getActivity(), arrayWorkshopCategoryDataModel);
                rvGalleryPic.setAdapter(galleryWorkshopCategoryAdapter);
            }
            else
            {
                // An empty "GetList" array counts as no data.
                tvNodata.setVisibility(View.VISIBLE);
                rvGalleryPic.setVisibility(View.GONE);
                tvNodata.setText("No Pic Available");

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved until a response has succeeded or a saved one was restored.
        if (jsonObjectGalleryWorkshopData != null)
            outState.putString("GALLERY_WORKSHOP_CAT_DATA", jsonObjectGalleryWorkshopData.toString());

    }

    private void noInternetSnackbar(){
        // Shown on the coordinator layout for the long duration, with the message text recoloured
        // white.
        Snackbar snackbar = Snackbar.make(cordianteWorkshopCat, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(com.belvelia.india.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
        snackbar.show();
    }
}
