/*
 * Shows one workshop's booking details and lets the user either book it by payment or redeem it
 * with points. onCreateView reads the selected workshop from JSON saved in preferences under
 * WORKSHOP_DETAILS_DATA and fills the screen. It also starts getProfileData, whose success fills
 * the profile fields and calls SetData. The Pay/Submit button checks those profile fields and the
 * terms box before calling SubmitForPayWorkshop. The Redeem button checks points against the fee
 * before calling SubmitForRedeemWorkshop. All three requests share one AsyncHttpClient and one
 * loading dialog, and changeDateformat leaves its parsed date in the year, month and day fields
 * that getAge later reads.
 */
package com.belvelia.india.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.CCAvanue_Payment.PaymentWebViewActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomDialog;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.DrawerLocker;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseDialogFragment, whose showCustomDialog, customDialog and onButtonYesClick this class
 * uses; of the dialog tags passed here, onButtonYesClick acts on WORKSHOP_REDEEM_SUCCESS only, and
 * every other tag goes only to the superclass.
 */
public class WorkshopCategoryPaymentDetailsFragment extends BaseDialogFragment {
    /**
     * Root view returned by onCreateView; the HTTP failure handlers take their Toast context from
     * it.
     */
    private View v;
    private TextView tvWorkshopDateText,tvWorkshopDateFeeText,tvWorkshopDateLocationText,tvWorkshopVanueText,tvWorkshopNameText,tvWorkshopDOBText,tvRedeemText,tvWorkshop,tvRedeemPointText,tvRedeeemInr,tvTC,tvLevelName,tvStatus,tvWorkshopName,tvWorkshopDate,tvWorkshopFee,tvLocation,tvVenue,tvUserName,tvDOB,tvRedeemPoint,tvRedemINRValue,tvConditionText,tvPayNow,tvRedeemNow;
    private LinearLayout llDob;
    private CheckBox chekTermCondition;
    private MyPreference myPreference;
    /**
     * The workshop strings have no initial value and are set only by the JSON block in
     * onCreateView, so if that block throws partway, every field after the failing key stays null.
     * strWorkshopNkType and strWorkshopOtherType are always set as an opposite Yes/No pair.
     */
    private String strTitle = "",strFirstName = "",strLastName = "",strEmail = "",strGender = "",strAddress = "",strCountry = "",strPincode = "",strPhone = "",
            strState = "",strCity = "",strDob = "",strUserProfile = "",strUserCameraNo = "",strUserSerialNo = "",encVal,strWorkshopStatus,strWorkshopName,strWorkshopDate,strWorkshopFee,strWorkshopCity,strWorkShopState,strWorkshopVanue,strWorkshopNkType,strWorkshopOtherType,strWorkshopRedeemPoint,strWorkshopRedeemPointInr;
    /**
     * year, month and day are overwritten by every successful changeDateformat call, with month
     * 1-based, and are read only through getAge. workshopID and courseId come from the stored
     * workshop JSON, and userId comes from the EMPLOYEE_ID preference.
     */
    private int userAvailablePoint=0,workshopID,courseId,userId,year,month,day;
    private Boolean isInternetPresent = false;
    private int loadFragmentType=0;
    private CoordinatorLayout cordianteWorkshopPayment ;
    private String html;
    private ConnectionDetector cd;
    private CustomFont customFont;
    private AsyncHttpClient client;
    /**
     * Loading dialog shared by all three requests: each onStart replaces any dialog still
     * referenced here with a new one, and each onFinish dismisses the current one.
     */
    private CatLoadingView mLoginView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the host's title bar and drawer for this screen; the casts assume the host is
        // MainActivity and also implements DrawerLocker.
        v = inflater.inflate(R.layout.fragment_workshop_payment_details, container, false);
        ((MainActivity) getActivity()).tv_title.setText("WORKSHOP");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
        ((MainActivity) getActivity()).showMenuButton(true);

        tvLevelName = v.findViewById(R.id.tvLevelName);
        tvStatus = v.findViewById(R.id.tvStatus);
        tvWorkshopName = v.findViewById(R.id.tvWorkshopName);
        tvWorkshopDate = v.findViewById(R.id.tvWorkshopDate);
        tvWorkshopFee = v.findViewById(R.id.tvWorkshopFee);
        tvLocation = v.findViewById(R.id.tvLocation);
        tvVenue = v.findViewById(R.id.tvVenue);
        tvUserName = v.findViewById(R.id.tvUserName);
        tvDOB = v.findViewById(R.id.tvDOB);
        tvRedeemPoint = v.findViewById(R.id.tvRedeemPoint);
        tvRedemINRValue = v.findViewById(R.id.tvRedemINRValue);
        tvConditionText = v.findViewById(R.id.tvConditionText);
        tvPayNow = v.findViewById(R.id.tvPayNow);
        tvRedeemNow = v.findViewById(R.id.tvRedeemNow);

