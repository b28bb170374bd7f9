/*
 * Shows the detail screen for one gallery picture: the large image, the owner's name and avatar,
 * the title, the like count and state, a row of camera settings and the comment list. It also lets
 * the user like or unlike, post a comment, share the image URL or open the image full screen. Data
 * comes either from JSON restored in onCreate or from a GalleryPopup GET started in onCreateView.
 * setDetailsData parses that JSON into fields and the comment list, then updateData copies the
 * fields into views and starts the Glide loads. A successful comment or like POST calls getDetails
 * again, so the whole screen is rebuilt from the server's fresh response.
 */
package com.belvelia.india.Fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.GalleryPicCommentAdapter;
import com.belvelia.india.Model.GalleryPicCommentModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.belvelia.india.Utills.TouchImageView;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPicDetailsFragment extends BaseDialogFragment {
    View rootView;
    ImageView ivPicBanner, expanded_image;
    TextView tvLikeTypeImage,tvLikeTypeText, tvTotalLikes,tvCommentType,tvTotalComments,tvShare,tvCatName,tvCatTitle,tvCommentSubmit,tvApertureName,tvCameraName,tvCameraText,tvLenseText,tvLensName,tvApertureText,tvShutterSpeedText,tvShutterSpeedName;
    TextView tvIsoText,tvIsoName;
    /**
     * strCommentType is derived from strCatType in onCreateView as "W", "M" or "U", and is sent as
     * CommentType by postComment and as Liketype by postLike.
     */
    String strCatType,strCommentType = "";
    /**
     * userGalleryId identifies the picture in all three requests; galleryMasterId and mentorId are
     * sent only to GalleryPopup.
     */
    int galleryMasterId, userGalleryId,mentorId;
    /**
     * Filled by setDetailsData from the GalleryPopup response; gallery_bigImage starts as the
     * BANNER_IMAGE argument and is then replaced by Gallery_Big_Img, so share and full-screen use
     * whichever value is current.
     */
    String gallery_bigImage, strUserProfileImage = "", strCameraName, strLenseName, strAperture, strShutterSpeed, strIso, strGalleryTitle, strUserName;
    /**
     * Backing list for the comment adapter, cleared and refilled on every setDetailsData; its size
     * is the comment count that updateData shows.
     */
    ArrayList<GalleryPicCommentModel> arrayPicComment;
    GalleryPicCommentAdapter galleryPicCommentAdapter;
    ProgressBar progressBar, progress1;
    /**
     * One client serves every request; the timeout and Authorization header are set again before
     * each call.
     */
    AsyncHttpClient client;
    RecyclerView rvCommentList;
    MyPreference mPreference;
    LinearLayoutManager linearLayoutManager;
    EditText etComment;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    CoordinatorLayout cordianteGalleryDetails;
    RelativeLayout RelativeExpandImage;
    LinearLayout llCamInfoType,llCameraType,llLenseType,llApertureType,llShutterSpeedType,llISOType;
    HorizontalScrollView horizontalScroll;
    CustomFont customFont;
    CircleImageView ivCatImage;
    /**
     * likeType 0 means the current user has not liked the picture, and any other value means
     * liked; it chooses the like icon and the IsLike value postLike sends. likeCount is shown as
     * is.
     */
    int loadFragmentType = 0,likeType,likeCount;
    /**
     * Loading dialog shared by getDetails, postComment and postLike; onStart replaces any existing
     * one and onFinish dismisses it.
     */
    CatLoadingView mLoginView;
    private ScaleGestureDetector scaleGestureDetector;
    private Matrix matrix = new Matrix();
    private static final String urlNavHeaderBg = "http://api.androidhive.info/images/nav-menu-header-bg.jpg";
    private Animator mCurrentAnimatorEffect;
    private int mShortAnimationDurationEffect;
    /**
     * Last successful GalleryPopup response, or the one restored in onCreate; while it is null,
     * onCreateView fetches from the network instead of rendering from cache.
     */
    private JSONObject jsonObjectPicDetails = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On recreation, parses the JSON string that onSaveInstanceState stored under
        // GALLERY_PIC_DETAILS. Any exception during parsing is caught and printed, which leaves
        // the field null, so onCreateView falls back to a fetch.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String stringJSONObject = savedInstanceState.getString("GALLERY_PIC_DETAILS");
            try {
                jsonObjectPicDetails = new JSONObject(stringJSONObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Casts the host activity to MainActivity to set its title and back button, so this fragment
     * expects to be hosted there. It also expects the arguments BANNER_IMAGE, GALLERY_MASTER_ID,
     * USER_GALLERY_ID, CAT_TYPE and MENTOR_ID.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        ((MainActivity) getActivity()).tv_title.setText("GALLERY DETAILS");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        // Reuses the view from getView() when one exists; otherwise inflates
        // fragment_gallery_picdetails.
        rootView = getView();
        if (rootView != null) {
        } else {
            rootView = inflater.inflate(R.layout.fragment_gallery_picdetails, container, false);
        }
        // The BANNER_IMAGE URL is only a starting value; setDetailsData overwrites
        // gallery_bigImage with the server's Gallery_Big_Img.
        gallery_bigImage = getArguments().getString("BANNER_IMAGE");
        galleryMasterId = getArguments().getInt("GALLERY_MASTER_ID");
        userGalleryId = getArguments().getInt("USER_GALLERY_ID");
        strCatType = getArguments().getString("CAT_TYPE");
        mentorId = getArguments().getInt("MENTOR_ID");

        ivPicBanner = (ImageView)rootView.findViewById(R.id.ivPicBanner);
        tvLikeTypeImage = (TextView) rootView.findViewById(R.id.tvLikeTypeImage);
        tvLikeTypeText = (TextView) rootView.findViewById(R.id.tvLikeTypeText);
        tvTotalLikes = (TextView) rootView.findViewById(R.id.tvTotalLikes);
        tvCommentType = (TextView) rootView.findViewById(R.id.tvCommentType);
        tvTotalComments = (TextView) rootView.findViewById(R.id.tvTotalComments);
        tvShare = (TextView) rootView.findViewById(R.id.tvShare);
        ivCatImage = (CircleImageView) rootView.findViewById(R.id.ivCatImage);
        tvCatName = (TextView) rootView.findViewById(R.id.tvCatName);
        tvCatTitle = (TextView) rootView.findViewById(R.id.tvCatTitle);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        progress1 = (ProgressBar) rootView.findViewById(R.id.progress1);
        rvCommentList = (RecyclerView) rootView.findViewById(R.id.rvCommentList);
        tvCommentSubmit = (TextView) rootView.findViewById(R.id.tvCommentSubmit);
        etComment = (EditText) rootView.findViewById(R.id.etComment);
        expanded_image = (ImageView) rootView.findViewById(R.id.expanded_image);
        arrayPicComment = new ArrayList<>();
        client = new AsyncHttpClient();
        mPreference = new MyPreference(getActivity());
        cd = new ConnectionDetector(getActivity());
        cordianteGalleryDetails = (CoordinatorLayout)rootView.findViewById(R.id.cordianteGalleryDetails);
        RelativeExpandImage = (RelativeLayout)rootView.findViewById(R.id.RelativeExpandImage);

        llCamInfoType = (LinearLayout)rootView.findViewById(R.id.llCamInfoType);
        llCameraType = (LinearLayout)rootView.findViewById(R.id.llCameraType);
        llLenseType = (LinearLayout)rootView.findViewById(R.id.llLenseType);
        llApertureType = (LinearLayout)rootView.findViewById(R.id.llApertureType);
        llShutterSpeedType = (LinearLayout)rootView.findViewById(R.id.llShutterSpeedType);
        llISOType = (LinearLayout)rootView.findViewById(R.id.llISOType);
        horizontalScroll = (HorizontalScrollView)rootView.findViewById(R.id.horizontalScroll);
        tvCameraText = (TextView)rootView.findViewById(R.id.tvCameraText);
        tvCameraName = (TextView)rootView.findViewById(R.id.tvCameraName);
        tvLenseText = (TextView)rootView.findViewById(R.id.tvLenseText);
        tvLensName = (TextView)rootView.findViewById(R.id.tvLensName);
        tvApertureText = (TextView)rootView.findViewById(R.id.tvApertureText);
        tvApertureName = (TextView)rootView.findViewById(R.id.tvApertureName);
        tvShutterSpeedText = (TextView)rootView.findViewById(R.id.tvShutterSpeedText);
        tvShutterSpeedName = (TextView)rootView.findViewById(R.id.tvShutterSpeedName);
        tvIsoText = (TextView)rootView.findViewById(R.id.tvIsoText);
        tvIsoName = (TextView)rootView.findViewById(R.id.tvIsoName);


        // Applies the weights of the CustomFont typefaces: bold for the owner name, regular for
        // the input, semi-bold elsewhere.
        customFont = new CustomFont(getActivity());
        tvLikeTypeText.setTypeface(customFont.setOpenSansSemiBold());
        tvTotalLikes.setTypeface(customFont.setOpenSansSemiBold());
        tvCommentType.setTypeface(customFont.setOpenSansSemiBold());
        tvTotalComments.setTypeface(customFont.setOpenSansSemiBold());
        tvCatName.setTypeface(customFont.setOpenSansBold());
        tvCatTitle.setTypeface(customFont.setOpenSansSemiBold());
        etComment.setTypeface(customFont.setOpenSansRegular());
        tvCommentSubmit.setTypeface(customFont.setOpenSansSemiBold());
        tvShare.setTypeface(customFont.setOpenSansSemiBold());



        // Matching ignores case, so "Workshop" gives "W", "PRO" or "Mentor" give "M", and any
        // other category, such as "user", gives "U".
        if (strCatType.equalsIgnoreCase("workshop")) {
            strCommentType = "W";
        } else if (strCatType.equalsIgnoreCase("pro")) {
            strCommentType = "M";
        } else if (strCatType.equalsIgnoreCase("mentor")) {
            strCommentType = "M";
        } else {
            strCommentType = "U";
        }


        // A cached response renders straight away with no request. Otherwise connectivity is
        // checked first, so an offline device only sees the snackbar and the views keep their
        // layout defaults.
        if(jsonObjectPicDetails != null && !jsonObjectPicDetails.toString().equalsIgnoreCase("")){
            setDetailsData(jsonObjectPicDetails);
        }else{
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getDetails();
            } else {
                noInternetSnackbar();
            }

        }

        // With nested scrolling off, the comment list does not take part in nested scrolling with
        // its parent. Its adapter is attached later, by setDetailsData.
        rvCommentList.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvCommentList.setLayoutManager(linearLayoutManager);
        rvCommentList.setItemAnimator(new DefaultItemAnimator());


        tvCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected with a toast; text made only of spaces
                // passes and is posted.
                if (etComment.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please enter comment", Toast.LENGTH_SHORT).show();
                } else {
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        // Connectivity is re-checked on every tap, because the state seen in
                        // onCreateView may be stale.
                        postComment(etComment.getText().toString(), strCommentType);
                    } else {
                        noInternetSnackbar();
                    }
                }
            }
        });
        // The like icon and the like label share the same handler, so tapping either toggles the
        // like through postLike.
        tvLikeTypeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    postLike(strCommentType);
                } else {
                    noInternetSnackbar();
                }
            }
        });
        tvLikeTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    postLike(strCommentType);
                } else {
                    noInternetSnackbar();
                }
            }
        });
        // Shares the current image URL as plain text, with a subject that includes the category
        // type, through the system chooser.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yoursubject = "Nikon Category Type " + strCatType;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, yoursubject);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, gallery_bigImage);
                startActivity(Intent.createChooser(sharingIntent, "Nikon"));
            }
        });
        // Opens a full-screen dialog with a TouchImageView that allows zoom up to 4x and loads the
        // same URL as the inline image.
        ivPicBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the image in a separate full-screen dialog with the same URL as the inline
                // banner.
                final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.fullimage);
                dialog.show();
                TouchImageView ivLargeImageView = (TouchImageView) dialog.findViewById(R.id.ivLargeImageView);
                ivLargeImageView.setMaxZoom(4f);
                // DiskCacheStrategy.SOURCE keeps the downloaded original on disk. override(1000,
                // 1000) fixes the requested size instead of using the dialog view's measured size,
                // and dontAnimate skips the crossfade.
                Glide.with(getActivity())
                        .load(gallery_bigImage)
                        .error(R.drawable.user_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(1000, 1000).dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                    // Both callbacks hide progress1 and return false, so Glide still delivers the
                    // image or the user_place_holder error drawable to the target.
                    public boolean onException(Exception e, String s, Target<GlideDrawable> glideDrawableTarget, boolean b) {
                        progress1.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                        progress1.setVisibility(View.GONE);
                        return false;
                    }
                }).into(ivLargeImageView);
            }
        });
        // Cache the system's medium animation duration.
        mShortAnimationDurationEffect = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        return rootView;
    }

    /**
     * Fetches the full picture details. UserID comes from the EMPLOYEE_ID preference, defaulting
     * to an empty string. The call uses a 30 second timeout and Basic auth built from
     * CommonApi.apiMainUrlBasicAuth.
     */
    private void getDetails(){
        RequestParams params = new RequestParams();
        params.put("GalleryMasterId", galleryMasterId);
        params.put("MentorId", mentorId);
        params.put("UserID", mPreference.getStringFromPreference("EMPLOYEE_ID",""));
        params.put("UserGalleryID", userGalleryId);
        params.put("options", strCatType);
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "GalleryPopup", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // A dialog left over from an earlier request is dismissed before a new one is
                // shown, so at most one loading dialog is on screen.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYDETAILS");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYDETAILS");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                String strMessage = "";
                try {
                    // message is read before status, so a response without a message key throws
                    // JSONException. That response is then dropped even if its status is success.
                    strMessage = response.getString("message");
                    // Only a status equal to "success" (any case) stores and renders the response;
                    // any other status leaves the screen unchanged with no message.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        jsonObjectPicDetails = response;
                        setDetailsData(jsonObjectPicDetails);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network or HTTP failure is not reported to the user; onFinish still removes the
            // loading dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t,final JSONObject errorResponse) {
                super.onFailure(statusCode, headers, t,errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // After a retry, the shared client follows redirects for this and all later
                // requests.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the loading dialog always goes
                // away.
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Reads every field with getString or getInt, which throw when a key is missing. For example,
     * a response without "Iso" jumps to the catch, leaving earlier fields updated, the views
     * unchanged and updateData not called. With Android's org.json, a JSON null read through
     * getString comes back as the text "null", which updateData checks for.
     */
    private void setDetailsData(JSONObject response) {
        try {
            strGalleryTitle =  response.getString("Gallery_Title");
            gallery_bigImage =  response.getString("Gallery_Big_Img");
            strUserName =  response.getString("Username");
             strUserProfileImage = response.getString("ProfileImage");
            likeCount =  response.getInt("LikeCount");
            likeType =  response.getInt("like");
            strCameraName =  response.getString("CameraName");
            strLenseName =  response.getString("LenseName");
            strAperture =  response.getString("Exposure");
            strShutterSpeed =  response.getString("Shoton");
            strIso =  response.getString("Iso");


            // When the picture is not yet liked, the screen shows the "unlikes" icon and offers
            // "Like"; when it is liked, it shows the "like" icon and offers "Unlike".
            if (likeType == 0) {
                tvLikeTypeImage.setBackgroundResource(R.drawable.gallery_unlikes);
                tvLikeTypeText.setText("Like");
            } else {
                tvLikeTypeImage.setBackgroundResource(R.drawable.gallery_like);
                tvLikeTypeText.setText("Unlike");
            }

            // Clearing before refilling keeps a refresh after a post from duplicating the comments
            // already in the list.
            if(arrayPicComment.size() > 0){
                arrayPicComment.clear();
            }

            JSONArray jsonArrayCommentObj = response.getJSONArray("GetComments");
            // A new adapter is built only when the array has entries. For an empty array, the list
            // is just cleared and updateData shows "0 Comments".
            if(jsonArrayCommentObj.length() > 0) {
                for (int i = 0; i < jsonArrayCommentObj.length(); i++) {
                     JSONObject jsonObjectCommentObj = jsonArrayCommentObj.getJSONObject(i);
                    GalleryPicCommentModel commentModel = new GalleryPicCommentModel();
                    commentModel.setgalleryCommentUserName(jsonObjectCommentObj.getString("user_fname"));
                    commentModel.setgalleryCommentText(jsonObjectCommentObj.getString("comments"));
                    commentModel.setgalleryCommentUserUrl(jsonObjectCommentObj.getString("UserNikonURL"));
                    arrayPicComment.add(commentModel);
                }
                galleryPicCommentAdapter = new GalleryPicCommentAdapter(getActivity(), arrayPicComment);
                rvCommentList.setAdapter(galleryPicCommentAdapter);
            }
            // Views are refreshed only after the whole response parsed; any exception skips this
            // call.
            updateData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the parsed fields into views. For example, likeCount 12 and three comments show "12
     * Likes this" and "3 Comments".
     */
    public void updateData(){
        tvCatName.setText(strUserName);
        tvCatTitle.setText(strGalleryTitle);
        tvTotalLikes.setText(likeCount + " Likes this");
        tvTotalComments.setText(arrayPicComment.size() + " Comments");

        // Each camera field is hidden when it is null, empty or the text "null". Shown values get
        // a leading space and, except ISO, a trailing comma; for example, Exposure "f/8" shows as
        // " f/8,". llCamInfoType is made visible when any field shows and is never hidden by this
        // method.
        if (strCameraName == null || strCameraName.isEmpty() || strCameraName.equals("null") || strCameraName.equalsIgnoreCase("")) {
            llCameraType.setVisibility(View.GONE);
        } else {
            llCameraType.setVisibility(View.VISIBLE);
            tvCameraName.setText(" "+strCameraName + ",");
            llCamInfoType.setVisibility(View.VISIBLE);
        }
        if (strLenseName == null || strLenseName.isEmpty() || strLenseName.equals("null") || strLenseName.equalsIgnoreCase("")) {
            llLenseType.setVisibility(View.GONE);
        } else {
            llLenseType.setVisibility(View.VISIBLE);
            tvLensName.setText(" "+strLenseName+ ",");
            llCamInfoType.setVisibility(View.VISIBLE);

        }
        if (strAperture == null || strAperture.isEmpty() || strAperture.equals("null")  || strAperture.equalsIgnoreCase("")) {
            llApertureType.setVisibility(View.GONE);
        } else {
            llApertureType.setVisibility(View.VISIBLE);
            tvApertureName.setText(" "+strAperture+ ",");
            llCamInfoType.setVisibility(View.VISIBLE);
        }
        if (strShutterSpeed == null || strShutterSpeed.isEmpty() || strShutterSpeed.equals("null") || strShutterSpeed.equalsIgnoreCase("")) {
            llShutterSpeedType.setVisibility(View.GONE);
        } else {
            llShutterSpeedType.setVisibility(View.VISIBLE);
            tvShutterSpeedName.setText(" "+strShutterSpeed+ ",");
            llCamInfoType.setVisibility(View.VISIBLE);
        }
        if (strIso == null || strIso.isEmpty() || strIso.equals("null") || strIso.equalsIgnoreCase("")) {
            llISOType.setVisibility(View.GONE);
        } else {
            llISOType.setVisibility(View.VISIBLE);
            tvIsoName.setText(" "+strIso);
            llCamInfoType.setVisibility(View.VISIBLE);

        }

        // Loads the main image with the same Glide settings as the full-screen view; either
        // outcome hides progress1.
        Glide.with(getActivity()).load(gallery_bigImage)
                .error(R.drawable.user_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(1000, 1000).dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
            public boolean onException(Exception e, String s, Target<GlideDrawable> glideDrawableTarget, boolean b) {
                progress1.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                progress1.setVisibility(View.GONE);
                return false;
            }
        }).into(ivPicBanner);




        // Loads the owner's avatar into the circular view; a failed load shows user_place_holder,
        // and either outcome hides progressBar.
        Glide.with(getActivity()).load(strUserProfileImage)
                .error(R.drawable.user_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(1000, 1000).dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
            public boolean onException(Exception e, String s, Target<GlideDrawable> glideDrawableTarget, boolean b) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(ivCatImage);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the last response as a string so that onCreate can rebuild the screen without a
        // request; nothing is saved while no response has arrived.
        if (jsonObjectPicDetails != null) {
            outState.putString("GALLERY_PIC_DETAILS", jsonObjectPicDetails.toString());
        }
    }
    /**
     * Posts the comment text with GalleryID set to userGalleryId and the caller's CommentType
     * code. On success it clears the input and calls getDetails, so the new comment and count come
     * from the server. Any other status passes the server message to showCustomDialog.
     */
    private void postComment(String strCommentText,String type) {
        RequestParams params = new RequestParams();
        params.put("Comments", strCommentText);
        params.put("GalleryID", userGalleryId);
        params.put("UserID", mPreference.getStringFromPreference("EMPLOYEE_ID",""));
        params.put("CommentType", type);

        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "PostComment", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYPOSTCOMMENT");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYPOSTCOMMENT");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                String strMessage = "";
                try {
                    strMessage = response.getString("message");
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        etComment.setText("");
                        getDetails();
                    } else {
                        showCustomDialog(getActivity(), "Nikon Alert !", strMessage, "Ok", "","GalleryDashboard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t,final JSONObject errorResponse) {
                super.onFailure(statusCode, headers, t,errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Sends the opposite of the current state: likeType 0 sends IsLike 1, and any other value
     * sends 0. likeType itself changes only through the getDetails refresh that follows a success,
     * so a second tap before that refresh sends the same IsLike value again.
     */
    private void postLike(String strComentType) {
        int isLikeCode = 0;
        if (likeType == 0) {
            isLikeCode = 1;
        } else {
            isLikeCode = 0;
        }
        RequestParams params = new RequestParams();
        params.put("UserGalleryID", userGalleryId);
        params.put("UserID", mPreference.getStringFromPreference("EMPLOYEE_ID",""));
        params.put("IsLike", isLikeCode);
        params.put("Liketype", strComentType);
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "PostLike", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYPOSTLIKE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GALLERYPOSTLIKE");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                String strMessage = "";
                try {
                    strMessage = response.getString("message");
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        getDetails();
                    } else {
                        // On a non-success status, the server's message is passed to
                        // showCustomDialog, and the like state on screen stays as it was.
                        showCustomDialog(getActivity(), "Nikon Alert !", strMessage, "Ok", "","GalleryDashboard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t,final JSONObject errorResponse) {
                super.onFailure(statusCode, headers, t,errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Shows the no_internet message for a long duration, anchored to the coordinator layout, with
     * the snackbar text recoloured white through its snackbar_text view.
     */
    private void noInternetSnackbar(){
        Snackbar snackbar = Snackbar
                .make(cordianteGalleryDetails, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }
}
