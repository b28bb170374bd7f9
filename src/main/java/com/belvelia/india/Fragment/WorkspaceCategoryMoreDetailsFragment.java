/*
 * Shows one workshop's details and an enroll button that leads either to payment or to adding
 * camera details. onCreate restores the last response JSON from saved state. onCreateView binds
 * the views, sets fonts and wires the enroll handler, then either renders the restored JSON or
 * fetches fresh data with getCategoryDetails. setWorkshopData copies the response fields into the
 * string fields and setData renders them. The Nk_user and Workshop_Status values it stores decide
 * which path the enroll button takes and whether it can be clicked at all.
 * jsonObjectWorkshopCatDetails is the shared state that onSaveInstanceState writes back out.
 */
package com.belvelia.india.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomDialog;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every onCreateView call casts the host activity to MainActivity to change its toolbar, so it
 * must be hosted by MainActivity.
 */
public class WorkspaceCategoryMoreDetailsFragment extends BaseDialogFragment {
    private View rootView;
    private MyPreference myPreference;
    private CatLoadingView mLoginView;
    /**
     * workshopId starts as the WORKSHOP_ID argument and is overwritten by the response's
     * Workshop_Id once data is parsed; courseId is set only from Course_id.
     */
    private int workshopId, courseId;
    private TextView tvLevelName, tvWorkshopDetailsText, tvWorkshopRequirementText,
            tvWorkshopDetails, tvCourseDuration, tvWorkshopDte,
            tvWorkshopTime, tvNikonUserPrice, tvOtherUserPrice, tvEnrollNow,
            tvStatus, tvCourseStatus, tvSeats, tvCourseDurationType,
            tvLeftSeat, tvWorkshopDate, tvWorkshopTiming, tvLocation,
            tvVanue, tvNote1, tvNote2, tvlocatn, tvVanu, tvOtherUser, tvWorkshopReq, tvNikonType, tvNoteType;
    /**
     * strUserType starts as "" rather than null so the enroll handler can compare it before any
     * data has loaded; "" is not "No", so that early case goes straight to payment.
     */
    private String strWorkshopName, strCOurseDuration, strCourseStartDate,
            strCourseStatrTime, strCourseEndTime, strVanue, strNikonUserFee,
            strOtherUserFee, strCourseDetails, strCourseReq, strCityName,
            strStateName, strAvailableSeat, strRedeemPoints, strRedeemPointInr, strUserType = "", strWorkshopStatus;
    private CustomFont customFont;
    private ConnectionDetector cd;
    /**
     * Re-read from the ConnectionDetector just before each network call or navigation, so it
     * reflects connectivity at that moment.
     */
    private Boolean isInternetPresent = false;
    private AsyncHttpClient client;
    /**
     * Holds the last workshop response; it stays null until a fetch succeeds or onCreate restores
     * it, and onCreateView uses that null to decide whether to fetch.
     */
    private JSONObject jsonObjectWorkshopCatDetails = null;
    private CoordinatorLayout cordianteWorkshopMoreDeatils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has a saved bundle; a missing or malformed string makes the
        // JSONObject constructor throw, which the catch swallows, leaving the field null so a
        // fresh fetch follows.
        if (savedInstanceState != null) {
            String strWorkshoDetailsData = savedInstanceState.getString("WORKSHOP_CAT_DETAILS");
            try {
                jsonObjectWorkshopCatDetails = new JSONObject(strWorkshoDetailsData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).tv_title.setText("WORKSHOP");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses a view already attached to the fragment if getView returns one, otherwise
        // inflates the layout without attaching it to the container.
        rootView = getView();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_workshopcategory_more_details, container, false);
        }
        // Requires arguments to have been set by the caller; if the key is absent getInt yields 0,
        // which would then be sent as the WorkshopID.
        workshopId = getArguments().getInt("WORKSHOP_ID");
        tvLevelName = (TextView) rootView.findViewById(R.id.tvLevelName);
        tvWorkshopDetailsText = (TextView) rootView.findViewById(R.id.tvWorkshopDetailsText);
        tvCourseDurationType = (TextView) rootView.findViewById(R.id.tvCourseDurationType);
        tvCourseStatus = (TextView) rootView.findViewById(R.id.tvCourseStatus);
        tvLeftSeat = (TextView) rootView.findViewById(R.id.tvLeftSeat);
        tvWorkshopDate = (TextView) rootView.findViewById(R.id.tvWorkshopDate);
        tvWorkshopTiming = (TextView) rootView.findViewById(R.id.tvWorkshopTiming);
        tvLocation = (TextView) rootView.findViewById(R.id.tvLocation);
        tvVanue = (TextView) rootView.findViewById(R.id.tvVanue);
        tvNikonUserPrice = (TextView) rootView.findViewById(R.id.tvNikonUserPrice);
        tvOtherUserPrice = (TextView) rootView.findViewById(R.id.tvOtherUserPrice);
        tvWorkshopRequirementText = (TextView) rootView.findViewById(R.id.tvWorkshopRequirementText);
        tvEnrollNow = (TextView) rootView.findViewById(R.id.tvEnrollNow);
        tvNote1 = (TextView) rootView.findViewById(R.id.tvNote1);
        tvNote2 = (TextView) rootView.findViewById(R.id.tvNote2);
        tvNikonType = (TextView) rootView.findViewById(R.id.tvNikonType);
        tvNoteType = (TextView) rootView.findViewById(R.id.tvNoteType);

