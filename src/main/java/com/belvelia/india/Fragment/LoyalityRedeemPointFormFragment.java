/*
 * Shows a form for redeeming loyalty points on one goodies item: it reads the item's name, image
 * URL, point cost, ID and comma-separated sizes from the fragment arguments, prefills a registered
 * address from stored preferences and collects a shipping address. A pincode button sends a GET
 * check and shows the server's message. The submit button validates every required field in a
 * fixed order and, when the item has sizes, demands one before posting the redeem request. Both
 * requests share one HTTP client and one loading-dialog field, and a successful redeem leads, once
 * the user confirms the result dialog, to the loyalty dashboard.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to MainActivity, because onCreateView casts the host to it to change the title
 * bar; dialog results come back through onButtonYesClick, keyed by the tag string passed to
 * showCustomDialog.
 */
public class LoyalityRedeemPointFormFragment extends BaseDialogFragment {

    /**
     * One client serves both requests; its timeout and Authorization header are set again before
     * each call, and a retry turns on redirects for every later request on it as well.
     */
    private AsyncHttpClient client;
    /**
     * Root view returned by onCreateView; an existing fragment view is reused instead of inflating
     * a new one.
     */
    private View view;
    private ImageView ivLoyalityGoodiesImage;
    private ProgressBar progress;
    private TextView tvRedeemProductName, tvRedeemProductType, tvProductNameText, tvRedeemedPointsText, tvProductQuantityText, tvProductNameTable, tvProductPointTable, tvProductQuantityTable, tvTextPinCodeText, tvRegisteredAddressText, tvShippingAddressText, tvPincodeSubmit, tvRedeemDetailsSubmit;
    private EditText etPincode, etRegisteredFullName, etRegisteredAddress1, etRegisteredAddress2, etRegisteredCity, etRegisteredState, etRegistredPincode,
            etRegisteredCountry, etRegisteredMobileNo, etShippingFullName, etShippingAddress1, etShippingAddress2, etShippingCity, etShippingState, etShippingPincode, etShippingCountry, etShippingMobileNo;
    private CheckBox checkBoxType;
    private CustomFont customFont;
    /**
     * Item ID from the arguments, sent as GoodiesId on submit.
     */
    private int productId;
    /**
     * Point cost from the arguments; it is shown in the summary table and sent both as the
     * redeemed points and as the market price.
     */
    private int productPoint = 0;

    // User Information variable
    private String strUserFirstName = "";
    /**
     * These profile strings only seed the registered-address fields; the submit reads the fields
     * themselves, so any edits the user makes are what gets sent.
     */
    private String strUserLastNAme = "";
    private String strAddress1 = "";
    private String strCity = "";
    private String strState = "";
    private String strPincode = "";
    private String strCountry = "";
    private String strmobilno = "";
    /**
     * Loading dialog shared by both requests: onStart shows a new one, dismissing any still open,
     * and onFinish dismisses it after success or failure.
     */
    private CatLoadingView mLoginView;
    private MyPreference myPreference;
    /**
     * Parsed from the stored employee ID and sent as UserID; it stays 0 if parsing fails.
     */
    private int userId;
    private int loadFragmentType = 0;
    private MaterialSpinner spinnerProductSize;
    /**
     * Comma-separated size list from the arguments; an empty value means the item has no sizes,
     * which hides the spinner and skips the size check on submit.
     */
    private String strGoodiesSize = "";
    private ArrayAdapter<String> arraySizeAdapter;
    /**
     * Size picked in the spinner, or empty when none is; sent as ItemSize.
     */
    private String selectedSize = "";
    private TextView tvProductSize;
    private String strImageUrl,strProductName;


