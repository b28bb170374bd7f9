/*
 * Builds and drives a sign-up form: onCreateView wires the fields, gender radio group,
 * date-of-birth picker and a terms line with two links, and the submit button runs checks on the
 * fields in a fixed order. Only when every check passes and a connection is found does
 * registerData post the form, with the device id and messaging token, to the UserRegistration
 * endpoint. The server's JSON status selects which dialog tag is shown, and onButtonYesClick acts
 * only on the success tag by opening LoginRegisterActivity. The scroll-related overrides forward
 * the host's scroll and fling requests to the form's ScrollView.
 */
package com.belvelia.india.Fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.StaticPageData;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activities that contain this fragment must implement the
 * {@link ConfigurationFragmentCallbacks} interface.
 */
public class RegisterFragment extends BaseFragment {

    /**
     * Returned by getSelfTag so the host can tell this fragment apart from its other pages.
     */
    public static final String TAG = "tag.ScrollViewFragment1";

    /**
     * Set in onAttach from the host activity; attaching to a host without the interface throws
     * there instead.
     */
    private ConfigurationFragmentCallbacks mCallbacks;
    /**
     * Holds the last picked date of birth; it seeds the picker's start date and is formatted into
     * etDOB after each pick.
     */
    Calendar myCalendar;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    MyPreference myPreference;
    AsyncHttpClient client;
    CatLoadingView mLoginView;
    private ScrollView mScrollView;
    EditText etFirstName,etLastName,etEmailId,etMobileNo,etPassword,etConfirmPassword,etDOB;
    TextView tvRegisterSubmit,tvRegisterTerm;

    private Pattern pattern;
    private Matcher matcher;
    LinearLayout cordinateRegister;

    RadioGroup radioGroupGender;
    RadioButton radiobtnMale,radiobtnFemale;
    /**
     * Starts as "Male" and changes only through the radio group listener, so submitting without
     * touching the group sends "Male".
     */
    String selectedGender="Male";
    /**
     * Filled from Settings.Secure.ANDROID_ID in onCreateView and sent as device_id.
     */
    String deviceId;