        // One detector instance is shared by the enroll handlers and the initial fetch check.
        cd = new ConnectionDetector(getActivity());
        cordianteWorkshopMoreDeatils = (CoordinatorLayout) rootView.findViewById(R.id.cordianteWorkshopMoreDeatils);
        client = new AsyncHttpClient();
        customFont = new CustomFont(getActivity());
        tvWorkshopDetails = (TextView) rootView.findViewById(R.id.tvWorkshopDetails);
        tvCourseDuration = (TextView) rootView.findViewById(R.id.tvCourseDuration);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvSeats = (TextView) rootView.findViewById(R.id.tvSeats);
        tvWorkshopDte = (TextView) rootView.findViewById(R.id.tvWorkshopDte);
        tvWorkshopTime = (TextView) rootView.findViewById(R.id.tvWorkshopTime);
        tvlocatn = (TextView) rootView.findViewById(R.id.tvlocatn);
        tvVanu = (TextView) rootView.findViewById(R.id.tvVanu);
        tvOtherUser = (TextView) rootView.findViewById(R.id.tvOtherUser);
        tvWorkshopReq = (TextView) rootView.findViewById(R.id.tvWorkshopReq);
        tvNikonType.setTypeface(customFont.setOpenSansBold());
        myPreference = new MyPreference(getActivity());
        // The two notes are fixed text, not taken from the server response.
        tvNote1.setText("*Discount valid only for Nikon D-SLR/Nikon 1 camera imported & marketed by Nikon India Private Ltd.");
        tvNote2.setText("*The Payment made & confirmed is Nonrefundable & not to be adjust against any other program or activity.");
        tvLevelName.setTypeface(customFont.setOpenSansBold());
        tvWorkshopDetails.setTypeface(customFont.setOpenSansBold());
        tvWorkshopDetailsText.setTypeface(customFont.setOpenSansRegular());
        tvCourseDuration.setTypeface(customFont.setOpenSansBold());
        tvCourseDurationType.setTypeface(customFont.setOpenSansRegular());
        tvStatus.setTypeface(customFont.setOpenSansBold());
        tvCourseStatus.setTypeface(customFont.setOpenSansBold());
        tvSeats.setTypeface(customFont.setOpenSansBold());
        tvLeftSeat.setTypeface(customFont.setOpenSansRegular());
        tvWorkshopDte.setTypeface(customFont.setOpenSansBold());
        tvWorkshopDate.setTypeface(customFont.setOpenSansRegular());
        tvWorkshopTime.setTypeface(customFont.setOpenSansBold());
        tvlocatn.setTypeface(customFont.setOpenSansBold());
        tvLocation.setTypeface(customFont.setOpenSansRegular());
        tvVanu.setTypeface(customFont.setOpenSansBold());
        tvVanue.setTypeface(customFont.setOpenSansRegular());
        tvOtherUser.setTypeface(customFont.setOpenSansBold());
        tvWorkshopRequirementText.setTypeface(customFont.setOpenSansRegular());
        tvWorkshopReq.setTypeface(customFont.setOpenSansBold());
        tvNoteType.setTypeface(customFont.setOpenSansBold());
        tvNote1.setTypeface(customFont.setOpenSansRegular());
        tvNote2.setTypeface(customFont.setOpenSansRegular());
        tvEnrollNow.setTypeface(customFont.setOpenSansBold());
        // Enroll flow: with no connection it shows the snackbar; otherwise users whose Nk_user is
        // "No" get a choice dialog and everyone else goes directly to the payment screen.
        tvEnrollNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    // The match ignores case, so "no" or "NO" from the server also takes the
                    // dialog path.
                    if (strUserType.toString().equalsIgnoreCase("No")) {
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View popUp = inflater.inflate(R.layout.workshop_attention_popup, null);
                        // Not cancelable, so the user must leave the dialog through one of its two
                        // buttons, each of which dismisses it only when a connection is present.
                        final CustomDialog dialog = new CustomDialog(getActivity(), popUp, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        dialog.setCancelable(false);
                        dialog.show();
                        final TextView tvTitlePopup = (TextView) dialog.findViewById(R.id.tvTitlePopup);
                        final TextView tvText = (TextView) dialog.findViewById(R.id.tvText);
                        final TextView tvPopupOk = (TextView) dialog.findViewById(R.id.tvPopupOk);
                        final TextView tvPopupCancel = (TextView) dialog.findViewById(R.id.tvPopupCancel);
                        tvText.setText("If you add your camera details, you become a Nikon user and earn discounts to be redeemed later when joining workshops. Do you want to add camera details?");
                        tvTitlePopup.setTypeface(customFont.setOpenSansBold());
                        tvText.setTypeface(customFont.setOpenSansRegular());
                        tvPopupOk.setTypeface(customFont.setOpenSansSemiBold());
                        tvPopupCancel.setTypeface(customFont.setOpenSansSemiBold());
                        // Accepting opens the camera and lens screen with FROM_BACKSTACK set to
                        // "1", replacing the frame container and adding to the back stack so Back
                        // returns here.
                        tvPopupOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isInternetPresent = cd.isInternetAvailable();
                                if (isInternetPresent) {
                                    dialog.dismiss();
                                    AddCameraLensesDashboardFragment addCameraLensesFragment = new AddCameraLensesDashboardFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("FROM_BACKSTACK", "1");
                                    addCameraLensesFragment.setArguments(bundle);
                                    // This path uses the activity's support fragment manager,
                                    // while the payment paths use getFragmentManager; both replace
                                    // the same R.id.frame container.
                                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                                    FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                                    transaction1.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                    transaction1.replace(R.id.frame, addCameraLensesFragment);
                                    transaction1.addToBackStack(null);
                                    transaction1.commit();
                                } else {
                                    noInternetSnackbar();
                                }
                            }
                        });
                        // Declining still lets the user enroll, just without adding camera
                        // details, so it opens the same payment screen as the direct path.
                        tvPopupCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isInternetPresent = cd.isInternetAvailable();
                                if (isInternetPresent) {
                                    dialog.dismiss();
                                    // The payment fragment receives no arguments here.
                                    WorkshopCategoryPaymentDetailsFragment paymentDetailsFragment = new WorkshopCategoryPaymentDetailsFragment();
                                    FragmentManager fragmentManager1 = getFragmentManager();
                                    FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                                    transaction1.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                    transaction1.replace(R.id.frame, paymentDetailsFragment);
                                    transaction1.addToBackStack(null);
                                    transaction1.commit();
                                } else {
                                    noInternetSnackbar();
                                }
                            }
                        });
                    } else {
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            // Reached for every Nk_user value other than "No", including the empty
                            // default when the button is tapped before data has arrived.
                            WorkshopCategoryPaymentDetailsFragment paymentDetailsFragment = new WorkshopCategoryPaymentDetailsFragment();
                            FragmentManager fragmentManager1 = getFragmentManager();
                            FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                            transaction1.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            transaction1.replace(R.id.frame, paymentDetailsFragment);
                            transaction1.addToBackStack(null);
                            transaction1.commit();
                        } else {
                            noInternetSnackbar();
                        }
                    }
                } else {
                    noInternetSnackbar();
                }

            }
        });
        // Data restored in onCreate is shown without a request. A network fetch happens only when
        // nothing was restored, for example on first open or when the saved string failed to
        // parse. This comes after setOnClickListener, which makes the button clickable, so that
        // restored data for a closed workshop leaves it unclickable.
        if (jsonObjectWorkshopCatDetails == null || jsonObjectWorkshopCatDetails.toString().equalsIgnoreCase("")) {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getCategoryDetails();
            } else {
                noInternetSnackbar();
            }
        } else {
            setWorkshopData(jsonObjectWorkshopCatDetails);
        }
        return rootView;
    }


    /**
     * Fetches the workshop with a GET carrying WorkshopID and UserId, the latter read from the
     * EMPLOYEE_ID preference with "" as the default, and sends a Basic Authorization header built
     * from CommonApi.
     */
    private void getCategoryDetails() {
        RequestParams params = new RequestParams();
        params.put("WorkshopID", workshopId);
        params.put("UserId", myPreference.getStringFromPreference("EMPLOYEE_ID",""));
        // The timeout is in milliseconds, so 30000 allows 30 seconds.
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        // Logs the request URL with its query parameters to standard output.
        System.out.println("data " + CommonApi.apiMainUrl + "Workshop/GetWorkshopDetails?" + params);
        client.get(getActivity(), CommonApi.apiMainUrl + "Workshop/GetWorkshopDetails", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The first request creates a loading view and makes it non-cancelable; a later
                // request dismisses the old one and shows a new one, which is left cancelable.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "WORKSHOPDETAILS");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "WORKSHOPDETAILS");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The raw response is cached in preferences under WORKSHOP_DETAILS_DATA and
                // committed before rendering.
                myPreference.saveStringInPreference("WORKSHOP_DETAILS_DATA", response.toString());
                myPreference.commitPreference();
                // Keeping the response in the field lets onSaveInstanceState save it, so a
                // recreated fragment can render without another request.
                jsonObjectWorkshopCatDetails = response;
                setWorkshopData(response);
            }

            // A failed request shows a toast. The fields stay empty and the enroll label keeps
            // its layout text.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(rootView.getContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // called when request is retried
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure; mLoginView is already set because onStart ran
                // first.
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Reads every field with getInt or getString, which throw on a missing key. Fields read before
     * the failing key keep their new values, and setData is skipped, so the screen shows nothing
     * from that response.
     */
    private void setWorkshopData(JSONObject jsonObjWorkshop) {
        try {
            System.out.println("bbbbbb   " + jsonObjWorkshop);
            // Replaces the argument value with the id the server returned.
            workshopId = jsonObjWorkshop.getInt("Workshop_Id");
            courseId = jsonObjWorkshop.getInt("Course_id");
            strWorkshopName = jsonObjWorkshop.getString("WorkshopName");
            strCOurseDuration = jsonObjWorkshop.getString("Course_duration");
            strCourseStartDate = jsonObjWorkshop.getString("Course_start_date");
            strCourseStatrTime = jsonObjWorkshop.getString("Course_start_time");
            strCourseEndTime = jsonObjWorkshop.getString("Course_end_time");
            strVanue = jsonObjWorkshop.getString("Venue");
            strNikonUserFee = jsonObjWorkshop.getString("Nikon_Usr_fee");
            strOtherUserFee = jsonObjWorkshop.getString("Nikon_NonUsr_fee");
            strCourseDetails = jsonObjWorkshop.getString("Course_detail");
            strCourseReq = jsonObjWorkshop.getString("Course_Req");
            strCityName = jsonObjWorkshop.getString("WorkshopPlace");
            strStateName = jsonObjWorkshop.getString("StateName");
            strAvailableSeat = jsonObjWorkshop.getString("AvailableSeat");
            strRedeemPoints = jsonObjWorkshop.getString("RedeemPoint");
            strRedeemPointInr = jsonObjWorkshop.getString("RedeemPointINR");
            // Nk_user controls whether the enroll click shows the camera-details dialog.
            strUserType = jsonObjWorkshop.getString("Nk_user");
            strWorkshopStatus = jsonObjWorkshop.getString("Workshop_Status");
            // The status is also written to preferences under WORKSHOP_DETAILS_STATUS and
            // committed immediately.
            myPreference.saveStringInPreference("WORKSHOP_DETAILS_STATUS", jsonObjWorkshop.getString("Workshop_Status"));
            myPreference.commitPreference();
            setData();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the parsed string fields into the views and sets the enroll button's text, style and
     * clickability from the workshop status.
     */
    private void setData() {


        tvLevelName.setText(strWorkshopName);
        // Course details and requirements are parsed as HTML, so markup from the server is
        // rendered rather than shown as tags.
        tvWorkshopDetailsText.setText(Html.fromHtml(strCourseDetails));
        // Appends the unit to the raw value, so a duration of "2" shows as "2 Day", with no
        // plural.
        tvCourseDurationType.setText(strCOurseDuration + " Day");
        tvLeftSeat.setText(strAvailableSeat);
        // The server's ISO-style timestamp is shown as day/month/year; an unparseable value leaves
        // the date blank.
        tvWorkshopDate.setText(changeDateformat(strCourseStartDate));
        // Start and end times are joined by one space, with no separator word.
        tvWorkshopTiming.setText(strCourseStatrTime + " " + strCourseEndTime);
        tvLocation.setText(strCityName + " " + strStateName);
        tvVanue.setText(strVanue);
        tvWorkshopRequirementText.setText(Html.fromHtml(strCourseReq));
        // The status is compared ignoring case; OPEN gets one text color and every other status
        // gets the other.
        if (strWorkshopStatus.toString().equalsIgnoreCase("OPEN")) {
            tvCourseStatus.setTextColor(Color.parseColor("#35a828"));
        } else {
            tvCourseStatus.setTextColor(Color.parseColor("#e12723"));
        }
        tvCourseStatus.setText(strWorkshopStatus);
        tvNikonUserPrice.setText("Rs. " + strNikonUserFee);
        tvOtherUserPrice.setText("Rs. " + strOtherUserFee);
        // The same OPEN test decides whether the button invites enrollment or shows the workshop
        // as closed.
        if (strWorkshopStatus.toString().equalsIgnoreCase("OPEN")) {
            // Spannable word to span color and size for 'ENROLL NOW' text
            Spannable spannableWord = new SpannableString(
                    "ENROLL NOW\nProceed to Pay");
            // Offsets 0 to 10 cover exactly the ten characters of "ENROLL NOW"; the second line,
            // "Proceed to Pay", keeps the view's default style.
            spannableWord.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableWord.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 10, 0);
            spannableWord.setSpan(new RelativeSizeSpan(1.6f), 0, 10, 0);
            tvEnrollNow.setText(spannableWord);
            tvEnrollNow.setFocusable(true);
            // Makes the button clickable again in case an earlier call of setData had disabled it.
            tvEnrollNow.setClickable(true);
        } else {
            // Spannable word to span color and size for 'Workshop CLOSED' text
            Spannable spannableWord = new SpannableString(
                    "Workshop CLOSED");
            // "Workshop CLOSED" is 15 characters long; offsets 0 to 9 color "Workshop " white,
            // while 9 to 15 make "CLOSED" bold and 1.6 times the size.
            spannableWord.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableWord.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 9, spannableWord.length(), 0);
            spannableWord.setSpan(new RelativeSizeSpan(1.6f), 9, spannableWord.length(), 0);
            tvEnrollNow.setText(spannableWord);
            // The color has eight hex digits, so parseColor takes the first two as the alpha
            // channel.
            tvEnrollNow.setBackgroundColor(Color.parseColor("#9fA02551"));
            tvEnrollNow.setFocusable(false);
            // Disabling clicks keeps the enroll handler from running for a workshop that is not
            // open.
            tvEnrollNow.setClickable(false);
        }

    }

    /**
     * Saves the last response as a string under the key that onCreate reads back; nothing is saved
     * before data has arrived.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (jsonObjectWorkshopCatDetails != null) {
            outState.putString("WORKSHOP_CAT_DETAILS", jsonObjectWorkshopCatDetails.toString());
        }
    }

    /**
     * Parses the server timestamp with the pattern yyyy-MM-dd'T'HH:mm:ss and formats it as
     * dd/MM/yyyy. A ParseException is caught and yields an empty string. Both formatters are
     * created on each call and use the default locale.
     */
    private final String changeDateformat(String inputString) {
        String dateString;
        try {
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
            dateString = myFormat.format(fromUser.parse(inputString));
        } catch (ParseException parseException) {
            dateString = "";
        }
        return dateString;
    }

    /**
     * Shows a long snackbar with the no-internet message in this screen's coordinator layout, used
     * wherever a connectivity check fails.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar
                .make(cordianteWorkshopMoreDeatils, R.string.no_internet, Snackbar.LENGTH_LONG);
// Changing message text color
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // Looks up the snackbar's own message view by the Material library's snackbar_text id to
        // recolor its text.
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }

}