    /**
     * Builds the whole form in one pass: reads the arguments, binds views and fonts, fills in
     * profile data and the product summary, then wires the pincode button, the same-address
     * checkbox, the size spinner and the submit button. The arguments must include
     * REDEEM_PRODUCT_SIZE, empty if the item has no sizes, because it is split below without a
     * null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity()).tv_title.setText("LOYALTY");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses the fragment's current view when one exists, otherwise inflates the form layout.
        view = getView() != null ? getView() : inflater.inflate(R.layout.fragment_redeem_point_form, container, false);

        customFont = new CustomFont(getActivity());

        // get arguments Data
        strProductName = getArguments().getString("REDEEM_PRODUCT_NAME");
        strImageUrl = getArguments().getString("REDEEM_PRODUCT_IMAGE_URL");
        // Bundle.getInt returns 0 for an absent key, so a missing point value is shown and sent as
        // 0.
        productPoint = getArguments().getInt("REDEEM_PRODUCT_POINT");
        productId = getArguments().getInt("REDEEM_PRODUCT_ID");
        strGoodiesSize = getArguments().getString("REDEEM_PRODUCT_SIZE");

        // For example "S,M,L" gives the list S, M, L for the spinner; an empty string gives a list
        // holding one empty entry, but the spinner is hidden in that case.
        List<String> listSize = Arrays.asList(strGoodiesSize.split(","));

        //get User Info
        myPreference = new MyPreference(getActivity());

        // Find views
        ivLoyalityGoodiesImage = (ImageView) view.findViewById(R.id.ivLoyalityGoodiesImage);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        tvRedeemProductName = (TextView) view.findViewById(R.id.tvRedeemProductName);
        tvRedeemProductType = (TextView) view.findViewById(R.id.tvRedeemProductType);
        tvProductNameText = (TextView) view.findViewById(R.id.tvProductNameText);
        tvRedeemedPointsText = (TextView) view.findViewById(R.id.tvRedeemedPointsText);
        tvProductQuantityText = (TextView) view.findViewById(R.id.tvProductQuantityText);
        tvProductNameTable = (TextView) view.findViewById(R.id.tvProductNameTable);
        tvProductPointTable = (TextView) view.findViewById(R.id.tvProductPointTable);
        tvProductQuantityTable = (TextView) view.findViewById(R.id.tvProductQuantityTable);

        tvTextPinCodeText = (TextView) view.findViewById(R.id.tvTextPinCodeText);
        tvRegisteredAddressText = (TextView) view.findViewById(R.id.tvRegisteredAddressText);
        tvShippingAddressText = (TextView) view.findViewById(R.id.tvShippingAddressText);
        tvPincodeSubmit = (TextView) view.findViewById(R.id.tvPincodeSubmit);
        etPincode = (EditText) view.findViewById(R.id.etPincode);
        etRegisteredFullName = (EditText) view.findViewById(R.id.etRegisteredFullName);
        etRegisteredAddress1 = (EditText) view.findViewById(R.id.etRegisteredAddress1);
        etRegisteredAddress2 = (EditText) view.findViewById(R.id.etRegisteredAddress2);
        etRegisteredCity = (EditText) view.findViewById(R.id.etRegisteredCity);
        etRegisteredState = (EditText) view.findViewById(R.id.etRegisteredState);
        etRegistredPincode = (EditText) view.findViewById(R.id.etRegistredPincode);
        etRegisteredCountry = (EditText) view.findViewById(R.id.etRegisteredCountry);
        etRegisteredMobileNo = (EditText) view.findViewById(R.id.etRegisteredMobileNo);
        etShippingFullName = (EditText) view.findViewById(R.id.etShippingFullName);
        etShippingAddress1 = (EditText) view.findViewById(R.id.etShippingAddress1);
        etShippingAddress2 = (EditText) view.findViewById(R.id.etShippingAddress2);
        etShippingCity = (EditText) view.findViewById(R.id.etShippingCity);
        etShippingState = (EditText) view.findViewById(R.id.etShippingState);
        etShippingPincode = (EditText) view.findViewById(R.id.etShippingPincode);
        etShippingCountry = (EditText) view.findViewById(R.id.etShippingCountry);
        etShippingMobileNo = (EditText) view.findViewById(R.id.etShippingMobileNo);
        checkBoxType = (CheckBox) view.findViewById(R.id.checkBoxType);
        tvRedeemDetailsSubmit = (TextView) view.findViewById(R.id.tvRedeemDetailsSubmit);

        // The size spinner and its label are the only views hidden for items without sizes.
        spinnerProductSize = (MaterialSpinner) view.findViewById(R.id.spinnerProductSize);
        tvProductSize = (TextView) view.findViewById(R.id.tvProductSize);


        // Created here, so CheckPincode and SubmitForRedeemGoofies must only run after
        // onCreateView has set it.
        client = new AsyncHttpClient();

        // Headings and buttons get semi-bold or bold faces, while inputs and table cells get the
        // regular face.
        tvRedeemProductName.setTypeface(customFont.setOpenSansLight());
        tvRedeemProductType.setTypeface(customFont.setOpenSansBold());
        tvProductNameText.setTypeface(customFont.setOpenSansRegular());
        tvRedeemedPointsText.setTypeface(customFont.setOpenSansRegular());
        tvProductQuantityText.setTypeface(customFont.setOpenSansRegular());
        tvProductNameTable.setTypeface(customFont.setOpenSansRegular());
        tvProductPointTable.setTypeface(customFont.setOpenSansRegular());
        tvProductQuantityTable.setTypeface(customFont.setOpenSansRegular());
        tvTextPinCodeText.setTypeface(customFont.setOpenSansSemiBold());
        etPincode.setTypeface(customFont.setOpenSansRegular());
        tvPincodeSubmit.setTypeface(customFont.setOpenSansSemiBold());
        tvRegisteredAddressText.setTypeface(customFont.setOpenSansSemiBold());
        etRegisteredFullName.setTypeface(customFont.setOpenSansRegular());
        etRegisteredAddress1.setTypeface(customFont.setOpenSansRegular());
        etRegisteredAddress2.setTypeface(customFont.setOpenSansRegular());
        etRegisteredCity.setTypeface(customFont.setOpenSansRegular());
        etRegisteredState.setTypeface(customFont.setOpenSansRegular());
        etRegistredPincode.setTypeface(customFont.setOpenSansRegular());
        etRegisteredCountry.setTypeface(customFont.setOpenSansRegular());
        etRegisteredMobileNo.setTypeface(customFont.setOpenSansRegular());
        checkBoxType.setTypeface(customFont.setOpenSansSemiBold());
        tvShippingAddressText.setTypeface(customFont.setOpenSansSemiBold());
        etShippingFullName.setTypeface(customFont.setOpenSansRegular());
        etShippingAddress1.setTypeface(customFont.setOpenSansRegular());
        etShippingAddress2.setTypeface(customFont.setOpenSansRegular());
        etShippingCity.setTypeface(customFont.setOpenSansRegular());
        etShippingState.setTypeface(customFont.setOpenSansRegular());
        etShippingPincode.setTypeface(customFont.setOpenSansRegular());
        etShippingCountry.setTypeface(customFont.setOpenSansRegular());
        etShippingMobileNo.setTypeface(customFont.setOpenSansRegular());
        tvRedeemDetailsSubmit.setTypeface(customFont.setOpenSansSemiBold());


        // Hide size selection when the product has no sizes
        if (strGoodiesSize.toString().equalsIgnoreCase("")) {
            spinnerProductSize.setVisibility(View.GONE);
            tvProductSize.setVisibility(View.GONE);
        }


        // User Information Get From Preference

        try {
            // The ID is parsed first, so an empty or non-numeric stored ID throws before any field
            // is filled, leaving userId at 0 and the registered-address fields blank.
            userId = Integer.parseInt(myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
            strUserFirstName = myPreference.getStringFromPreference("EMPLOYEE_FIRST_NAME", "");
            strUserLastNAme = myPreference.getStringFromPreference("EMPLOYEE_LAST_NAME", "");
            strAddress1 = myPreference.getStringFromPreference("EMPLOYEE_ADDRESS1", "");
            strCity = myPreference.getStringFromPreference("EMPLOYEE_CITY", "");
            strState = myPreference.getStringFromPreference("EMPLOYEE_STATE", "");
            strPincode = myPreference.getStringFromPreference("EMPLOYEE_PINCODE", "");
            strCountry = myPreference.getStringFromPreference("EMPLOYEE_COUNTRY", "");
            strmobilno = myPreference.getStringFromPreference("EMPLOYEE_MOBILE_NO", "");

            // First and last name are joined with one space, for example "Asha" and "Rao" give
            // "Asha Rao".
            etRegisteredFullName.setText(strUserFirstName + " " + strUserLastNAme);
            etRegisteredAddress1.setText(strAddress1);
            etRegisteredCity.setText(strCity);
            etRegisteredState.setText(strState);
            etRegistredPincode.setText(strPincode);
            etRegisteredCountry.setText(strCountry);
            etRegisteredMobileNo.setText(strmobilno);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // set Image

        if (strImageUrl != null && !strImageUrl.isEmpty()) {

            // Glide loads the URL into the image view, keeps the source data in its disk cache,
            // limits the decode to 1000 by 1000 pixels, skips the fade-in and shows the no-image
            // drawable if loading fails.
            Glide.with(getActivity())
                    .load(strImageUrl)
                    .error(R.drawable.gallery_noimage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(1000, 1000)
                    .dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // The progress bar is hidden on failure as well as on success, so it
                            // never stays visible after a load attempt ends.
                            progress.setVisibility(View.GONE);
                            // Returning false leaves Glide's own handling in place, so the error
                            // drawable is still set on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(ivLoyalityGoodiesImage);

        } else {
            // With no URL there is no load to wait on, and the placeholder is set as the
            // background instead of the image content.
            ivLoyalityGoodiesImage.setBackgroundResource(R.drawable.user_place_holder);
        }


        // This view holds a fixed label, while the product name goes into the type view below it.
        tvRedeemProductName.setText("PRODUCT NAME");
        tvRedeemProductType.setText(strProductName);
        tvProductNameTable.setText(strProductName);
        // The int is turned into a string first, because TextView.setText with an int would look
        // it up as a string resource ID.
        tvProductPointTable.setText("" + productPoint);
        // Quantity is always one; no control in this form changes it.
        tvProductQuantityTable.setText("1");


        // Check Pincode Click
        tvPincodeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field is rejected first, then a short one, and only then is the server
                // asked.
                if (etPincode.getText().toString().equalsIgnoreCase("")) {

                    etPincode.setError(Html.fromHtml("<font size=5 color=red>Enter Pincode !</font>"));
                    etPincode.requestFocus();
                    return;

                } else if (etPincode.length() < 6) {
                    // Only a minimum length of six characters is enforced here; "56001" is
                    // rejected, while longer or non-digit text passes on to the server.
                    etPincode.setError(Html.fromHtml("<font size=5 color=red>Enter Valid Pincode !</font>"));
                    etPincode.requestFocus();
                    return;

                } else {
                    // Reached only when the pincode field holds at least six characters.
                    CheckPincode();
                }

            }
        });


        checkBoxType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked copies the registered fields into the shipping fields; unchecked clears
                // them.
                if (checkBoxType.isChecked()) {

                    // This is a one-time copy, so later edits to the registered fields are not
                    // mirrored into the shipping fields.
                    etShippingFullName.setText(etRegisteredFullName.getText().toString());
                    etShippingAddress1.setText(etRegisteredAddress1.getText().toString());
                    etShippingAddress2.setText(etRegisteredAddress2.getText().toString());
                    etShippingCity.setText(etRegisteredCity.getText().toString());
                    etShippingState.setText(etRegisteredState.getText().toString());
                    etShippingPincode.setText(etRegistredPincode.getText().toString());
                    etShippingCountry.setText(etRegisteredCountry.getText().toString());
                    etShippingMobileNo.setText(etRegisteredMobileNo.getText().toString());

                } else {

                    // Unchecking wipes all eight shipping fields, including anything the user
                    // typed there by hand.
                    etShippingFullName.setText("");
                    etShippingAddress1.setText("");
                    etShippingAddress2.setText("");
                    etShippingCity.setText("");
                    etShippingState.setText("");
                    etShippingPincode.setText("");
                    etShippingCountry.setText("");
                    etShippingMobileNo.setText("");
                }
            }
        });


        // Product Size
        arraySizeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listSize);
        // The closed spinner and its drop-down list use the platform's stock spinner item layouts.
        arraySizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The hint is shown until a size is picked.
        spinnerProductSize.setHint("Select Size");
        spinnerProductSize.setAdapter(arraySizeAdapter);

        spinnerProductSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position -1 is treated as no real size chosen, so selectedSize is cleared and
                // the submit asks for a size again.
                if (i == -1) {
                    selectedSize = "";
                } else {
                    // The chosen entry's text, for example "M", is what gets sent as ItemSize.
                    selectedSize = spinnerProductSize.getSelectedItem().toString();
                }
            }

            // Left empty, so selectedSize keeps its previous value when the selection is cleared.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        tvRedeemDetailsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked top to bottom, registered block first and then shipping; the
                // first failing field gets the error and focus, and the handler returns so only
                // one error shows at a time.
                if (etRegisteredFullName.getText().toString().equalsIgnoreCase("")) {

                    etRegisteredFullName.setError(Html.fromHtml("<font size=5 color=red>Enter Full Name !</font>"));
                    etRegisteredFullName.requestFocus();
                    return;

                } else if (etRegisteredAddress1.getText().toString().equalsIgnoreCase("")) {

                    etRegisteredAddress1.setError(Html.fromHtml("<font size=5 color=red>Enter Address !</font>"));
                    etRegisteredAddress1.requestFocus();
                    return;

                } else if (etRegisteredCity.getText().toString().equalsIgnoreCase("")) {

                    etRegisteredCity.setError(Html.fromHtml("<font size=5 color=red>Enter City !</font>"));
                    etRegisteredCity.requestFocus();
                    return;

                } else if (etRegisteredState.getText().toString().equalsIgnoreCase("")) {

                    etRegisteredState.setError(Html.fromHtml("<font size=5 color=red>Enter State !</font>"));
                    etRegisteredState.requestFocus();
                    return;

                } else if (etRegistredPincode.getText().toString().equalsIgnoreCase("")) {

                    etRegistredPincode.setError(Html.fromHtml("<font size=5 color=red>Enter Pincode !</font>"));
                    etRegistredPincode.requestFocus();
                    return;
                } else if (etRegistredPincode.length() < 6) {

                    // As with the pincode check above, fewer than six characters is rejected and
                    // no upper limit or digit check applies.
                    etRegistredPincode.setError(Html.fromHtml("<font size=5 color=red>Enter Valid Pincode !</font>"));
                    etRegistredPincode.requestFocus();
                    return;

                } else if (etRegisteredCountry.getText().toString().equalsIgnoreCase("")) {

                    etRegisteredCountry.setError(Html.fromHtml("<font size=5 color=red>Enter Country !</font>"));
                    etRegisteredCountry.requestFocus();
                    return;

                } else if (etRegisteredMobileNo.getText().toString().equalsIgnoreCase("")) {

                    etRegisteredMobileNo.setError(Html.fromHtml("<font size=5 color=red>Enter Mobile No !</font>"));
                    etRegisteredMobileNo.requestFocus();
                    return;
                } else if (etRegisteredMobileNo.length() < 6) {

                    // A mobile number needs at least six characters, for example "12345" fails and
                    // "123456" passes.
                    etRegisteredMobileNo.setError(Html.fromHtml("<font size=5 color=red>Enter Valid Mobile No !</font>"));
                    etRegisteredMobileNo.requestFocus();
                    return;

                } else if (etShippingFullName.getText().toString().equalsIgnoreCase("")) {

                    etShippingFullName.setError(Html.fromHtml("<font size=5 color=red>Enter Full Name !</font>"));
                    etShippingFullName.requestFocus();
                    return;

                } else if (etShippingAddress1.getText().toString().equalsIgnoreCase("")) {

                    etShippingAddress1.setError(Html.fromHtml("<font size=5 color=red>Enter Address !</font>"));
                    etShippingAddress1.requestFocus();
                    return;

                } else if (etShippingCity.getText().toString().equalsIgnoreCase("")) {

                    etShippingCity.setError(Html.fromHtml("<font size=5 color=red>Enter City !</font>"));
                    etShippingCity.requestFocus();
                    return;

                } else if (etShippingState.getText().toString().equalsIgnoreCase("")) {

                    etShippingState.setError(Html.fromHtml("<font size=5 color=red>Enter State !</font>"));
                    etShippingState.requestFocus();
                    return;

                } else if (etShippingPincode.getText().toString().equalsIgnoreCase("")) {

                    etShippingPincode.setError(Html.fromHtml("<font size=5 color=red>Enter Pincode !</font>"));
                    etShippingPincode.requestFocus();
                    return;
                } else if (etShippingPincode.length() < 6) {

                    etShippingPincode.setError(Html.fromHtml("<font size=5 color=red>Enter Valid Pincode !</font>"));
                    etShippingPincode.requestFocus();
                    return;

                } else if (etShippingCountry.getText().toString().equalsIgnoreCase("")) {

                    etShippingCountry.setError(Html.fromHtml("<font size=5 color=red>Enter Country !</font>"));
                    etShippingCountry.requestFocus();
                    return;

                } else if (etShippingMobileNo.getText().toString().equalsIgnoreCase("")) {

                    etShippingMobileNo.setError(Html.fromHtml("<font size=5 color=red>Enter Mobile No !</font>"));
                    etShippingMobileNo.requestFocus();
                    return;

                } else if (etShippingMobileNo.length() < 6) {

                    etShippingMobileNo.setError(Html.fromHtml("<font size=5 color=red>Enter Valid Mobile No !</font>"));
                    etShippingMobileNo.requestFocus();
                    return;

                } else {


                    // The size rule applies only to items that came with a size list.
                    if (!strGoodiesSize.toString().equalsIgnoreCase("")) {
                        if (selectedSize.toString().equalsIgnoreCase("")) {
                            // SELECT_SIZE has no branch in onButtonYesClick, so confirming this
                            // dialog leaves the form as it is for the user to pick a size.
                            showCustomDialog(getActivity(), "Nikon Alert !", "Please Select Size", "Ok", "", "SELECT_SIZE");
                        } else {
                            // Reached only after every field check has passed and a size has been
                            // picked.
                            SubmitForRedeemGoofies();
                        }
                    } else {
                        SubmitForRedeemGoofies();
                    }

                }
            }
        });


        return view;
    }

    /********************************************
     * METHOD FOR CHECK PINCODE
     ****************************/