        chekTermCondition = v.findViewById(R.id.chekTermCondition);
        myPreference = new MyPreference(getActivity());
        llDob = v.findViewById(R.id.llDob);
        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());
        cordianteWorkshopPayment = v.findViewById(R.id.cordianteWorkshopPayment);

        tvWorkshop = v.findViewById(R.id.tvWorkshop);
        tvWorkshopDateText = v.findViewById(R.id.tvWorkshopDateText);
        tvWorkshopDateFeeText = v.findViewById(R.id.tvWorkshopDateFeeText);
        tvWorkshopDateLocationText = v.findViewById(R.id.tvWorkshopDateLocationText);
        tvWorkshopVanueText = v.findViewById(R.id.tvWorkshopVanueText);
        tvWorkshopNameText = v.findViewById(R.id.tvWorkshopNameText);
        tvWorkshopDOBText = v.findViewById(R.id.tvWorkshopDOBText);
        tvRedeemText = v.findViewById(R.id.tvRedeemText);
        tvRedeemPointText = v.findViewById(R.id.tvRedeemPointText);
        tvRedeeemInr = v.findViewById(R.id.tvRedeeemInr);
        tvTC = v.findViewById(R.id.tvTC);

        // One client serves the profile load and both submit calls, so the timeout, Authorization
        // header and redirect setting applied by any call stay on it for the later requests.
        client = new AsyncHttpClient();


        //FONTS
        tvWorkshop.setTypeface(customFont.setOpenSansBold());
        // Labels use the bold face and the value views the regular face, while the two point
        // values below use extra bold.
        tvWorkshopDateText.setTypeface(customFont.setOpenSansBold());
        tvWorkshopDateFeeText.setTypeface(customFont.setOpenSansBold());
        tvWorkshopDateLocationText.setTypeface(customFont.setOpenSansBold());
        tvWorkshopVanueText.setTypeface(customFont.setOpenSansBold());
        tvWorkshopNameText.setTypeface(customFont.setOpenSansBold());
        tvWorkshopDOBText.setTypeface(customFont.setOpenSansBold());
        tvRedeemText.setTypeface(customFont.setOpenSansBold());
        tvRedeemText.setTypeface(customFont.setOpenSansBold());

        tvWorkshopName.setTypeface(customFont.setOpenSansRegular());
        tvWorkshopDate.setTypeface(customFont.setOpenSansRegular());
        tvWorkshopFee.setTypeface(customFont.setOpenSansRegular());
        tvLocation.setTypeface(customFont.setOpenSansRegular());
        tvVenue.setTypeface(customFont.setOpenSansRegular());
        tvUserName.setTypeface(customFont.setOpenSansRegular());
        tvDOB.setTypeface(customFont.setOpenSansRegular());

        tvRedeemPointText.setTypeface(customFont.setOpenSansBold());
        tvRedeeemInr.setTypeface(customFont.setOpenSansBold());

        tvRedeemPoint.setTypeface(customFont.setOpenSansExtraBold());
        tvRedemINRValue.setTypeface(customFont.setOpenSansExtraBold());

        tvTC.setTypeface(customFont.setOpenSansBold());
        tvRedeemNow.setTypeface(customFont.setOpenSansBold());
        tvPayNow.setTypeface(customFont.setOpenSansBold());
        tvStatus.setTypeface(customFont.setOpenSansBold());


        // Reads the workshop the previous screen saved in preferences. Any failure is only logged,
        // so the screen still opens with whatever fields were set before the failing key.
        try {
             strWorkshopStatus = myPreference.getStringFromPreference("WORKSHOP_DETAILS_STATUS", "");
            System.out.println("xxxxxx  dataa11 "+strWorkshopStatus);
            // An empty WORKSHOP_DETAILS_DATA makes this constructor throw JSONException, which
            // leaves every workshop field unset.
            JSONObject jsonObject = new JSONObject(myPreference.getStringFromPreference("WORKSHOP_DETAILS_DATA", ""));
            System.out.println("xxxxxx  dataa "+jsonObject);
            workshopID = jsonObject.getInt("Workshop_Id");
            courseId = jsonObject.getInt("Course_id");
            strWorkshopName = jsonObject.getString("WorkshopName");
            strWorkshopDate = jsonObject.getString("Course_start_date");
            strWorkshopCity = jsonObject.getString("WorkshopPlace");
            strWorkShopState = jsonObject.getString("StateName");
            strWorkshopVanue = jsonObject.getString("Venue");
            strWorkshopRedeemPoint = jsonObject.getString("RedeemPoint");
            strWorkshopRedeemPointInr = jsonObject.getString("RedeemPointINR");
            // Nk_user decides the fee. "No" in any letter case picks the non-user fee, with Nk
            // type "No" and other type "Yes". Any other value picks the user fee and the opposite
            // pair. Both flags are sent with each submit request.
            if ((jsonObject.getString("Nk_user").toString().equalsIgnoreCase("No"))){
                strWorkshopFee = jsonObject.getString("Nikon_NonUsr_fee");
                strWorkshopNkType = "No";
                strWorkshopOtherType = "Yes";
            }else {
                strWorkshopFee = jsonObject.getString("Nikon_Usr_fee");
                strWorkshopNkType = "Yes";
                strWorkshopOtherType = "No";
            }

            // A fee of exactly "0" relabels the main button Submit and hides Redeem, so a free
            // workshop can only go through SubmitForPayWorkshop. A fee written as "0.00" or "00"
            // does not match and shows both buttons.
            if (strWorkshopFee.toString().equalsIgnoreCase("0")){
                tvPayNow.setText("Submit");
                tvPayNow.setVisibility(View.VISIBLE);
                tvRedeemNow.setVisibility(View.GONE);
            }else {
                tvPayNow.setText("Pay Now");
                tvPayNow.setVisibility(View.VISIBLE);
                tvRedeemNow.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The profile request is asynchronous, so everything below runs before its fields arrive.
        // Without a connection the profile is never requested and only a snackbar is shown.
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
          getProfileData();
        }else {
            noInternetSnackbar();
        }
        // EMPLOYEE_ID must hold an integer string. It is parsed here for the two submit requests,
        // while getProfileData sends the raw stored string as emp_id.
        userId = Integer.parseInt(myPreference.getStringFromPreference("EMPLOYEE_ID", ""));


        // Fills the workshop section from the fields read above; any exception silently stops the
        // remaining setText calls.
        try {
            tvWorkshopFee.setText(strWorkshopFee);
            tvLevelName.setText(strWorkshopName);
            tvStatus.setText(strWorkshopStatus);
            tvWorkshopName.setText(strWorkshopName);
            // changeDateformat turns the server timestamp into dd/MM/yyyy. As a side effect it
            // sets year, month and day to the workshop date, and they keep that value until a
            // birth date is parsed.
            tvWorkshopDate.setText(changeDateformat(strWorkshopDate));
            tvLocation.setText(strWorkshopCity+", "+strWorkShopState);
            tvVenue.setText(strWorkshopVanue);
            tvRedemINRValue.setText(strWorkshopRedeemPointInr);
            tvRedeemPoint.setText(strWorkshopRedeemPoint);
            tvLevelName.setTypeface(customFont.setOpenSansBold());



            // Status text is green for OPEN in any letter case and red for anything else,
            // including an empty status.
            if (strWorkshopStatus.toString().equalsIgnoreCase("OPEN")){
                tvStatus.setTextColor(Color.parseColor("#33AA2A"));
            }else {
                tvStatus.setTextColor(Color.RED);
            }
        }catch (Exception e){}

        // Opens the terms page. AboutUsActivity is used as a Fragment here and is told what to
        // show by the TYPE argument. The transaction goes on the back stack so Back returns to
        // this payment screen.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE","WORKSHOP_TERM_CONDITION");
                Fragment termsFragment = new AboutUsActivity();
                termsFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, termsFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            // super applies the link colour and underline; the underline is then turned off, so
            // only the colour marks the link.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Same navigation as the terms span, but with TYPE set to PRIVACY.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE","PRIVACY");
                Fragment privacyFragment = new AboutUsActivity();
                privacyFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, privacyFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };


        // The span offsets below are hard-coded against this exact sentence of 69 characters, so
        // any change to its wording means recounting them.
        Spannable spannable = new SpannableString("I certify that I have read and agree to the Terms and Privacy Policy.");
        // The end index is exclusive, so 44 to 50 covers characters 44 to 49: "Terms" plus the
        // space after it.
        spannable.setSpan(clickableSpan1, 44, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 54 to 69 covers "Privacy Policy." including the full stop, running to the end of the
        // text.
        spannable.setSpan(clickableSpan2, 54, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#1f1f1f")), 10, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvConditionText.setText(spannable);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvConditionText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tapped link from flashing a selection colour.
        tvConditionText.setHighlightColor(Color.TRANSPARENT);


        // Pay/Submit checks the connection, then profile completeness, then the terms box, in that
        // order; SubmitForPayWorkshop runs only when all three pass.
        tvPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        // The profile fields start as "" and are filled only by a successful
                        // getProfileData. Until that returns, every tap lands in the
                        // incomplete-profile popup. Last name, title and country are not required.
                        // The server's "0001-01-01T00:00:00" birth date means none, as in SetData.
                        if (!strPhone.toString().equalsIgnoreCase("") && !strCity.toString().equalsIgnoreCase("") && !strState.toString().equalsIgnoreCase("")
                                && !strPincode.toString().equalsIgnoreCase("") && !strGender.toString().equalsIgnoreCase("")
                                && !strEmail.toString().equalsIgnoreCase("") && !strFirstName.toString().equalsIgnoreCase("")
                                && !strDob.toString().equalsIgnoreCase("") && !strDob.toString().equalsIgnoreCase("0001-01-01T00:00:00")
                                && !strAddress.toString().equalsIgnoreCase("")
                        ) {
                            if (chekTermCondition.isChecked()) {
                                SubmitForPayWorkshop();
                            } else {
                                Toast.makeText(getActivity(), "Please check terms & conditions", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            // Back cannot close this popup; its OK button dismisses it and opens
                            // ProfileEditFragment in place of this screen.
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View v1 = inflater.inflate(R.layout.popup_workshop_update_profile, null);
                            final CustomDialog pw = new CustomDialog(getActivity(), v1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            pw.setCancelable(false);
                            pw.show();
                            TextView tvTitlePopup = (TextView) pw.findViewById(R.id.tvTitlePopup);
                            TextView tvText = (TextView) pw.findViewById(R.id.tvText);
                            TextView tvPopupOk = (TextView) pw.findViewById(R.id.tvPopupOk);
                            tvText.setText("Your profile is incomplete, Kindly update your profile!");

                            tvTitlePopup.setTypeface(customFont.setOpenSansBold());
                            tvText.setTypeface(customFont.setOpenSansRegular());
                            tvPopupOk.setTypeface(customFont.setOpenSansSemiBold());
                            tvPopupOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pw.dismiss();
                                    Bundle bundle = new Bundle();

                                    Fragment profileEditFragment = new ProfileEditFragment();
                                    FragmentTransaction fragmentTransaction2 = getActivity().getSupportFragmentManager().beginTransaction();

                                    // The edit screen receives PROFILE_EDITT_DIALOG set to
                                    // FROM_WORKSHOP_PAYMENT. This transaction goes through the
                                    // activity's support fragment manager instead of
                                    // getFragmentManager().
                                    bundle.putString("PROFILE_EDITT_DIALOG","FROM_WORKSHOP_PAYMENT");
                                    profileEditFragment.setArguments(bundle);
                                    fragmentTransaction2.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                    fragmentTransaction2.replace(R.id.frame, profileEditFragment);
                                    fragmentTransaction2.addToBackStack(null);
                                    fragmentTransaction2.commit();
                                }
                            });
                        }


                    } else {
                        noInternetSnackbar();
                    }
            }
        });


        // Redeem checks the connection and the terms box but not the profile fields, then compares
        // points with the fee.
        tvRedeemNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling changeDateformat(strDob) here also rewrites year, month and day from the
                // birth date when it parses.
                System.out.println("iiiiiAge   "+getAge(year,month,day));
                System.out.println("iiiiiDOB    "+postTypeDateformat(changeDateformat(strDob)));
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    if (chekTermCondition.isChecked()) {
                        // Compares the workshop's RedeemPoint, as shown in tvRedeemPoint, with the
                        // selected fee as integers. For example, 1500 against 1200 submits, while
                        // 1000 against 1200 shows the insufficient-points toast. A non-numeric
                        // value in either string makes parseInt throw NumberFormatException.
                        if (Integer.parseInt(strWorkshopRedeemPoint) >= Integer.parseInt(strWorkshopFee)){
                            SubmitForRedeemWorkshop();
                        }else {
                            Toast.makeText(getActivity(), "Your point is not sufficient for this workshop.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please check terms & conditions", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    noInternetSnackbar();
                }
            }
        });


        return v;
    }




    /**
     * Posts a points booking to Workshop_Redeem with the same profile and workshop fields as
     * SubmitForPayWorkshop, plus ReddemPoint. The server's status picks the dialog tag, and only
     * the success tag leads back to HomeFragment.
     */
    public void SubmitForRedeemWorkshop() {
        RequestParams params = new RequestParams();
        params.put("UserID", userId);
        params.put("Workshop_Id", workshopID);
        params.put("Course_id", courseId);
        params.put("Camera_No", strUserCameraNo);
        params.put("Nk_User", strWorkshopNkType);
        params.put("Sr_No", strUserSerialNo);
        params.put("User_Address", strAddress);
        // getAge reads year, month and day as last set by changeDateformat. After SetData these
        // come from the birth date. If the birth date cannot be parsed, they keep the workshop
        // date parsed in onCreateView.
        params.put("User_Age", getAge(year,month,day));
        params.put("User_Country","India");
        params.put("User_Email", strEmail);
        params.put("User_Fname", strFirstName);
        params.put("User_Gender", strGender);
        params.put("User_Lname", strLastName);
        params.put("User_Phone", strPhone);
        params.put("User_Pincode", strPincode);
        params.put("Workshop_Venue", strWorkshopVanue);
        params.put("Workshop_Date", strWorkshopDate);
        // Two conversions: the server timestamp becomes dd/MM/yyyy, which then becomes MM/dd/yyyy.
        // An unparseable birth date becomes "" at the first step, and postTypeDateformat returns
        // "" for it as well.
        params.put("User_Dob",postTypeDateformat(changeDateformat(strDob)));
        // Fee and points go out as integers, so the strings from the workshop JSON must be whole
        // numbers.
        params.put("Course_Fee", Integer.parseInt(strWorkshopFee));
        params.put("Course_Name", strWorkshopName);
        params.put("NikonmarketedUser", strWorkshopOtherType);
        // This is the workshop's RedeemPoint value from the stored JSON, the same number the
        // Redeem listener compared with the fee.
        params.put("ReddemPoint", Integer.parseInt(strWorkshopRedeemPoint));
        System.out.println("tttttt UserID "+userId);
        System.out.println("tttttt Workshop_Id "+workshopID);
        System.out.println("tttttt Course_id "+courseId);
        System.out.println("tttttt Camera_No "+strUserCameraNo);
        System.out.println("tttttt Nk_User "+strWorkshopNkType);
        System.out.println("tttttt Sr_No "+strUserSerialNo);
        System.out.println("tttttt User_Address "+strAddress);
        System.out.println("tttttt User_Age "+getAge(year,month,day));
        System.out.println("tttttt User_Country "+"India");
        System.out.println("tttttt User_Email "+strEmail);
        System.out.println("tttttt User_Fname "+strFirstName);
        System.out.println("tttttt User_Gender "+strGender);
        System.out.println("tttttt User_Lname "+strLastName);
        System.out.println("tttttt User_Phone "+strPhone);
        System.out.println("tttttt User_Pincode "+strPincode);
        System.out.println("tttttt Workshop_Venue "+strWorkshopVanue);
        System.out.println("tttttt Workshop_Date "+strWorkshopDate);
        System.out.println("tttttt User_Dob "+postTypeDateformat(changeDateformat(strDob)));
        System.out.println("tttttt Course_Fee "+Integer.parseInt(strWorkshopFee));
        System.out.println("tttttt Course_Name "+strWorkshopName);
        System.out.println("tttttt NikonmarketedUser "+strWorkshopOtherType);
        System.out.println("tttttt ReddemPoint "+workshopID);
        System.out.println("tttttt workshopid "+Integer.parseInt(strWorkshopRedeemPoint));
        // 30000 ms timeout, set on the shared client, so the profile and pay calls get it too.
        client.setTimeout(30000);
        // addHeader stores the Basic auth value on the client itself, so later requests through
        // client carry it as well.
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "Workshop_Redeem", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The first request creates and shows a non-cancellable loading dialog. When one
                // is still referenced, it is dismissed and replaced, so mLoginView always holds
                // the newest dialog.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "WORKSHOPPAYMENT");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "WORKSHOPPAYMENT");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                super.onSuccess(statusCode, headers, res);
                try {
                    System.out.println("xxxxxx data "+res);
                    String smeesage = res.getString("message");
                    String iStatus = res.getString("status");
                    // Status is matched without case. Both branches show the server's message and
                    // differ only in the tag passed to showCustomDialog.
                    if (iStatus.equalsIgnoreCase("success")) {
                        showCustomDialog(getActivity(), "Nikon Alert !", smeesage, "Ok", "",  "WORKSHOP_REDEEM_SUCCESS");
                    }else {
                        showCustomDialog(getActivity(), "Nikon Alert !", smeesage, "Ok", "",  "WORKSHOP_REDEEM_FAIL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject res) {
                super.onFailure(statusCode, headers, e, res);
                System.out.println("ERROE data " + res );
                // HTTP or network errors get only a generic toast; the loading dialog is closed by
                // onFinish, which runs afterwards.
                Toast.makeText(v.getContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // A retry turns on redirect following for this and every later request on the
                // shared client.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes whichever dialog onStart last stored; it runs after both success and
                // failure.
                mLoginView.dismiss();
            }
        });
    }


    /**
     * Posts the booking to Workshop_Payment with the same fields as the redeem call, minus
     * ReddemPoint. On success, the response's Course_Fee picks the next screen: "0" opens the
     * free-booking thank-you page, and any other value opens the payment web view with the order
     * and billing details.
     */
    public void SubmitForPayWorkshop() {
        RequestParams params = new RequestParams();
        params.put("UserId", userId);
        params.put("Workshop_Id", workshopID);
        params.put("Course_id", courseId);
        params.put("Camera_No", strUserCameraNo);
        params.put("Nk_User", strWorkshopNkType);
        params.put("Sr_No", strUserSerialNo);
        params.put("User_Address", strAddress);
        params.put("User_Age", getAge(year,month,day));
        params.put("User_Country","India");
        params.put("User_Email", strEmail);
        params.put("User_Fname", strFirstName);
        params.put("User_Gender", strGender);
        params.put("User_Lname", strLastName);
        params.put("User_Phone", strPhone);
        params.put("User_Pincode", strPincode);
        params.put("Workshop_Venue", strWorkshopVanue);
        params.put("Workshop_Date", strWorkshopDate);
        params.put("User_Dob",postTypeDateformat(changeDateformat(strDob)));
        params.put("Course_Fee", Integer.parseInt(strWorkshopFee));
        params.put("Course_Name", strWorkshopName);
        params.put("NikonmarketedUser", strWorkshopOtherType);
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "Workshop_Payment", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "PAYWORKSHOP");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "PAYWORKSHOP");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                super.onSuccess(statusCode, headers, res);
                try {
                    System.out.println("xxxxxx payment data "+res);
                    String smeesage = res.getString("message");
                    String iStatus = res.getString("status");
                    if (iStatus.equalsIgnoreCase("success")) {
                        // A response without Course_Fee takes the paid branch; a booking counts as
                        // free only when the server sends Course_Fee back as "0".
                        if (res.has("Course_Fee") && res.getString("Course_Fee").toString().equalsIgnoreCase("0")){
                            String orderId = res.getString("order_id");
                            Fragment thankYouFragment = new FreeWorkshopThankyouWebviewFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("OREDER_ID", orderId);
                            thankYouFragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            fragmentTransaction.replace(R.id.frame, thankYouFragment,"FreeWorkShopPayment");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }else {
                            // order_id is read in both branches. If it is missing, getString
                            // throws JSONException and the catch shows the generic toast without
                            // navigating.
                            String orderId = res.getString("order_id");
                            Fragment paymentFragment = new PaymentWebViewActivity();
                            Bundle bundle = new Bundle();
                            bundle.putString("OREDER_ID", orderId);
                            // The amount passed on is the locally chosen strWorkshopFee, not the
                            // response's Course_Fee. The billing name is first and last name
                            // joined by a space, and the country is fixed to India.
                            bundle.putString("COURSE_FEE_AMOUNT", strWorkshopFee);
                            bundle.putString("USER_NAME", strFirstName+" "+strLastName);
                            bundle.putString("USER_ADDRESS", strAddress);
                            bundle.putString("USER_PINCODE", strPincode);
                            bundle.putString("USER_CITY", strCity);
                            bundle.putString("USER_STATE", strState);
                            bundle.putString("USER_COUNTRY", "India");
                            bundle.putString("USER_MOBILENO", strPhone);
                            bundle.putString("USER_EMAILID", strEmail);
                            paymentFragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            fragmentTransaction.replace(R.id.frame, paymentFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    }else {
                        // A non-success status reuses the WORKSHOP_REDEEM_FAIL tag, which this
                        // class's onButtonYesClick passes only to the superclass.
                        showCustomDialog(getActivity(), "Nikon Alert !", smeesage, "Ok", "",  "WORKSHOP_REDEEM_FAIL");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(v.getContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(v.getContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject res) {
                super.onFailure(statusCode, headers, e, res);
                Toast.makeText(v.getContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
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
     * Loads the user's profile by EMPLOYEE_ID. Only a response with status success updates the
     * fields and calls SetData. Any other status, a JSON error or a network failure leaves the
     * fields unchanged and does nothing visible beyond closing the loading dialog.
     */
    private void getProfileData() {
        RequestParams params = new RequestParams();
        params.put("emp_id",  myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        // Sent as GET, so emp_id travels as a query parameter.
        client.get(getActivity(), CommonApi.apiMainUrl + "getuserprofile", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETPROFILE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETPROFILE");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                super.onSuccess(statusCode, headers, res);
                try {
                    System.out.println("zzzzzzresProfileResponce " + res);
                    res.getString("message");
                    String iStatus = res.getString("status");
                    if (iStatus.equalsIgnoreCase("success")) {
                        // TotalPoint must be an integer; SetData saves it to preferences as
                        // EMPLOYEE_AVAILABLE_POINT.
                        userAvailablePoint = res.getInt("TotalPoint");

                        // Fields are assigned one at a time, so a missing key throws partway.
                        // Earlier fields are then updated, later ones keep their old values, and
                        // SetData is not called.
                        strTitle = res.getString("User_Title");
                        strFirstName = res.getString("User_Fname");
                        strLastName = res.getString("User_Lname");
                        strEmail = res.getString("User_Email");
                        strGender = res.getString("User_Gender");
                        strAddress = res.getString("User_Address");
                        strCountry = res.getString("User_Country");
                        strPincode = res.getString("User_Pincode");
                        strPhone = res.getString("User_Phone");
                        strState = res.getString("State_name");
                        strCity = res.getString("City_name");
                        strDob = res.getString("User_Dob");
                        strUserProfile = res.getString("ProfileImage");
                        strUserCameraNo = res.getString("Camera_No");
                        strUserSerialNo = res.getString("Sr_No");

                        SetData();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject res) {
                super.onFailure(statusCode, headers, e, res);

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
     * Writes the loaded profile to preferences and commits them, then shows the name and birth
     * date on screen. The stored DOB is already in dd/MM/yyyy form, or "" when it cannot be
     * parsed.
     */
    private void SetData() {
        myPreference.saveStringInPreference("EMPLOYEE_NAME_TITLE", strTitle);
        myPreference.saveStringInPreference("EMPLOYEE_FIRST_NAME", strFirstName);
        myPreference.saveStringInPreference("EMPLOYEE_LAST_NAME", strLastName);
        myPreference.saveStringInPreference("EMPLOYEE_USER_PROFILE", strUserProfile);
        myPreference.saveStringInPreference("EMPLOYEE_AVAILABLE_POINT", String.valueOf(userAvailablePoint));
        myPreference.saveStringInPreference("EMPLOYEE_ADDRESS1", strAddress);
        // Besides formatting, this call sets year, month and day to the birth date, which is what
        // getAge in the submit calls reads.
        myPreference.saveStringInPreference("EMPLOYEE_DOB", changeDateformat(strDob));
        myPreference.saveStringInPreference("EMPLOYEE_CITY", strCity);
        myPreference.saveStringInPreference("EMPLOYEE_STATE", strState);
        myPreference.saveStringInPreference("EMPLOYEE_PINCODE", strPincode);
        myPreference.saveStringInPreference("EMPLOYEE_COUNTRY", strCountry);
        myPreference.saveStringInPreference("EMPLOYEE_MOBILE_NO", strPhone);
        myPreference.saveStringInPreference("EMPLOYEE_GENDER", strGender);
        myPreference.commitPreference();

        // MainActivity.tvUserName is reached through the class, so this updates the activity's
        // header view directly. An empty title makes the name start with a space.
        MainActivity.tvUserName.setText(strTitle + " " + strFirstName+" "+strLastName);
        tvUserName.setText(strTitle + " " + strFirstName+" "+strLastName);

        System.out.println("ddddate  "+strDob);
        // The birth date row is shown only for a real date; both the server's no-date value and an
        // empty string hide it.
        if (!(strDob.toString().equalsIgnoreCase("0001-01-01T00:00:00")) && !(strDob.toString().equalsIgnoreCase(""))) {
            llDob.setVisibility(View.VISIBLE);
            tvDOB.setText(changeDateformat(strDob));
        } else {
            llDob.setVisibility(View.GONE);
        }
    }


    /**
     * Converts yyyy-MM-dd'T'HH:mm:ss to dd/MM/yyyy; for example, day 15 of month 07 comes out as
     * 15/07/ followed by the year. Any failure, including null or "", returns "" and leaves year,
     * month and day untouched. Success overwrites all three fields.
     */
    private String changeDateformat(String date) {
        String outputDateStr = "";
        try {
            // SimpleDateFormat.parse reads only as much text as the pattern needs, so anything
            // after the seconds, such as fractional seconds, is ignored.
            String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
            String outputPattern = "dd/MM/yyyy";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            Date date2 = inputFormat.parse(date);
            outputDateStr = outputFormat.format(date2);


            Calendar cal = Calendar.getInstance();
            cal.setTime(date2);
             year = cal.get(Calendar.YEAR);
             // Calendar.MONTH is 0-based, so 1 is added to store a 1-based month, as getAge
             // expects.
             month = (cal.get(Calendar.MONTH)+1);
             day = cal.get(Calendar.DAY_OF_MONTH);
            System.out.println("xxxxxx "+outputDateStr);
            System.out.println("xxxxxx year "+year);
            System.out.println("xxxxxxmonth  "+month);
            System.out.println("xxxxxx day "+day);

        } catch (Exception e) {
            return "";
        }
        return outputDateStr;
    }


    // _month is 1-based (January = 1)
    public int getAge(int _year, int _month, int _day) {
        // Gives the age in whole years as of today. It subtracts the years, then takes one off if
        // this year's birthday has not yet come. Example: birth month 8 day 20, today month 3 day
        // 10, years 30 apart. a starts at 30, today's 0-based month 2 is below 7, so the result is
        // 29.
        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, a;
        y = cal.get(Calendar.YEAR);
        // m stays 0-based, matching cal.get(Calendar.MONTH) after the set below.
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        // Today's values were copied into y, m and d first, so the same calendar can now hold the
        // birth date; the 1-based month is turned back into 0-based.
        cal.set(_year, _month - 1, _day);
        a = y - cal.get(Calendar.YEAR);
        // On the birthday itself neither test is true, so the new year of age already counts.
        if ((m < cal.get(Calendar.MONTH)) || ((m == cal.get(Calendar.MONTH)) && (d < cal.get(Calendar.DAY_OF_MONTH)))) {
            --a;
        }
        // A birth date later than today would give a negative age, so it is clamped to 0.
        if(a < 0)
            a=0;

        return a;
    }


    /**
     * Only WORKSHOP_REDEEM_SUCCESS is handled here: customDialog is closed and HomeFragment
     * replaces this screen, with the transaction on the back stack.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("WORKSHOP_REDEEM_SUCCESS")){
            customDialog.dismiss();
            Fragment fragment = new HomeFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    /**
     * Reorders a dd/MM/yyyy date to MM/dd/yyyy, so 15/07/yyyy becomes 07/15/yyyy. Unparseable
     * text, including the "" that changeDateformat returns on failure, gives "". Unlike
     * changeDateformat, it touches no fields.
     */
    public static final String postTypeDateformat(String date) {


        String inputPattern = "dd/MM/yyyy";
        String outputPattern = "MM/dd/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date2 = null;
        String outputDateStr = "";
        try {

            date2 = inputFormat.parse(date);

            outputDateStr = outputFormat.format(date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDateStr;

    }
    /**
     * Shows the no-internet message for a long duration, anchored to this screen's
     * CoordinatorLayout. Its text view is found by the Material snackbar_text id and recoloured
     * white.
     */
    private void noInternetSnackbar(){
        Snackbar snackbar = Snackbar.make(cordianteWorkshopPayment, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView snackbarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
        snackbar.show();
    }

}
