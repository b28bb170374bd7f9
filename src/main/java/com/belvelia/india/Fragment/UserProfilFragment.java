/*
 * Shows the signed-in user's profile screen inside MainActivity. onCreateView binds and styles the
 * views and wires five navigation taps, then, when a connection is present, starts three GET
 * requests on one shared AsyncHttpClient. The profile reply fills string fields that SetData saves
 * to MyPreference and shows in the labels, the header name and both avatar images. The gallery
 * reply supplies the thumbnail addresses read by setGalleryImages, and the personal-info reply
 * decides which descriptive sections appear. All three handlers share the single mLoginView
 * loader: each onStart replaces whatever loader is showing, and each onFinish dismisses the
 * current one.
 */
package com.belvelia.india.Fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole view tree, its listeners and the three requests are set up in onCreateView, so
 * returning to this screen from the back stack builds and fetches everything again.
 */
public class UserProfilFragment extends BaseDialogFragment {
    /**
     * Host activity captured in onCreateView. It is the context for requests, Glide and
     * preferences, and it is cast to MainActivity to reach the shared header views.
     */
    private Activity mActivity;
    /**
     * Used for every screen change started here, for showing the loader dialogs, and for the
     * back-stack pop in removeFragment.
     */
    private FragmentManager mFragmentManager;
    private View view;
    private TextView tvEditProfile, tvRedeemWorkshop, tvRedeemGoodies,
            tvTitle, tvFirstName, tvLastName, tvEmail,
            tvMobileNo, tvCity, tvState, tvGender, tvPostalCode, tvDob, tvAddress,
            tvUserPoints, tvDefineText, tvTextIAM, tvWord, tvContactInfo, tvViewNotes, tvUserHeaderName, tvTitleText, tvGalleryName;
    /**
     * Avatar address from the ProfileImage field of the profile reply. SetData stores it and loads
     * it into both avatar views.
     */
    private String strUserProfile = "";
    private MyPreference myPreference;
    /**
     * TotalPoint from the profile reply. It stays 0 until a successful reply, then is shown in the
     * points line and saved as text under EMPLOYEE_AVAILABLE_POINT.
     */
    private int userAvailablePoint = 0;
    /**
     * The one loading dialog shared by all three requests. Each onStart assigns a new instance
     * here, so the field refers to the loader created most recently.
     */
    private CatLoadingView mLoginView;
    /**
     * Refreshed from ConnectionDetector just before the request batch and again at every
     * navigation tap.
     */
    private Boolean isInternetPresent = false;
    /**
     * One client for all three requests. The timeout, the Authorization header added before each
     * call and the redirect setting changed in onRetry all apply to this same instance.
     */
    private AsyncHttpClient client;
    private ConnectionDetector cd;
    private CoordinatorLayout cordianteUserProfile;
    private CustomFont customFont;
    private int loadFragmentType = 0;
    private String strTitle, strFirstName, strLastName, strEmail, strGender, strAddress, strCountry, strPincode, strPhone, strState, strCity, strDob;
    private TextView tvFNameText, tvLNameText, tvEmailText, tvMobileText, tvCityText, tvStateText, tvGenderText, tvPinCodeText, tvDobText, tvAddressTExt;
    private TextView tvCamera, tvUserLevel, tvPhotographyGenre;
    private TextView tvCameraText, tvUserLevelText, tvPhotographyGenreText, tvOtherInformation;
    /**
     * Value of the Key argument. A value of 1 makes onCreateView pop the back stack after the
     * requests are started.
     */
    private int key = 0;
    private ProgressBar progress, progress1, progress2;
    private ImageView imgProfileGallery1, imgProfileGallery2, imgProfileGalleryMore;
    private CircleImageView imgSelectedCategory;
    /**
     * Thumbnail address of gallery entry 0, set by userGalleryData before setGalleryImages reads
     * it.
     */
    private String strGalleryImage1;
    /**
     * Thumbnail address of gallery entry 1. It is null while no reply has had a second entry.
     */
    private String strGalleryImage2;
    /**
     * Section containers whose visibility the request handlers change; they are not fixed by the
     * layout.
     */
    private LinearLayout llOneWordDescribe, llOtherInfo, llLevel, llPhotoGraphy, llCamera, llGallery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity and the manager are captured first because every later step, including the
        // click listeners, uses them.
        mActivity = getActivity();
        mFragmentManager = getFragmentManager();
        ((MainActivity) mActivity).tv_title.setText("MY PROFILE");
        ((MainActivity) mActivity).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) mActivity).imgAnniversaryLogo.setVisibility(View.GONE);

        // Inflated with attachToRoot false, so the fragment framework attaches the returned view
        // to container itself.
        view = inflater.inflate(R.layout.fragment_show_profile, container, false);
        client = new AsyncHttpClient();
        myPreference = new MyPreference(mActivity);
        customFont = new CustomFont(mActivity);
        try {
            // If no argument bundle was set, getArguments is null and the exception is caught,
            // leaving key at 0. A bundle without Key also gives 0 from getInt.
            key = getArguments().getInt("Key");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each lookup casts to the widget type the layout must hold at that id. A missing id gives
        // null, which fails at its first use below.
        llGallery = (LinearLayout) view.findViewById(R.id.llGallery);
        tvUserPoints = (TextView) view.findViewById(R.id.tvUserPoints);
        tvEditProfile = (TextView) view.findViewById(R.id.tvEditProfile);
        tvRedeemWorkshop = (TextView) view.findViewById(R.id.tvRedeemWorkshop);
        tvRedeemGoodies = (TextView) view.findViewById(R.id.tvRedeemGoodies);
        tvDefineText = (TextView) view.findViewById(R.id.tvDefineText);
        tvGalleryName = (TextView) view.findViewById(R.id.tvGalleryName);
        tvTextIAM = (TextView) view.findViewById(R.id.tvTextIAM);
        tvWord = (TextView) view.findViewById(R.id.tvWord);
        tvContactInfo = (TextView) view.findViewById(R.id.tvContactInfo);
        tvTitleText = (TextView) view.findViewById(R.id.tvTitleText);
        llLevel = (LinearLayout) view.findViewById(R.id.llLevel);
        llPhotoGraphy = (LinearLayout) view.findViewById(R.id.llPhotoGraphy);
        llCamera = (LinearLayout) view.findViewById(R.id.llCamera);

        // Queried at request time and at each tap, not once, so a connection lost after opening
        // the screen is still noticed.
        cd = new ConnectionDetector(mActivity);
        cordianteUserProfile = (CoordinatorLayout) view.findViewById(R.id.cordianteUserProfile);
        tvFNameText = (TextView) view.findViewById(R.id.tvFNameText);
        tvLNameText = (TextView) view.findViewById(R.id.tvLNameText);
        tvEmailText = (TextView) view.findViewById(R.id.tvEmailText);
        tvMobileText = (TextView) view.findViewById(R.id.tvMobileText);
        tvCityText = (TextView) view.findViewById(R.id.tvCityText);
        tvStateText = (TextView) view.findViewById(R.id.tvStateText);
        tvGenderText = (TextView) view.findViewById(R.id.tvGenderText);
        tvPinCodeText = (TextView) view.findViewById(R.id.tvPinCodeText);
        tvDobText = (TextView) view.findViewById(R.id.tvDobText);
        tvAddressTExt = (TextView) view.findViewById(R.id.tvAddressTExt);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvFirstName = (TextView) view.findViewById(R.id.tvFirstName);
        tvLastName = (TextView) view.findViewById(R.id.tvLastName);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        tvMobileNo = (TextView) view.findViewById(R.id.tvMobileNo);
        tvCity = (TextView) view.findViewById(R.id.tvCity);
        tvState = (TextView) view.findViewById(R.id.tvState);
        tvGender = (TextView) view.findViewById(R.id.tvGender);
        tvPostalCode = (TextView) view.findViewById(R.id.tvPostalCode);
        tvDob = (TextView) view.findViewById(R.id.tvDob);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvViewNotes = (TextView) view.findViewById(R.id.tvViewNotes);
        tvUserHeaderName = (TextView) view.findViewById(R.id.tvUserHeaderName);

        imgProfileGallery1 = (ImageView) view.findViewById(R.id.imgProfileGallery1);
        imgProfileGallery2 = (ImageView) view.findViewById(R.id.imgProfileGallery2);

        progress = (ProgressBar) view.findViewById(R.id.progress);
        progress1 = (ProgressBar) view.findViewById(R.id.progress1);
        progress2 = (ProgressBar) view.findViewById(R.id.progress2);

        imgProfileGalleryMore = (ImageView) view.findViewById(R.id.imgProfileGalleryMore);

        imgSelectedCategory = (CircleImageView) view.findViewById(R.id.imgSelectedCategory);
        tvOtherInformation = (TextView) view.findViewById(R.id.tvOtherInformation);
        tvUserLevelText = (TextView) view.findViewById(R.id.tvUserLevelText);
        tvUserLevel = (TextView) view.findViewById(R.id.tvUserLevel);
        tvPhotographyGenreText = (TextView) view.findViewById(R.id.tvPhotographyGenreText);
        tvPhotographyGenre = (TextView) view.findViewById(R.id.tvPhotographyGenre);
        tvCameraText = (TextView) view.findViewById(R.id.tvCameraText);
        tvCamera = (TextView) view.findViewById(R.id.tvCamera);
        llOneWordDescribe = (LinearLayout) view.findViewById(R.id.llOneWordDescribe);
        llOtherInfo = (LinearLayout) view.findViewById(R.id.llOtherInfo);

        // CustomFont supplies the faces: semi-bold for the header name and action labels, bold for
        // captions, regular for values, and two Frutiger faces for the one-word section.
        tvUserHeaderName.setTypeface(customFont.setOpenSansSemiBold());
        tvUserPoints.setTypeface(customFont.setOpenSansSemiBold());
        tvEditProfile.setTypeface(customFont.setOpenSansSemiBold());
        tvRedeemWorkshop.setTypeface(customFont.setOpenSansSemiBold());
        tvRedeemGoodies.setTypeface(customFont.setOpenSansSemiBold());
        tvGalleryName.setTypeface(customFont.setOpenSansSemiBold());
        tvDefineText.setTypeface(customFont.setOpenSansRegular());
        tvTextIAM.setTypeface(customFont.setFrutigerBold());
        tvWord.setTypeface(customFont.setFrutigerLight());
        tvContactInfo.setTypeface(customFont.setOpenSansBold());
        tvTitleText.setTypeface(customFont.setOpenSansBold());

        tvTitle.setTypeface(customFont.setOpenSansRegular());
        tvFirstName.setTypeface(customFont.setOpenSansRegular());
        tvLastName.setTypeface(customFont.setOpenSansRegular());
        tvEmail.setTypeface(customFont.setOpenSansRegular());
        tvMobileNo.setTypeface(customFont.setOpenSansRegular());
        tvCity.setTypeface(customFont.setOpenSansRegular());
        tvState.setTypeface(customFont.setOpenSansRegular());
        tvGender.setTypeface(customFont.setOpenSansRegular());
        tvPostalCode.setTypeface(customFont.setOpenSansRegular());
        tvDob.setTypeface(customFont.setOpenSansRegular());
        tvAddress.setTypeface(customFont.setOpenSansRegular());

        tvFNameText.setTypeface(customFont.setOpenSansBold());
        tvLNameText.setTypeface(customFont.setOpenSansBold());
        tvEmailText.setTypeface(customFont.setOpenSansBold());
        tvMobileText.setTypeface(customFont.setOpenSansBold());
        tvCityText.setTypeface(customFont.setOpenSansBold());
        tvStateText.setTypeface(customFont.setOpenSansBold());
        tvGenderText.setTypeface(customFont.setOpenSansBold());
        tvPinCodeText.setTypeface(customFont.setOpenSansBold());
        tvDobText.setTypeface(customFont.setOpenSansBold());
        tvAddressTExt.setTypeface(customFont.setOpenSansBold());
        tvOtherInformation.setTypeface(customFont.setOpenSansBold());
        tvUserLevelText.setTypeface(customFont.setOpenSansBold());
        tvUserLevel.setTypeface(customFont.setOpenSansRegular());
        tvPhotographyGenreText.setTypeface(customFont.setOpenSansBold());
        tvPhotographyGenre.setTypeface(customFont.setOpenSansRegular());
        tvCameraText.setTypeface(customFont.setOpenSansBold());
        tvCamera.setTypeface(customFont.setOpenSansRegular());

        // These sections start hidden. They are shown only by the response handlers of
        // userGalleryData and getCameraGenreData (started with the profile request below).
        llOneWordDescribe.setVisibility(View.GONE);
        llGallery.setVisibility(View.GONE);
        llOtherInfo.setVisibility(View.GONE);


        // Each navigation tap checks connectivity at click time. When offline it only shows the
        // snackbar and stays on this screen.
        tvUserPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Fragment fragment = new UserPointsFragment();
                    // replace swaps whatever sits in R.id.frame, and addToBackStack(null) lets
                    // Back return here. Returning rebuilds this view and runs the requests again.
                    FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });
        // Opens WorkshopFragment in the same container, with the same fade and back-stack handling
        // as the points tap.
        tvRedeemWorkshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Fragment fragment = new WorkshopFragment();
                    FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });
        tvRedeemGoodies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {

                    Bundle bundle = new Bundle();
                    // The value 2 under VIEW_PAGER_ID is the only argument
                    // LoyalityViewPagerFragment receives from this tap.
                    bundle.putInt("VIEW_PAGER_ID", 2);
                    Fragment fragment = new LoyalityViewPagerFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });

        imgProfileGalleryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {

                    // The category id, mentor id, name and image arguments get zero or empty
                    // values. CAT_TYPE user, GALLERY_ID 1 and USER_PROFILE_TYPE 1 are the values
                    // this tap sends to GalleryPhotoFragment.
                    int emptyId = 0;
                    int galleryId = 1;
                    int userProfileType = 1;
                    String strItemName = "";
                    String strCatImage = "";

                    Fragment fragment = new GalleryPhotoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("GALLERY_CAT_ID", emptyId);
                    bundle.putString("GALLERY_CAT_NAME", strItemName);
                    bundle.putString("GALLERY_CAT_IMAGE_URL", strCatImage);
                    bundle.putInt("GALLERY_ID", galleryId);
                    bundle.putString("CAT_TYPE", "user");
                    bundle.putInt("MENTOR_ID", emptyId);
                    bundle.putInt("USER_PROFILE_TYPE", userProfileType);
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });
        tvEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Bundle bundle = new Bundle();
                    Fragment fragment = new ProfileEditFragment();
                    // ProfileEditFragment receives the string FROM_PROFILE under the key
                    // PROFILE_EDITT_DIALOG.
                    bundle.putString("PROFILE_EDITT_DIALOG", "FROM_PROFILE");
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });

        // The three requests start one after another without waiting, so their replies can arrive
        // in any order. Apart from the shared loader, each handler changes only its own sections.
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            getProfileData();
            userGalleryData();
            getCameraGenreData();
        } else {
            // Offline, no request is sent, so the sections hidden above stay hidden and the labels
            // keep their layout text.
            noInternetSnackbar();
        }

        // Runs after the requests are queued. Its transaction and its pop are carried out later by
        // the fragment manager on the main thread.
        if (key == 1) {
            removeFragment();
        }
        return view;
    }

    /**
     * Commits a remove transaction for a newly constructed ProfileEditFragment, then queues
     * popBackStack. The pop undoes the topmost back-stack entry when the manager next runs its
     * pending work.
     */
    private void removeFragment() {

        ProfileEditFragment fragment = new ProfileEditFragment();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(fragment);
        ft.commit();
        mFragmentManager.popBackStack();
    }

    // Get USER GALLERY DATA
    public void userGalleryData() {
        // Asks for GalleryMasterId 0 and the stored user id, then uses the reply to show the
        // gallery section and pass the first two thumbnail addresses to setGalleryImages.
        final RequestParams params = new RequestParams();
        params.put("GalleryMasterId", 0);
        // The stored EMPLOYEE_ID must be numeric text. Integer.parseInt throws
        // NumberFormatException before anything is sent if the value is absent or not a number.
        params.put("UserId", Integer.parseInt(myPreference.getStringFromPreference("EMPLOYEE_ID", "")));
        // 30000 ms is a 30-second timeout, and the setting stays on the shared client.
        client.setTimeout(30000);
        // The same Basic value from CommonApi is added on the shared client before each of the
        // three requests.
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(mActivity, CommonApi.apiMainUrl +
                "UserGallery", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The first loader is created, shown under a tag and made non-cancelable. Later
                // starts take the else branch: it dismisses the current loader and shows a fresh
                // one, which keeps the default cancelable setting.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(mFragmentManager, "USERGALLERY");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(mFragmentManager, "USERGALLERY");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // getString throws JSONException when message or status is missing. The catch
                    // then leaves the gallery section as it was, hidden unless an earlier reply
                    // showed it.
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        JSONArray jsonArray = response.getJSONArray("galleryList");
                        // A non-success status hides the gallery section. An empty list shows it
                        // without thumbnails, so its link still opens the user's album.
                        if (jsonArray.length() > 0) {
                            llGallery.setVisibility(View.VISIBLE);
                            // Only entries 0 and 1 are kept. setGalleryImages runs once per entry,
                            // so a three-entry list runs it three times: at entry 0 before this
                            // pass sets the second address, then twice with both.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                if (i == 0) {
                                    strGalleryImage1 = jobj.getString("Gallery_Thumb_Img");
                                } else if (i == 1) {
                                    strGalleryImage2 = jobj.getString("Gallery_Thumb_Img");
                                }

                                setGalleryImages();

                            }
                        } else {
                            llGallery.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A reply whose status is not success hides the gallery section, including
                        // the link to the full album.
                        llGallery.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Only calls the superclass. The loader is closed in onFinish, which the library
                // calls after both success and failure.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Each retry turns on redirect following for the shared client, so it also applies
                // to requests sent later.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses whichever loader mLoginView holds now, which may be one shown by
                // another request's onStart.
                mLoginView.dismiss();
            }
        });
    }

    /* GET PROFILE DATA*/
    private void getProfileData() {
        // Sends the stored EMPLOYEE_ID as text without parsing it. On success the reply is copied
        // field by field into this fragment, and SetData then shows and saves the values.
        final RequestParams params = new RequestParams();
        params.put("emp_id", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(mActivity, CommonApi.apiMainUrl +
                "getuserprofile", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(mFragmentManager, "GETPROFILEDATA");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(mFragmentManager, "GETPROFILEDATA");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    System.out.println("zzzzzzres " + response);
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // getInt and each getString throw JSONException on a missing key. One
                        // absent field stops the copy and skips SetData, although fields assigned
                        // before it keep their new values.
                        userAvailablePoint = response.getInt("TotalPoint");
                        strTitle = response.getString("User_Title");
                        strFirstName = response.getString("User_Fname");
                        strLastName = response.getString("User_Lname");
                        strEmail = response.getString("User_Email");
                        strGender = response.getString("User_Gender");
                        strAddress = response.getString("User_Address");
                        strCountry = response.getString("User_Country");
                        strPincode = response.getString("User_Pincode");
                        strPhone = response.getString("User_Phone");
                        strState = response.getString("State_name");
                        strCity = response.getString("City_name");
                        strDob = response.getString("User_Dob");
                        strUserProfile = response.getString("ProfileImage");
                        SetData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mLoginView.dismiss();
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

    // Set Data in View.....
    private void SetData() {
        // Every profile value is saved, and then a single commitPreference call persists the whole
        // batch before any view is updated.
        myPreference.saveStringInPreference("EMPLOYEE_NAME_TITLE", strTitle);
        myPreference.saveStringInPreference("EMPLOYEE_FIRST_NAME", strFirstName);
        myPreference.saveStringInPreference("EMPLOYEE_LAST_NAME", strLastName);
        myPreference.saveStringInPreference("EMPLOYEE_USER_PROFILE", strUserProfile);
        myPreference.saveStringInPreference("EMPLOYEE_AVAILABLE_POINT", String.valueOf(userAvailablePoint));
        myPreference.saveStringInPreference("EMPLOYEE_ADDRESS1", strAddress);
        // The date of birth is saved already converted to dd/MM/yyyy, or as an empty string when
        // changeDateformat cannot parse it.
        myPreference.saveStringInPreference("EMPLOYEE_DOB", changeDateformat(strDob));
        myPreference.saveStringInPreference("EMPLOYEE_CITY", strCity);
        myPreference.saveStringInPreference("EMPLOYEE_STATE", strState);
        myPreference.saveStringInPreference("EMPLOYEE_PINCODE", strPincode);
        myPreference.saveStringInPreference("EMPLOYEE_COUNTRY", strCountry);
        myPreference.saveStringInPreference("EMPLOYEE_MOBILE_NO", strPhone);
        myPreference.saveStringInPreference("EMPLOYEE_GENDER", strGender);
        myPreference.commitPreference();

        // Joined as title, first name and last name with single spaces. For example, T, F and L
        // give T F L, which is also written to MainActivity's user name label.
        tvUserHeaderName.setText(strTitle + " " + strFirstName + " " + strLastName);
        ((MainActivity) mActivity).tvUserName.setText(strTitle + " " + strFirstName + " " + strLastName);
        tvTitle.setText(strTitle);
        tvFirstName.setText(strFirstName);
        tvLastName.setText(strLastName);
        tvEmail.setText(strEmail);
        tvMobileNo.setText(strPhone);
        tvCity.setText(strCity);
        tvState.setText(strState);
        tvGender.setText(strGender);
        tvPostalCode.setText(strPincode);
        // With 120 points the text is You have 120 Points KNOW MORE. That is 9 + 3 + 17 = 29
        // characters, so the spans below run from index 20 to 29.
        Spannable wordtoSpan = new SpannableString("You have " + userAvailablePoint + " Points KNOW MORE");
        // Every span covers the last 9 characters, which are exactly KNOW MORE whatever the number
        // of digits. That text is white, underlined and bold, and size factor 1.0 leaves its size
        // unchanged.
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), wordtoSpan.length() - 9, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new UnderlineSpan(), wordtoSpan.length() - 9, wordtoSpan.length(), 0);
        wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), wordtoSpan.length() - 9, wordtoSpan.length(), 0);
        wordtoSpan.setSpan(new RelativeSizeSpan(1.0f), wordtoSpan.length() - 9, wordtoSpan.length(), 0);
        tvUserPoints.setText(wordtoSpan, TextView.BufferType.SPANNABLE);

        // The server value 0001-01-01T00:00:00 means no date and gives an empty label. Any other
        // value goes through changeDateformat, so 1990-05-21T00:00:00 shows as 21/05/1990.
        if (strDob.toString().equalsIgnoreCase("0001-01-01T00:00:00")) {
            tvDob.setText("");
        } else {
            tvDob.setText(UserProfilFragment.changeDateformat(strDob));
        }

        tvAddress.setText(strAddress);

        // The circular avatar is loaded only when the view exists and has no border overlay.
        // Otherwise it gets the placeholder background and its spinner is hidden at once.
        if (imgSelectedCategory != null && !imgSelectedCategory.isBorderOverlay()) {
            try {
                // thumbnail(0.5f) shows a half-resolution version of the same image while the full
                // one loads. Both listener methods return false, so Glide still applies its own
                // result or error handling to the view after the spinner is hidden.
                Glide.with(mActivity).load(strUserProfile).thumbnail(0.5f)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean b) {
                                // On failure the placeholder is set as the background, behind
                                // whatever Glide sets as the view's image.
                                imgSelectedCategory.setBackgroundResource(R.drawable.user_place_holder);
                                progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean b, boolean b2) {
                                progress.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(imgSelectedCategory);
            } catch (Exception e) {

            }
        } else {
            imgSelectedCategory.setBackgroundResource(R.drawable.user_place_holder);
            progress.setVisibility(View.GONE);
        }

        // The header avatar in MainActivity is loaded only for a non-empty address; otherwise it
        // gets the placeholder background.
        if (strUserProfile != null && !strUserProfile.isEmpty()) {
            try {
                // replaceAll treats https as a pattern and replaces every occurrence with http, so
                // an address beginning with https is requested with an http prefix.
                Glide.with(mActivity).load(strUserProfile.replaceAll("https", "http")).thumbnail(0.5f)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean b) {
                                ((MainActivity) mActivity).imgUserprofile.setBackgroundResource(R.drawable.user_place_holder);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean b, boolean b2) {
                                return false;
                            }
                        }).into(((MainActivity) mActivity).imgUserprofile);
            } catch (Exception ex) {

            }
        } else {
            ((MainActivity) mActivity).imgUserprofile.setBackgroundResource(R.drawable.user_place_holder);
        }

    }

    // Setting Gallery Images
    private void setGalleryImages() {
        // Loads the two stored thumbnail addresses into the two gallery image views. Each load
        // hides its own spinner on success or failure and sets the no_image_small background on
        // failure.
        try {
            // The first address is passed unchanged, while the second goes through the same
            // https-to-http replacement as the header avatar.
            Glide.with(mActivity).load(strGalleryImage1).thumbnail(0.5f)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean b) {
                            progress1.setVisibility(View.GONE);
                            imgProfileGallery1.setBackgroundResource(R.drawable.no_image_small);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean b, boolean b2) {
                            progress1.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imgProfileGallery1);

            // strGalleryImage2 is only assigned by the loop in userGalleryData. If it was never
            // set, Glide gets no address and its failure shows the placeholder.
            Glide.with(mActivity).load(strGalleryImage2 == null ? null : strGalleryImage2.replaceAll("https", "http")).thumbnail(0.5f)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean b) {
                            progress2.setVisibility(View.GONE);
                            imgProfileGallery2.setBackgroundResource(R.drawable.no_image_small);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean b, boolean b2) {
                            progress2.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imgProfileGallery2);
        } catch (Exception ex) {

        }
    }


    /**
     * Converts a server timestamp such as 1990-05-21T00:00:00 into 21/05/1990, and returns an
     * empty string when parsing fails. It is static, and SetData calls it for both the saved and
     * the shown date.
     */
    public static final String changeDateformat(String date) {
        String s = "";
        try {
            // Fresh formatters are made on each call, so no formatter state is shared. Both use
            // the default locale and lenient parsing: an out-of-range part such as month 13 rolls
            // into the next year, and any text after the seconds is ignored.
            SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat formatTo = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = null;
            date1 = formatFrom.parse(date);
            return formatTo.format(date1);
        } catch (ParseException e) {
        }
        // Reached only after a ParseException; any other exception from parsing passes to the
        // caller.
        return s;
    }

    //Get Camera ,Genre Data
    public void getCameraGenreData() {
        // Looks up level, camera, genre and a one-word description by the stored EMPLOYEE_EMAIL_ID
        // on the second API base. Each optional section is shown or hidden according to which
        // values are non-empty.
        client.setTimeout(30000);
        final RequestParams params = new RequestParams();
        params.put("useremail", myPreference.getStringFromPreference("EMPLOYEE_EMAIL_ID", ""));
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(mActivity, CommonApi.apiMainUrlSecond + "personal_info.php?", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Unlike the other two requests, this onStart is wrapped in try, so an exception
                // while showing the loader is only logged.
                try {
                    if (mLoginView == null) {
                        mLoginView = new CatLoadingView();
                        mLoginView.show(mFragmentManager, "GETGENREDATA");
                        mLoginView.setCancelable(false);
                    } else {
                        mLoginView.dismiss();
                        mLoginView = new CatLoadingView();
                        mLoginView.show(mFragmentManager, "GETGENREDATA");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String msg = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // In this reply, message holds the one-word description. An empty value
                        // hides its section, anything else shows it, and the label gets it in
                        // upper case either way.
                        if (msg.toString().equalsIgnoreCase("")) {
                                llOneWordDescribe.setVisibility(View.GONE);
                        } else {
                            llOneWordDescribe.setVisibility(View.VISIBLE);
                        }

                        tvWord.setText(msg.toUpperCase());
                        // Set Value
                        String userLevel = response.getString("level");
                        // level, user_camara and user_genre are read with getString, so a missing
                        // key throws and skips every visibility change below.
                        String userCamera = response.getString("user_camara");
                        String userGenre = response.getString("user_genre");
                        tvUserLevel.setText(userLevel);
                        tvPhotographyGenre.setText(userGenre);
                        tvCamera.setText(userCamera);

                        // If all three values are empty, the whole block is hidden. Otherwise each
                        // row follows its own value: with level empty and camera and genre set,
                        // only the camera and genre rows appear.
                        if (userLevel.toString().equalsIgnoreCase("") && userCamera.toString().equalsIgnoreCase("") && userGenre.toString().equalsIgnoreCase("")) {
                            llOtherInfo.setVisibility(View.GONE);
                        } else {
                            llOtherInfo.setVisibility(View.VISIBLE);
                            if (userLevel.toString().equalsIgnoreCase("")){
                                llLevel.setVisibility(View.GONE);
                            } else {
                                llLevel.setVisibility(View.VISIBLE);
                            }
                            if (userCamera.toString().equalsIgnoreCase("")){
                                llCamera.setVisibility(View.GONE);
                            } else {
                                llCamera.setVisibility(View.VISIBLE);
                            }
                            if (userGenre.toString().equalsIgnoreCase("")) {
                               llPhotoGraphy.setVisibility(View.GONE);
                            } else {
                                llPhotoGraphy.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A reply whose status is not success hides both sections, whatever an
                        // earlier reply showed.
                        llOtherInfo.setVisibility(View.GONE);
                        llOneWordDescribe.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure leaves both sections in their hidden start state and relies on
                // onFinish to close the loader.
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
                // Closes whichever loader is current, as the other two onFinish handlers do.
                mLoginView.dismiss();
            }
        });
    }


    //  To show NoInternetConnection Message
    private void noInternetSnackbar() {
        // Shows a long snackbar with the no_internet text, anchored to the coordinator layout so
        // it appears at the bottom of this screen.
        Snackbar snackbar = Snackbar
                .make(cordianteUserProfile, R.string.no_internet, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // snackbar_text is the Material library's id for the message TextView inside the snackbar.
        // Its color is changed to the app's white before show.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        snackbar.show();
    }
}