    /**
     * Requires a digit, a lowercase and an uppercase letter, one of @#$% and 6 to 20 characters in
     * total; it is compiled into pattern in onCreateView and used by validate, not by the submit
     * checks.
     */
    private static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{6,20})";
    CustomFont customFont;

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static RegisterFragment newInstance() {

        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast at attach time so the cast below can never throw ClassCastException.
        if (!(activity instanceof ConfigurationFragmentCallbacks)) {
            throw new IllegalStateException("Holding activity must implement " +
                    "ConfigurationFragmentCallbacks");
        }

        mCallbacks = (ConfigurationFragmentCallbacks) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        // Runs each time the view is created, so the device stays subscribed to the "news" topic
        // after any sign-up attempt.
        FirebaseMessaging.getInstance().subscribeToTopic("news");

        deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        cordinateRegister = (LinearLayout) view.findViewById(R.id.cordinateRegister);
        etFirstName = (EditText) view.findViewById(R.id.etFirstName);
        etLastName = (EditText) view.findViewById(R.id.etLastName);
        etEmailId = (EditText) view.findViewById(R.id.etEmailId);
        etMobileNo = (EditText) view.findViewById(R.id.etMobileNo);
        etPassword = (EditText) view.findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) view.findViewById(R.id.etConfirmPassword);
        etDOB = (EditText) view.findViewById(R.id.etDOB);

        tvRegisterSubmit = (TextView) view.findViewById(R.id.tvRegisterSubmit);
        tvRegisterTerm = (TextView) view.findViewById(R.id.tvRegisterTerm);

        // One client serves every submission; registerData sets its timeout and auth header before
        // each post.
        client = new AsyncHttpClient();
        myCalendar = Calendar.getInstance();
        cd = new ConnectionDetector(getActivity());
        myPreference = new MyPreference(getActivity());
        customFont = new CustomFont(getActivity());


        radioGroupGender = (RadioGroup) view.findViewById(R.id.radioGroupGender);
        radiobtnMale = (RadioButton) view.findViewById(R.id.radiobtnMale);
        radiobtnFemale = (RadioButton) view.findViewById(R.id.radiobtnFemale);

        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // When the first name field holds focus, a touch on the scroll area clears it and
        // re-requests it in touch mode; returning false leaves the event to the ScrollView so
        // scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (etFirstName.hasFocus()) {
                    etFirstName.clearFocus();
                    etFirstName.requestFocusFromTouch();
                    v.clearFocus();

                }
                return false;
            }
        });


        // Compiled here, so validate throws NullPointerException if called before this view has
        // been created.
        pattern = Pattern.compile(PASSWORD_PATTERN);


        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the male button, including -1 after the group is
                // cleared, counts as "Female".
                if (checkedId == R.id.radiobtnMale) {
                    selectedGender = "Male";
                } else {
                    selectedGender = "Female";
                }
            }

        });

        etFirstName.setTypeface(customFont.setOpenSansRegular());
        etLastName.setTypeface(customFont.setOpenSansRegular());
        etEmailId.setTypeface(customFont.setOpenSansRegular());
        etMobileNo.setTypeface(customFont.setOpenSansRegular());
        etPassword.setTypeface(customFont.setOpenSansRegular());
        etConfirmPassword.setTypeface(customFont.setOpenSansRegular());
        etDOB.setTypeface(customFont.setOpenSansRegular());

        tvRegisterSubmit.setTypeface(customFont.setOpenSansBold());
        tvRegisterTerm.setTypeface(customFont.setOpenSansRegular());



        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based, as Calendar's is, so it is stored unchanged;
                // picking 5 March 1990 gives monthOfYear 2 and the field later reads 05/03/1990.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                convertDate();


            }

        };

        etDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the last picked date, or today before any pick, because
                // myCalendar starts as Calendar.getInstance().
                DatePickerDialog datepickerDialog = new DatePickerDialog(getActivity(), date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datepickerDialog.show();
                // Caps the picker at the current moment so no future birth date can be chosen.
                datepickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
        });

        tvRegisterSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and stop at the first failure, which gets the error and
                // focus; last name and gender are never checked.
                if (etFirstName.getText().toString().equalsIgnoreCase("")) {
                    etFirstName.setError(Html.fromHtml("<font size=5 color=red>Enter first name !</font>"));
                    etFirstName.requestFocus();
                } else if (etEmailId.getText().toString().equalsIgnoreCase("")) {
                    etEmailId.setError(Html.fromHtml("<font size=5 color=red>Enter email id !</font>"));
                    etEmailId.requestFocus();
                } else if (!isValidEmail(etEmailId)) {
                    etEmailId.setError(Html.fromHtml("<font size=5 color=red>Enter valid email id !</font>"));
                    etEmailId.requestFocus();
                } else if (etMobileNo.getText().toString().equalsIgnoreCase("")) {
                    etMobileNo.setError(Html.fromHtml("<font size=5 color=red>Enter mobile no !</font>"));
                    etMobileNo.requestFocus();
                } else if (etMobileNo.length() < 10) {
                    etMobileNo.setError(Html.fromHtml("<font size=5 color=red>Enter valid mobile no !</font>"));
                    etMobileNo.requestFocus();
                } else if (etPassword.getText().toString().equalsIgnoreCase("")) {
                    etPassword.setError(Html.fromHtml("<font size=5 color=red>Enter password !</font>"));
                    etPassword.requestFocus();
                } else if (etPassword.length() < 6) {
                    etPassword.setError(Html.fromHtml("<font size=5 color=red>Enter min 6 character password !</font>"));
                    etPassword.requestFocus();
                } else if (!isValidPassowrd(etPassword)) {
                    etPassword.setError(Html.fromHtml("<font size=5 color=red>Enter at least 1 alphabet and 1 number !</font>"));
                    etPassword.requestFocus();
                } else if (etConfirmPassword.getText().toString().equalsIgnoreCase("")) {
                    etConfirmPassword.setError(Html.fromHtml("<font size=5 color=red>Enter confirm password !</font>"));
                    etConfirmPassword.requestFocus();
                } else if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                    etConfirmPassword.setError(Html.fromHtml("<font size=5 color=red>Enter same password !</font>"));
                    etConfirmPassword.requestFocus();
                } else if (etDOB.getText().toString().equalsIgnoreCase("")) {
                    // TYPE_NULL keeps the keyboard from editing the date, and
                    // focusable-in-touch-mode lets requestFocus land so the error popup shows.
                    etDOB.setInputType(InputType.TYPE_NULL);
                    etDOB.setFocusableInTouchMode(true);
                    etDOB.setError(Html.fromHtml("<font size=5 color=red>Enter DOB !</font>"));
                    etDOB.requestFocus();
                } else {
                    // Connectivity is checked only at the moment of submission; without it the
                    // form stays as typed and a snackbar appears.
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        registerData();

                    } else {
                        snackbarNoInternetDialog(cordinateRegister);
                    }
                }
            }
        });


        // The span offsets below are tied to this exact text; changing the wording means
        // recounting them.
        SpannableString ss = new SpannableString("BY CLICKING CREATE AN ACCOUNT, YOU AGREE TO OUR TERMS & PRIVACY POLICY");
        ClickableSpan clickableTerm = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                Intent Term = new Intent(getActivity(), StaticPageData.class);
                Term.putExtra("TYPE", "LOGIN_TERM_CONDITION");
                startActivity(Term);
                getActivity().overridePendingTransition(0, 0);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Offsets 48 to 54 cover "TERMS" and the space after it; tapping it opens StaticPageData
        // with TYPE set to LOGIN_TERM_CONDITION.
        ss.setSpan(clickableTerm, 48, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickablePrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                Intent PrivacyPolicy = new Intent(getActivity(), StaticPageData.class);
                PrivacyPolicy.putExtra("TYPE", "PRIVACY_POLICY");
                startActivity(PrivacyPolicy);
                getActivity().overridePendingTransition(0, 0);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Offsets 56 to 70 cover "PRIVACY POLICY" up to the end of the 70-character text.
        ss.setSpan(clickablePrivacyPolicy, 56, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The grey colour spans the whole text; the clickable spans only turn off underlining,
        // leaving their own colour to the default link drawing.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#bcbcbc")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterTerm.setText(ss);
        // Without LinkMovementMethod the clickable spans would not receive taps; the transparent
        // highlight hides the flash on press.
        tvRegisterTerm.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterTerm.setHighlightColor(Color.TRANSPARENT);


        return view;
    }

    /**
     * Reads the fields at call time, so it relies on the submit checks having just passed.
     */
    public void registerData() {
        RequestParams params = new RequestParams();

        String fName=etFirstName.getText().toString();
        String lName=etLastName.getText().toString();
        String email=etEmailId.getText().toString();
        String mNo=etMobileNo.getText().toString();
        String pass=etPassword.getText().toString();
        String dob=etDOB.getText().toString();

        params.put("User_Fname", fName);
        params.put("User_Lname", lName);
        params.put("User_Email", email);
        params.put("user_phone", mNo);
        params.put("User_Pass", pass);
        // The picker writes dd/MM/yyyy for display and the server receives MM/dd/yyyy; 05/03/1990
        // is sent as 03/05/1990.
        params.put("User_Dob", postTypeDateformat(dob));
        params.put("User_Gender", selectedGender);
        params.put("device_id", deviceId);
        params.put("device_type", "Android");
        // The messaging token is read again when logged below rather than reused from this call.
        params.put("device_token", FirebaseInstanceId.getInstance().getToken());
        params.put("device_version", "");

        System.out.println("xxxxxx fname " + fName);
        System.out.println("xxxxxx Lname " + lName);
        System.out.println("xxxxxx Email " + email);
        System.out.println("xxxxxx mobno " + mNo);
        System.out.println("xxxxxx dob " + postTypeDateformat(dob));
        System.out.println("xxxxxx gender " + selectedGender);
        System.out.println("xxxxxx deviceId " + deviceId);
        System.out.println("xxxxxx device_token " + FirebaseInstanceId.getInstance().getToken());
        System.out.println("xxxxx url  " + CommonApi.apiMainUrl + "UserRegistration?");

        // 30 seconds, set as 30 * 1000 milliseconds, applies to this and later requests on the
        // shared client.
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "UserRegistration?", params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Any loading view left from an earlier request is dismissed and replaced,
                        // so at most one shows; it cannot be cancelled by the user.
                        if (mLoginView == null) {
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "USERREGISTRATION");
                            mLoginView.setCancelable(false);
                        } else {
                            mLoginView.dismiss();
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "USERREGISTRATION");
                            mLoginView.setCancelable(false);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {

                            // A body without "message" or "status" throws JSONException, which is
                            // caught, so no dialog appears and only the loader is closed.
                            String strMessage = response.getString("message");
                            // The status comparison ignores case; only the "SignUpOk" tag is acted
                            // on by onButtonYesClick, while "SignUpError" leaves the user on the
                            // form.
                            if (response.getString("status").equalsIgnoreCase("success")) {
                                showCustomDialog(getActivity(), "Nikon India", "" + strMessage, "Ok", "", "SignUpOk");

                            } else {
                                showCustomDialog(getActivity(), "Nikon India", "" + strMessage, "Ok", "", "SignUpError");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Both catches swallow the error, so a body lacking "message" shows no dialog
                    // at all.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        try {
                            // A failure without a JSON body (errorResponse null) shows a fixed message.
                            showCustomDialog(getActivity(), "Nikon India", "" + (errorResponse != null ? errorResponse.getString("message") : "Something went wrong, please try again."), "Ok", "", "LoginOK");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        // called when request is retried
                        super.onRetry(retryNo);
                        // Turns on redirect following for the shared client, affecting this
                        // request's later retries and any later posts.
                        client.setEnableRedirects(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Relies on onStart having run for this request; it is the only place the
                        // loader is closed.
                        mLoginView.dismiss();

                    }
                });
    }


    /**
     * SimpleDateFormat prints a four-digit year in full even with the "yyy" pattern, so a 1990
     * pick gives 05/03/1990, which postTypeDateformat can parse.
     */
    private void convertDate() {
        String myFormat = "dd/MM/yyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        etDOB.setText(sdf.format(myCalendar.getTime()));
    }

    private boolean isValidEmail(EditText etMail) {
        String regexStr = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        String emailString = etMail.getText().toString();

        if (emailString.matches(regexStr)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isValidPassowrd(EditText etPassword) {
        // The leading .* lets the lookaheads start at any position, so it passes when the text
        // holds at least one digit and one letter and is six or more characters long.
        String regexStr = "^.*(?=.{6,20})(?=.*\\d)(?=.*[a-zA-Z]).*$";

        String passwordString = etPassword.getText().toString();

        if (passwordString.matches(regexStr)) {
            return true;
        } else {
            return false;
        }

    }


    public void snackbarNoInternetDialog(LinearLayout cordinate) {


        // LENGTH_INDEFINITE keeps the message on screen until it is swiped away or another
        // snackbar replaces it.
        Snackbar snackbar = Snackbar.make(cordinate, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();

    }

    /**
     * Turns a dd/MM/yyyy display date into MM/dd/yyyy; text that does not parse, including an
     * empty field, yields "" instead of throwing.
     */
    public static final String postTypeDateformat(String dateAfterChanges) {
        try {
            SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat backendDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            return backendDateFormat.format(displayDateFormat.parse(dateAfterChanges));
        } catch (ParseException e) {
        }
        return "";
    }


    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("SignUpOk")) {
            customDialog.dismiss();
            // Reopens the login/register screen and finishes the current activity so going back
            // does not return to the filled form.
            Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        }

    }


    @Override
    public boolean canScrollVertically(int direction) {
        // Before the view is created, or after it is gone, mScrollView is null and the answer is
        // false.
        return mScrollView != null && mScrollView.canScrollVertically(direction);
    }

    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public CharSequence getTitle(Resources res) {
        return res.getString(R.string.login_register);
    }

    @Override
    public void onFlingOver(int y, long duration) {

        // Passes the fling's remaining distance y to the ScrollView; duration is not used, and
        // nothing happens before the view exists.
        if (mScrollView != null) {
            mScrollView.smoothScrollBy(0, y);
        }
    }

    /**
     * Validate password with regular expression
     *
     * @param password password for validation
     * @return true valid password, false invalid password
     */
    public boolean validate(final String password) {

        matcher = pattern.matcher(password);
        return matcher.matches();

    }
}