    public void CheckPincode() {

        // The pincode is sent as a query parameter of the GET request.
        RequestParams params = new RequestParams();
        params.put("pincode",etPincode.getText().toString());

        // 30000 milliseconds, so the request waits at most 30 seconds.
        client.setTimeout(30000); // timeout milisecond

        // The same Basic credential from CommonApi is attached to both requests.
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);

        // The endpoint name is appended to the shared base URL from CommonApi.
        client.get(getActivity(), CommonApi.apiMainUrl + "CheckPincode", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                // The first request creates a loading dialog that cannot be cancelled; on later
                // requests an existing one is dismissed and a new one shown.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "CHECKPINCODE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "CHECKPINCODE");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {

                    // Both "message" and "status" must be present; if either is missing a
                    // JSONException is caught and logged and no dialog appears.
                    String msg = response.getString("message");

                    if (response.getString("status").equalsIgnoreCase("success")) {

                        // Both outcomes use the same CHECKPINCODE_FAIL tag, which onButtonYesClick
                        // does not act on, so the server's message alone tells the user the
                        // result.
                        showCustomDialog(getActivity(), "Nikon Alert !", msg, "Ok", "", "CHECKPINCODE_FAIL");

                    } else {
                        showCustomDialog(getActivity(), "Nikon Alert !", msg, "Ok", "", "CHECKPINCODE_FAIL");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed request shows nothing to the user; the loading dialog is still closed
                // in onFinish.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Redirects are enabled on the shared client, so the setting also holds for every
                // later request on it.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and after failure, so the loader opened in onStart is always
                // closed.
                mLoginView.dismiss();

            }
        });

    }



    /**********************************************************
     * SUBMIT REDEEM REQUEST FOR THE SELECTED GOODIES
     **********************************************************/
    public void SubmitForRedeemGoofies() {

        // B-prefixed fields come from the registered-address inputs and S-prefixed fields from the
        // shipping inputs, read at the moment of submitting.
        RequestParams params = new RequestParams();
        params.put("GoodiesId",productId);
        // WorkshopId and Member_master_id are always sent as 0.
        params.put("WorkshopId",0);
        params.put("GoodiesName",strProductName);
        params.put("Loyalty_points_redeem",productPoint);
        params.put("UserID",userId);
        params.put("BFullName",etRegisteredFullName.getText().toString());
        params.put("BAddressLine1",etRegisteredAddress1.getText().toString());
        params.put("BAddressLine2",etRegisteredAddress2.getText().toString());
        params.put("BCIty",etRegisteredCity.getText().toString());
        params.put("BState",etRegisteredState.getText().toString());
        params.put("BPinCode",etRegistredPincode.getText().toString());
        params.put("BCountry",etRegisteredCountry.getText().toString());
        params.put("BMobile",etRegisteredMobileNo.getText().toString());
        params.put("SFullName",etShippingFullName.getText().toString());
        params.put("SAddressLine1",etShippingAddress1.getText().toString());
        params.put("SAddressLine2",etShippingAddress2.getText().toString());
        params.put("SCIty",etShippingCity.getText().toString());
        params.put("SState",etShippingState.getText().toString());
        params.put("SPinCode",etShippingPincode.getText().toString());
        params.put("SCountry",etShippingCountry.getText().toString());
        params.put("SMobile",etShippingMobileNo.getText().toString());
        // Empty for items without sizes.
        params.put("ItemSize",selectedSize);
        // The point cost is sent again here, so market price and redeemed points carry the same
        // number.
        params.put("Product_market_Price",productPoint);
        params.put("Member_master_id",0);
        // Order_id is always sent as an empty string.
        params.put("Order_id","");



        client.setTimeout(30000); // timeout milisecond

        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);

        // Sent as a POST to the RedeemGoodies endpoint with the same timeout and header as the
        // pincode check.
        client.post(getActivity(), CommonApi.apiMainUrl + "RedeemGoodies", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                /**
                 * Start Custom Loading Dialog
                 */

                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "REDEEMGOODIES");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "REDEEMGOODIES");
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {

                    String msg = response.getString("message");

                    if (response.getString("status").equalsIgnoreCase("success")) {

                        // The tag spelling REDEEM_SUCCCESS must match the check in
                        // onButtonYesClick exactly, or confirming the dialog would not open the
                        // dashboard.
                        showCustomDialog(getActivity(), "Nikon Alert !", msg, "Ok", "", "REDEEM_SUCCCESS");

                    } else {
                        // REDEEM_FAIL is not handled in onButtonYesClick, so confirming leaves the
                        // form filled in for another try.
                        showCustomDialog(getActivity(), "Nikon Alert !", msg, "Ok", "", "REDEEM_FAIL");
                    }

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
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loader after success or failure alike.
                mLoginView.dismiss();

            }
        });

    }


    @Override
    public void onButtonYesClick(String from) {
        // The base handler runs first for every tag.
        super.onButtonYesClick(from);


        // Only the successful-redeem tag navigates; other tags get no extra handling here.
        if (from.equalsIgnoreCase("REDEEM_SUCCCESS")) {
            // customDialog is the inherited result dialog, closed before leaving the form.
            customDialog.dismiss();

            LoyalityDashboardFragment fragment = new LoyalityDashboardFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // The dashboard replaces whatever is in the activity's frame container, with a fade
            // transition.
            transaction.replace(R.id.frame, fragment);
            // Adding to the back stack means the back button returns to this form after a redeem.
            transaction.addToBackStack(null);
            transaction.commit();

        }
    }

}
