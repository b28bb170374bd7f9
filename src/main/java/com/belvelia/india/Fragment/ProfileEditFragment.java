/*
 * Loads the signed-in user's profile from the server, fills an edit form with it, and posts the
 * edited fields back; the same screen also uploads a cropped profile photo and changes the
 * password. On a fresh start, control runs getProfileData, then setProfileData, which calls
 * SetData and getState; getState preselects the saved state, which fires the state spinner
 * listener, which calls getCity, whose result preselects the saved city. All requests share one
 * AsyncHttpClient and one loading view, mLoginView, which is replaced when a request starts and
 * dismissed when it finishes. The fetched profile JSON is kept in the instance state, so a
 * recreated fragment refills the form without fetching it again. Each server reply opens
 * showCustomDialog with a tag, and onButtonYesClick reads that tag to decide where to navigate.
 */
package com.belvelia.india.Fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Model.WorkShopStateModel;
import com.belvelia.india.Model.WorkshopCityModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.ImagePicker;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit-profile screen built on BaseDialogFragment, which supplies showCustomDialog, customDialog
 * and the onButtonYesClick callback used here. It implements the two crop listeners so that the
 * cropper dialog opened by croperDialog reports back to this fragment.
 */
public class ProfileEditFragment extends BaseDialogFragment implements CropImageView.OnSetImageUriCompleteListener,
        CropImageView.OnCropImageCompleteListener {

    private View view;
    /**
     * URL of the current profile image, taken from the ProfileImage field of the profile response
     * and loaded by Glide in SetData.
     */
    private String strUserProfile = "";
    private CustomFont customFont;
    private TextView tvEditProfile, tvContactInfo, tvOneTEext, tvEditProfileUploadPhote,tvChangePassword,
            tvEditProfileText, tvEditProfileSubmit;
    private LinearLayout llOneWordDescribe;
    private EditText etEditProfileOneWord, etEditProfileFirstName, etEditProfileLastName, etEditProfileEmailId, etEditProfileMobileNo,
            etEditProfilePostalCOde, etEditProfileDOB, etEditProfileAddress;
    private ArrayAdapter<String> arrayTitleAdapter, arrayStateAdapter, arrayCityAdapter;
    /**
     * Fixed title choices for the title spinner. SetData maps a saved title to spinner selection
     * 1, 2 or 3, one past its index here, because selection 0 is the hint row.
     */
    private static final String[] arrayTitle = {"Mr.", "Mrs.", "Ms."};
    private CircleImageView imgEditProfileImage;
    private RadioGroup radioGroupEditProfile;
    private RadioButton radiobtnMaleEdit, radiobtnFemaleEdit;
    /**
     * Id chosen in each spinner. The state and city ids come from the parallel id lists and are
     * posted by postEditProfileData; 0 means nothing is chosen.
     */
    private int selectedEditTitleId, selectedEditStateId, selectedEditCityId;
    /**
     * The selected names double as validation flags: the submit handler treats the hint texts
     * Select Title, Select State and Select City as no choice. strProfileEditType comes from the
     * fragment arguments and decides where onButtonYesClick navigates after a successful save.
     */
    private String strSelectedTitleName = "", strSelectedStateName = "", strSelectedCityName = "", strDob, strProfileEditType;
    /**
     * Raw profile values copied from the server response by setProfileData; SetData pushes them
     * into the form and into the shared header views of MainActivity.
     */
    private String strTitle, strFirstName, strLastName, strEmail, strGender, strAddress, strCountry, strPincode,
            strPhone, strState, strCity;

    /**
     * Parallel lists rebuilt by getState from the statelist array. Index i in the model, name and
     * id lists refers to the same state, which is why the state listener can read all three with
     * one position.
     */
    private ArrayList<WorkShopStateModel> arrayStateData;
    /**
     * Parallel lists rebuilt by getCity from the Citylist array, indexed the same way as the state
     * lists; the city listener reads the name and id at the same position.
     */
    private ArrayList<WorkshopCityModel> arrayCityData;
    private ArrayList<String> arrayStateName, arrayCitylistName;
    private ArrayList<Integer> arrayStateId, arrayCityListId;
    private MaterialSpinner spinnerEditProfileTitle, spinnerEditProfileCity, spinnerEditProfileState;
    /**
     * State and city ids of the saved profile. getState and getCity compare the downloaded ids
     * against these to preselect the user's current state and city.
     */
    private int stateId = 0, cityId = 0;
    private MyPreference myPreference;
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    private AsyncHttpClient client;
    private int loadFragmentType = 0;
    private CoordinatorLayout cordianteEditProfile;
    /**
     * Single loading overlay shared by every request in this class. Each onStart dismisses any
     * earlier instance before showing a new one, and each onFinish dismisses it.
     */
    private CatLoadingView mLoginView;
    private Calendar myCalendar;
    private CropImageView cropImageView;

    /**
     * Request code passed to startActivityForResult for the image picker; onActivityResult only
     * handles results that carry this code.
     */
    private static int PICK_IMAGE = 99;


    /**
     * Storage permissions requested on Android M and later before the picker opens; the answer
     * arrives in onRequestPermissionsResult under permsRequestCode.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private int permsRequestCode = 200;

    /**
     * Last successful profile response. It is written by getProfileData, saved by
     * onSaveInstanceState, and restored in onCreate, so onCreateView can fill the form without
     * another network call.
     */
    private JSONObject jsonObjectProfileData = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment has saved state. If the saved string is missing or is not
        // valid JSON, the exception is caught and the field stays null, so onCreateView falls back
        // to fetching the profile.
        if (savedInstanceState != null) {
            String profileDataJson = savedInstanceState.getString("EDIT_PROFILE_DATA");
            try {
                jsonObjectProfileData = new JSONObject(profileDataJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {

        // Launches the image picker once the permission prompt for this request code returns; from
        // there the flow continues in onActivityResult.
        if (requestCode == permsRequestCode) {
            Intent imagePickerIntent = ImagePicker.getPickImageIntent(getActivity(), 1);
            startActivityForResult(imagePickerIntent, PICK_IMAGE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Sets the shared toolbar of MainActivity through its static views: the title text, a
        // visible back arrow and a hidden logo.
        MainActivity.tv_title.setText("EDIT PROFILE");
        MainActivity.ivBack.setVisibility(View.VISIBLE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);
        // Reuses the fragment's existing view when there is one; otherwise it inflates the layout.
        // Every findViewById below reads from whichever view was picked.
        if (getView() != null) {
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        }
        tvEditProfile = view.findViewById(R.id.tvEditProfile);
        tvContactInfo = view.findViewById(R.id.tvContactInfo);
        tvOneTEext = view.findViewById(R.id.tvOneTEext);
        llOneWordDescribe = view.findViewById(R.id.llOneWordDescribe);
        imgEditProfileImage = view.findViewById(R.id.imgEditProfileImage);
        tvEditProfileUploadPhote = view.findViewById(R.id.tvEditProfileUploadPhote);
        tvChangePassword = view.findViewById(R.id.tvChangePassword);
        tvEditProfileText = view.findViewById(R.id.tvEditProfileText);
        tvEditProfileSubmit = view.findViewById(R.id.tvEditProfileSubmit);
        spinnerEditProfileTitle = view.findViewById(R.id.spinnerEditProfileTitle);
        spinnerEditProfileCity = view.findViewById(R.id.spinnerEditProfileCity);
        spinnerEditProfileState = view.findViewById(R.id.spinnerEditProfileState);
        etEditProfileOneWord = view.findViewById(R.id.etEditProfileOneWord);
        etEditProfileFirstName = view.findViewById(R.id.etEditProfileFirstName);
        etEditProfileLastName = view.findViewById(R.id.etEditProfileLastName);
        etEditProfileEmailId = view.findViewById(R.id.etEditProfileEmailId);
        etEditProfileMobileNo = view.findViewById(R.id.etEditProfileMobileNo);
        etEditProfilePostalCOde = view.findViewById(R.id.etEditProfilePostalCOde);
        etEditProfileDOB = view.findViewById(R.id.etEditProfileDOB);
        etEditProfileAddress = view.findViewById(R.id.etEditProfileAddress);
        radioGroupEditProfile = view.findViewById(R.id.radioGroupEditProfile);
        radiobtnMaleEdit = view.findViewById(R.id.radiobtnMaleEdit);
        radiobtnFemaleEdit = view.findViewById(R.id.radiobtnFemaleEdit);

        // The lists are recreated on every onCreateView, so any state or city data from an earlier
        // view is dropped and rebuilt by getState and getCity.
        arrayStateData = new ArrayList<>();
        arrayCityData = new ArrayList<>();
        arrayStateName = new ArrayList<>();
        arrayStateId = new ArrayList<>();
        arrayCitylistName = new ArrayList<>();
        arrayCityListId = new ArrayList<>();

        customFont = new CustomFont(getActivity());
        client = new AsyncHttpClient();
        myPreference = new MyPreference(getActivity());
        cd = new ConnectionDetector(getActivity());
        cordianteEditProfile = view.findViewById(R.id.cordianteEditProfile);

        myCalendar = Calendar.getInstance();

        tvEditProfileUploadPhote.setTypeface(customFont.setOpenSansSemiBold());
        tvChangePassword.setTypeface(customFont.setOpenSansSemiBold());

        // The one-word section is hidden, so etEditProfileOneWord is styled but never shown or
        // posted.
        llOneWordDescribe.setVisibility(View.GONE);

        // Colours and bolds the characters from length minus 8 to length minus 5. For this
        // 27-character text that is the range 19 to 22, which covers the word ONE.
        Spannable spannable = new SpannableString("DEFINE YOURSELF IN ONE WORD");
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#f0da2f")), spannable
                .length() - 8, spannable.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable
                .length() - 8, spannable.length() - 5, 0);
        tvEditProfileText.setText(spannable, TextView.BufferType.SPANNABLE);

        tvOneTEext.setTypeface(customFont.setOpenSansBold());
        etEditProfileOneWord.setTypeface(customFont.setOpenSansRegular());
        tvContactInfo.setTypeface(customFont.setOpenSansBold());
        etEditProfileFirstName.setTypeface(customFont.setOpenSansRegular());
        etEditProfileLastName.setTypeface(customFont.setOpenSansRegular());
        etEditProfileMobileNo.setTypeface(customFont.setOpenSansRegular());
        etEditProfileMobileNo.setTypeface(customFont.setOpenSansRegular());
        etEditProfilePostalCOde.setTypeface(customFont.setOpenSansRegular());
        etEditProfileDOB.setTypeface(customFont.setOpenSansRegular());
        etEditProfileAddress.setTypeface(customFont.setOpenSansRegular());
        tvEditProfileSubmit.setTypeface(customFont.setOpenSansBold());

        // Date Picker
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Stores the picked date in myCalendar, and convertDate then writes it into the
                // DOB field as dd/MM/yyyy. Because the dialog opens from myCalendar, reopening it
                // starts at the last date picked.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                convertDate();
            }

        };

        // The change-password link is shown only when the stored password-status preference equals
        // 1, ignoring case; any other value, including the empty default, hides it.
        if (myPreference.getStringFromPreference("EMPLOYEE_USER_PASSOWRD_STATUS","").toString().equalsIgnoreCase("1")){
            tvChangePassword.setVisibility(View.VISIBLE);
        }else {
            tvChangePassword.setVisibility(View.GONE);
        }

        // Uses the cached or restored profile JSON when there is one; otherwise it fetches from
        // the server, or shows the no-internet snackbar when offline, leaving the form empty.
        if (jsonObjectProfileData != null && !jsonObjectProfileData.toString().equalsIgnoreCase("")) {
            setProfileData(jsonObjectProfileData);
        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getProfileData();
            } else {
                noInternetSnackbar();
            }
        }

        tvEditProfileUploadPhote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // On API 23 and later the picker waits for the runtime permission prompt;
                    // older versions open it at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(perms, permsRequestCode);
                    } else {
                        Intent imagePickerIntent = ImagePicker.getPickImageIntent(getActivity(), 1);
                        startActivityForResult(imagePickerIntent, PICK_IMAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        etEditProfileDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the date already held in myCalendar. The max date is set after show()
                // and caps choices at the current moment, so no future birth date can be picked.
                DatePickerDialog dialogDOB = new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dialogDOB.show();
                dialogDOB.getDatePicker().setMaxDate(System.currentTimeMillis());

            }
        });

        // Title adapter over the fixed array. MaterialSpinner adds the hint as its first row,
        // which is why SetData selects indexes 1 to 3 for the three titles.
        arrayTitleAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayTitle);
        arrayTitleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEditProfileTitle.setHint("Select Title");
        spinnerEditProfileTitle.setAdapter(arrayTitleAdapter);
        spinnerEditProfileTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Position -1 stands for the hint row here, so the title resets to the Select
                // Title text that the submit check rejects.
                if (position == -1) {
                    selectedEditTitleId = 0;
                    strSelectedTitleName = "Select Title";
                } else {
                    selectedEditTitleId = spinnerEditProfileTitle.getSelectedItemPosition();
                    strSelectedTitleName = spinnerEditProfileTitle.getSelectedItem().toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // set state on Spinner Change Listener
        spinnerEditProfileState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                try {
                    // Hint row chosen: the city list is emptied and a fresh empty adapter is
                    // installed, so no city from a previous state stays selectable, and both state
                    // and city fall back to their hint values.
                    if (position == -1) {

                        selectedEditCityId = 0;

                        if (arrayCitylistName.size() > 0) {
                            arrayCitylistName.clear();
                        }

                        arrayCityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                                arrayCitylistName);
                        arrayCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerEditProfileCity.setHint("Select City");
                        spinnerEditProfileCity.setAdapter(arrayCityAdapter);
                        selectedEditCityId = 0;
                        strSelectedCityName = "Select City";
                        selectedEditStateId = 0;
                        strSelectedStateName = "Select State";
                    } else {
                        // Reads the model, id and name at the same position from the parallel
                        // state lists, then loads the cities for that state. Note that
                        // setSelection in getState also reaches this code.
                        WorkShopStateModel stateModel = arrayStateData.get(position);
                        selectedEditStateId = arrayStateId.get(position);
                        strSelectedStateName = arrayStateName.get(position);

                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            getCity(stateModel.getStateId());
                        } else {
                            noInternetSnackbar();
                        }

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // set city on Spinner Change Listener
        spinnerEditProfileCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                try {
                    // Hint row chosen, so the city resets to the Select City text that blocks
                    // submission.
                    if (position == -1) {
                        spinnerEditProfileCity.setHint("Select City");
                        selectedEditCityId = 0;
                        strSelectedCityName = "Select City";
                    } else {
                        // Takes the id and name at the same index from the parallel city lists
                        // filled by getCity.
                        selectedEditCityId = arrayCityListId.get(position);
                        strSelectedCityName = arrayCitylistName.get(position);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tvEditProfileSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and only the first failure is shown. The title, state
                // and city checks compare against the hint texts; last name and email are not
                // checked.
                if (strSelectedTitleName.toString().equalsIgnoreCase("Select Title")) {
                    spinnerEditProfileTitle.setError(Html.fromHtml("<font size=5 color=red>Select title !</font>"));
                } else if (etEditProfileFirstName.getText().toString().equalsIgnoreCase("")) {
                    etEditProfileFirstName.setError(Html.fromHtml("<font size=5 color=red>Enter first name !</font>"));
                    etEditProfileFirstName.requestFocus();
                } else if (etEditProfileMobileNo.getText().toString().equalsIgnoreCase("")) {
                    etEditProfileMobileNo.setError(Html.fromHtml("<font size=5 color=red>Enter mobile no !</font>"));
                    etEditProfileMobileNo.requestFocus();
                } else if (etEditProfileMobileNo.length() < 10) {
                    etEditProfileMobileNo.setError(Html.fromHtml("<font size=5 color=red>Enter valid mobile no !</font>"));
                    etEditProfileMobileNo.requestFocus();
                } else if (strSelectedStateName.toString().equalsIgnoreCase("Select State")) {
                    spinnerEditProfileState.setError(Html.fromHtml("<font size=5 color=red>Select state !</font>"));
                } else if (strSelectedCityName.toString().equalsIgnoreCase("Select City")) {
                    spinnerEditProfileCity.setError(Html.fromHtml("<font size=5 color=red>Select city !</font>"));
                } else if (etEditProfilePostalCOde.getText().toString().equalsIgnoreCase("")) {
                    etEditProfilePostalCOde.setError(Html.fromHtml("<font size=5 color=red>Enter pincode !</font>"));
                    etEditProfilePostalCOde.requestFocus();
                } else if (etEditProfilePostalCOde.length() < 6) {
                    etEditProfilePostalCOde.setError(Html.fromHtml("<font size=5 color=red>Enter valid pincode !</font>"));
                    etEditProfilePostalCOde.requestFocus();
                } else if (etEditProfileDOB.getText().toString().equalsIgnoreCase("")) {
                    // With a null input type, focusing the DOB field raises no keyboard; it is
                    // made focusable so requestFocus can show the error, and the date itself still
                    // comes from the picker.
                    etEditProfileDOB.setInputType(InputType.TYPE_NULL);
                    etEditProfileDOB.setFocusableInTouchMode(true);
                    etEditProfileDOB.setError(Html.fromHtml("<font size=5 color=red>Enter DOB !</font>"));
                    etEditProfileDOB.requestFocus();
                } else if (etEditProfileAddress.getText().toString().equalsIgnoreCase("")) {
                    etEditProfileAddress.setError(Html.fromHtml("<font size=5 color=red>Enter address !</font>"));
                    etEditProfileAddress.requestFocus();
                } else if (!(radiobtnMaleEdit.isChecked() || radiobtnFemaleEdit.isChecked())) {
                    Toast.makeText(getActivity(), "Select gender", Toast.LENGTH_SHORT).show();
                } else {
                    // Every check has passed; the form is posted only when a connection is
                    // available.
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        postEditProfileData();
                    } else {
                        noInternetSnackbar();
                    }

                }
            }
        });

        tvChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassword();
            }
        });

        // get Dialog type
        try {
            Bundle bundle = getArguments();
            // Reads the launch source. onButtonYesClick compares it with FROM_HOME and
            // FROM_WORKSHOP_PAYMENT; if getArguments is null, the exception is caught and the
            // field stays null.
            strProfileEditType = bundle.getString("PROFILE_EDITT_DIALOG");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    // Get Profile Data
    private void getProfileData() {
        // Requests the profile of the stored EMPLOYEE_ID from getuserprofile. On a success status,
        // it caches the response and hands it to setProfileData; other statuses leave the form
        // untouched.
        RequestParams params = new RequestParams();
        params.put("emp_id", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));

        // 60 * 500 gives 30000 milliseconds, the socket timeout used by every request in this
        // class.
        client.setTimeout(60 * 500);
        // addHeader puts the Basic authorization value on the shared client, so every later
        // request from this client sends it too.
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "getuserprofile", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // When a loader already exists, it is dismissed before a new one is shown, so
                // overlapping requests never stack two overlays. Only a first-time loader is made
                // non-cancelable.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "EDITPROFILEDATA");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "EDITPROFILEDATA");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    // Responses are checked by their status field, ignoring case; message is read
                    // but not shown on success.
                    if (status.equalsIgnoreCase("success")) {

                        // Cached before use so onSaveInstanceState can save it even if
                        // setProfileData later throws partway through.
                        jsonObjectProfileData = response;
                        setProfileData(response);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Shows the server's message field when the error body is JSON; otherwise it falls
                // back to a generic retry prompt.
                Toast.makeText(view.getContext(), "" + (errorResponse != null ? errorResponse.optString("message") : "Something went wrong, please try again."), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);

                // Turns on redirect following for this client when a retry happens.
                client.setEnableRedirects(true);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the loader opened in onStart is
                // dismissed either way.
                mLoginView.dismiss();
            }
        });
    }

    // Set Profile Data
    private void setProfileData(JSONObject response) {
        // Each getString or getInt throws when a key is missing, which skips SetData and getState
        // and leaves the form partly filled; the exception is only printed.
        try {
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
            // These ids are kept for later: getState and getCity match them against the downloaded
            // lists to preselect the saved state and city.
            stateId = response.getInt("State_id");
            cityId = response.getInt("City_id");

            // The form is filled before the state list arrives. The state and city spinners are
            // filled afterwards by getState and getCity.
            SetData();

            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getState();
            } else {
                noInternetSnackbar();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void SetData() {

        // Saves the title, names and image URL into preferences, commits them, and refreshes the
        // user name in the MainActivity header so the shell shows the current profile.
        myPreference.saveStringInPreference("EMPLOYEE_NAME_TITLE", strTitle);
        myPreference.saveStringInPreference("EMPLOYEE_FIRST_NAME", strFirstName);
        myPreference.saveStringInPreference("EMPLOYEE_LAST_NAME", strLastName);
        myPreference.saveStringInPreference("EMPLOYEE_USER_PROFILE", strUserProfile);
        myPreference.commitPreference();
        MainActivity.tvUserName.setText(strTitle + " " + strFirstName + " " + strLastName);

        // Loads the profile image into the form avatar with a half-size thumbnail first. When
        // loading fails, the placeholder is set as the background; returning false leaves Glide's
        // own failure handling in place.
        Glide.with(getActivity())
                .load(strUserProfile).thumbnail(.5f)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        imgEditProfileImage.setBackgroundResource(R.drawable.user_place_holder);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(imgEditProfileImage);

        // The header avatar loads only for a non-empty URL, after each occurrence of https is
        // replaced with http. An empty URL or a failed load shows the placeholder background
        // instead.
        if (strUserProfile != null && !strUserProfile.isEmpty()) {

            Glide.with(getActivity())
                    .load(strUserProfile.replaceAll("https", "http"))
                    .thumbnail(.5f)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            MainActivity.imgUserprofile.setBackgroundResource(R.drawable.user_place_holder);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(MainActivity.imgUserprofile);
        } else {
            MainActivity.imgUserprofile.setBackgroundResource(R.drawable.user_place_holder);
        }

        etEditProfileFirstName.setText(strFirstName);
        etEditProfileLastName.setText(strLastName);
        etEditProfileEmailId.setText(strEmail);
        etEditProfileMobileNo.setText(strPhone);
        etEditProfilePostalCOde.setText(strPincode);
        // This timestamp is treated as no birth date and leaves the field empty. Other values go
        // through changeDateformat, so 1990-05-21T00:00:00 shows as 21/05/1990.
        if (strDob.toString().equalsIgnoreCase("0001-01-01T00:00:00")) {
            etEditProfileDOB.setText("");
        } else {
            etEditProfileDOB.setText(changeDateformat(strDob));
        }

        etEditProfileAddress.setText(strAddress);

        // Selections are one past the title's array index because selection 0 is the hint. An
        // unknown title selects 0, which fires the listener with -1 and sets Select Title.
        if (strTitle.toString().equalsIgnoreCase("Mr.")) {
            spinnerEditProfileTitle.setSelection(1);
        } else if (strTitle.toString().equalsIgnoreCase("Mrs.")) {
            spinnerEditProfileTitle.setSelection(2);
        } else if (strTitle.toString().equalsIgnoreCase("Ms.")) {
            spinnerEditProfileTitle.setSelection(3);
        } else {
            spinnerEditProfileTitle.setSelection(0);
        }

        // Only Female, in any case, checks the female button; any other value, including an empty
        // one, checks male.
        if (strGender.toString().equalsIgnoreCase("Female")) {
            radiobtnFemaleEdit.setChecked(true);
        } else {
            radiobtnMaleEdit.setChecked(true);
        }

    }

    // Get State
    public void getState() {

        // Downloads the state list from GetStateCity with no parameters. It rebuilds the parallel
        // state lists and the state adapter, then preselects the state whose id equals the saved
        // stateId.
        client.setTimeout(60 * 500);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "GetStateCity", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETSTATE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETSTATE");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // All three state lists are cleared together so their indexes stay aligned
                        // when the list is downloaded again.
                        if (arrayStateData.size() > 0) {
                            arrayStateData.clear();
                            arrayStateName.clear();
                            arrayStateId.clear();
                        }
                        // Each entry adds the same state to the model, name and id lists in one
                        // step, keeping index i in all three lists on one state.
                        JSONArray jsonArrayMake = response.getJSONArray("statelist");
                        for (int i = 0; i < jsonArrayMake.length(); i++) {
                            JSONObject jsonObject = jsonArrayMake.getJSONObject(i);

                            WorkShopStateModel stateModel = new WorkShopStateModel();
                            stateModel.setStateId(jsonObject.getInt("state_id"));
                            stateModel.setStateTitle(jsonObject.getString("State_Name"));

                            arrayStateName.add(jsonObject.getString("State_Name"));
                            arrayStateId.add(jsonObject.getInt("state_id"));

                            arrayStateData.add(stateModel);
                        }


                        // The adapter wraps arrayStateName itself, so the spinner shows the names
                        // just built.
                        arrayStateAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayStateName);
                        arrayStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerEditProfileState.setHint("Select State");
                        spinnerEditProfileState.setAdapter(arrayStateAdapter);

                        // Finds the saved state. Selection i + 1 skips the hint row: with stateId
                        // 7 at list index 2, selection 3 is made, the listener receives position
                        // 2, and getCity runs for that state. If no id matches, the hint stays
                        // selected.
                        for (int i = 0; i < arrayStateData.size(); i++) {
                            if (arrayStateId.get(i) == stateId) {
                                spinnerEditProfileState.setAdapter(arrayStateAdapter);
                                spinnerEditProfileState.setSelection(i + 1);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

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
                mLoginView.dismiss();
            }
        });
    }

    // Get City
    public void getCity(final int selectedStateId) {
        RequestParams params = new RequestParams();
        params.put("state_id", selectedStateId);

        client.setTimeout(60 * 500);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "GetStateCity", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETCITY");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETCITY");
                }
            }

            // Loads cities for one state. The call shares the GetStateCity endpoint with getState,
            // with state_id added as a parameter, and reads the Citylist array of the reply.
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);


                try {
                    String message = response.getString("message");


                    // The city lists are cleared before the status check, so a failed reply
                    // empties them; the adapter is rebuilt only on success.
                    if (arrayCityData.size() > 0) {
                        arrayCityData.clear();
                    }

                    if (arrayCitylistName.size() > 0) {
                        arrayCitylistName.clear();
                    }

                    if (arrayCityListId.size() > 0) {
                        arrayCityListId.clear();
                    }

                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {

                        // Fills the model, name and id lists at the same index for each city,
                        // keeping them aligned for the city listener.
                        JSONArray jsonArrayMake = response.getJSONArray("Citylist");
                        for (int i = 0; i < jsonArrayMake.length(); i++) {
                            JSONObject jsonObject = jsonArrayMake.getJSONObject(i);

                            WorkshopCityModel cityModel = new WorkshopCityModel();
                            cityModel.setcityId(jsonObject.getInt("City_id"));
                            cityModel.setcityTitle(jsonObject.getString("CityName"));

                            arrayCitylistName.add(jsonObject.getString("CityName"));
                            arrayCityListId.add(jsonObject.getInt("City_id"));

                            arrayCityData.add(cityModel);

                        }

                        arrayCityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                                arrayCitylistName);
                        arrayCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerEditProfileCity.setHint("Select City");
                        spinnerEditProfileCity.setAdapter(arrayCityAdapter);

                        // Preselects the saved city with the same i + 1 offset for the hint row.
                        // After the user picks a different state, cityId usually matches no entry,
                        // so the city stays on its hint.
                        for (int i = 0; i < arrayCityData.size(); i++) {
                            if (arrayCityListId.get(i) == cityId) {
                                spinnerEditProfileCity.setAdapter(arrayCityAdapter);
                                spinnerEditProfileCity.setSelection(i + 1);
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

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
                mLoginView.dismiss();
            }
        });
    }

    public void postEditProfileData() {
        RequestParams params = new RequestParams();
        // Sends the form values, not the loaded profile values, together with the ids and names
        // chosen in the spinners.
        params.put("emp_id", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        params.put("User_Title", strSelectedTitleName);
        params.put("User_Fname", etEditProfileFirstName.getText().toString());
        params.put("User_Lname", etEditProfileLastName.getText().toString());
        // Gender is derived from the male button alone; the submit check has already ensured one
        // of the two buttons is checked.
        if (radiobtnMaleEdit.isChecked()) {
            params.put("User_Gender", "Male");
        } else {
            params.put("User_Gender", "Female");
        }
        params.put("User_Address", etEditProfileAddress.getText().toString());
        params.put("User_Pincode", etEditProfilePostalCOde.getText().toString());
        params.put("User_Phone", etEditProfileMobileNo.getText().toString());
        params.put("State_id", selectedEditStateId);
        params.put("State_name", strSelectedStateName);
        params.put("City_id", selectedEditCityId);
        params.put("City_name", strSelectedCityName);
        // The date is reordered before posting, so 21/05/1990 is sent as 05/21/1990; text that
        // cannot be parsed is sent as an empty string.
        params.put("User_Dob", postTypeDateformat(etEditProfileDOB.getText().toString()));

        System.out.println("pppppp dob "+postTypeDateformat(etEditProfileDOB.getText().toString()));
        System.out.println("pppppp title "+CommonApi.apiMainUrl + "EditUser"+params);

        client.setTimeout(60 * 500);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "EditUser", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "EDITUSER");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "EDITUSER");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                System.out.println("Edit Profile Response " + response);
                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {

                        // Both outcomes show the server message. The EDIT_PROFILE_OK tag makes
                        // onButtonYesClick navigate away; EDIT_PROFILE matches no branch there, so
                        // the user stays on the form.
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "EDIT_PROFILE_OK");
                    } else {
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "EDIT_PROFILE");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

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
                mLoginView.dismiss();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the profile JSON as a string; onCreate parses it back under the same key.
        if (jsonObjectProfileData != null) {
            outState.putString("EDIT_PROFILE_DATA", jsonObjectProfileData.toString());
        }

    }

    // Convert Date
    private void convertDate() {
        // Writes myCalendar into the DOB field as day/month/year with the US locale, the same
        // pattern that postTypeDateformat parses back.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        etEditProfileDOB.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Converts a server timestamp to display form, for example 2001-12-09T00:00:00 to 09/12/2001.
     * Text that does not match the pattern returns an empty string instead of throwing.
     */
    public static final String changeDateformat(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            str = "";
        }
        return str;
    }

    /**
     * Converts the displayed dd/MM/yyyy date to MM/dd/yyyy for posting, so 09/12/2001 becomes
     * 12/09/2001. An empty or unparseable input returns an empty string.
     */
    public static final String postTypeDateformat(String time) {
        String inputPattern = "dd/MM/yyyy";
        String outputPattern = "MM/dd/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            str = "";
        }
        return str;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);

        // Handles only the picker's request code. ImagePicker turns the result into a bitmap; a
        // null bitmap, for example after a cancelled pick, opens no cropper.
        if (requestCode == PICK_IMAGE) {
            try {
                Bitmap bitmap = ImagePicker.getImageFromResult(getActivity(), resultCode, imageReturnIntent);
                if (bitmap != null) {
                    croperDialog(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Edit Profile Image
    public void editProfileImage(String profileImage) {
        // Posts the Base64 image with the stored EMPLOYEE_ID to UpdateUserImage. The success tag
        // EDIT_PROFILE_SUCCESS leads onButtonYesClick to leave this screen.
        RequestParams params = new RequestParams();
        params.put("emp_id", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        params.put("ProfileImage", profileImage);

        client.setTimeout(60 * 500);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "UpdateUserImage", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "EDITUSERIMAGE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "EDITUSERIMAGE");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "EDIT_PROFILE_SUCCESS");
                    } else {
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "EDIT_PROFILE");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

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
                mLoginView.dismiss();
            }
        });
    }


    /**
     * Builds the change-password dialog. Only after every check passes is the dialog dismissed and
     * postChangePassword called, and only when a connection is available.
     */
    private void changePassword(){

        final Dialog changePassworddialog = new Dialog(getActivity());
        changePassworddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changePassworddialog.setContentView(R.layout.change_password);
        changePassworddialog.show();

        TextView tvChangePasswordTitle = changePassworddialog.findViewById(R.id.tvChangePasswordTitle);
        final EditText etOldPassword = changePassworddialog.findViewById(R.id.etOldPassword);
        final EditText etNewPassword = changePassworddialog.findViewById(R.id.etNewPassword);
        final EditText etCOnfirmNewPassword = changePassworddialog.findViewById(R.id.etCOnfirmNewPassword);
        Button btnChangePasswordYesPopup = changePassworddialog.findViewById(R.id.btnChangePasswordYesPopup);
        Button btnChangePasswordNoPopup = changePassworddialog.findViewById(R.id.btnChangePasswordNoPopup);

        tvChangePasswordTitle.setTypeface(customFont.setOpenSansBold());
        etOldPassword.setTypeface(customFont.setOpenSansRegular());
        etNewPassword.setTypeface(customFont.setOpenSansRegular());
        etCOnfirmNewPassword.setTypeface(customFont.setOpenSansRegular());
        btnChangePasswordYesPopup.setTypeface(customFont.setOpenSansSemiBold());
        btnChangePasswordNoPopup.setTypeface(customFont.setOpenSansSemiBold());

        btnChangePasswordYesPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure shows. The length check comes
                // before the empty check, so an empty new password gets the six-character message.
                if (etOldPassword.getText().toString().isEmpty()) {
                    etOldPassword.setError(Html.fromHtml("<font size=5 color=red>Enter your old password !</font>"));
                    etOldPassword.requestFocus();
                } else if (etNewPassword.length() < 6) {
                    etNewPassword.setError(Html.fromHtml("<font size=5 color=red>Enter Min 6 Character password !</font>"));
                    etNewPassword.requestFocus();
                } else if (etNewPassword.getText().toString().isEmpty()) {
                    etNewPassword.setError(Html.fromHtml("<font size=5 color=red>Enter your new password !</font>"));
                    etNewPassword.requestFocus();
                }else if (etNewPassword.getText().toString().isEmpty()) {
                    etNewPassword.setError(Html.fromHtml("<font size=5 color=red>Enter Min 6 character new password !</font>"));
                    etNewPassword.requestFocus();
                }else if (!isValidPassowrd(etNewPassword)) {
                    etNewPassword.setError("Enter at least 1 alphabet and 1 number !");
                    etNewPassword.setError(Html.fromHtml("<font size=5 color=red>Enter at least 1 alphabet and 1 number !</font>"));
                    etNewPassword.requestFocus();
                } else if (etCOnfirmNewPassword.getText().toString().isEmpty()) {
                    etCOnfirmNewPassword.setError(Html.fromHtml("<font size=5 color=red>Enter your new password !</font>"));
                    etCOnfirmNewPassword.requestFocus();
                } else if (!etCOnfirmNewPassword.getText().toString().equals(etNewPassword.getText().toString())) {
                    etCOnfirmNewPassword.setError(Html.fromHtml("<font size=5 color=red>Your confirm password is not matched to new password !</font>"));
                    etCOnfirmNewPassword.requestFocus();
                } else {
                    changePassworddialog.dismiss();
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        postChangePassword(etOldPassword.getText().toString(), etNewPassword.getText().toString());
                    }else {
                        noInternetSnackbar();
                    }
                }
            }
        });

        btnChangePasswordNoPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassworddialog.dismiss();
            }
        });

    }

    /**
     * Posts the old and new passwords with EMPLOYEE_ID to ChangePassword. A success reply leads,
     * through onButtonYesClick, to logout and the login screen.
     */
    public void postChangePassword(String oldpassword, String newpassword) {
        RequestParams params = new RequestParams();
        params.put("emp_id", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        params.put("Oldpassword", oldpassword);
        params.put("Newpassword", newpassword);

        client.setTimeout(60 * 500);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "ChangePassword", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "CHANGEPASSWORD");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "CHANGEPASSWORD");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // CHANGE_PASSWORD_SUCCCESS is the tag onButtonYesClick compares against,
                        // and both spellings must stay identical; the failure tag matches no
                        // branch there.
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "CHANGE_PASSWORD_SUCCCESS");
                    } else {
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "CHENGE_PASSWORD");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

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
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Receives the tag this class passed as the last argument to showCustomDialog; tags with no
     * branch here only run the base handling.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("EDIT_PROFILE_OK")) {

            // Screens opened from home or from workshop payment return by popping the back stack;
            // any other source, including a null type, goes to the else branch.
            if (strProfileEditType.toString().equalsIgnoreCase("FROM_HOME")) {
                getFragmentManager().popBackStackImmediate();
            } else if (strProfileEditType.toString().equalsIgnoreCase("FROM_WORKSHOP_PAYMENT")) {
                getFragmentManager().popBackStackImmediate();
            } else {

                // Pops back, then opens a new UserProfilFragment with Key 1 in the main frame and
                // adds it to the back stack.
                removeFragment();
                customDialog.dismiss();

                Fragment fragment = new UserProfilFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("Key", 1);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }


        } else if (from.equalsIgnoreCase("EDIT_PROFILE_SUCCESS")) {

            if (strProfileEditType.toString().equalsIgnoreCase("FROM_HOME")) {
                getFragmentManager().popBackStackImmediate();
            } else if (strProfileEditType.toString().equalsIgnoreCase("FROM_WORKSHOP_PAYMENT")) {
                getFragmentManager().popBackStackImmediate();
            } else {
                removeFragment();
                customDialog.dismiss();

                Fragment fragment = new UserProfilFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("Key", 1);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }


        }else if (from.equalsIgnoreCase("CHANGE_PASSWORD_SUCCCESS")) {
            // A changed password ends the session: preferences are cleared, the login activity
            // starts without animation, and the host activity finishes.
            customDialog.dismiss();
            logout();
            startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        }
    }

    // Remove Fragment
    private void removeFragment() {
        // Commits a removal of a new UserProfilFragment instance, then pops the back stack.
        UserProfilFragment fragment = new UserProfilFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
        fragmentManager.popBackStack();
    }

    /**
     * Full-screen dialog that holds the crop view. This fragment is the listener for both image
     * set and crop completion, so the result comes back through onCropImageComplete.
     */
    private void croperDialog(Bitmap bitmap) {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.image_cropper);

        // Get the cropImageView
        cropImageView = dialog.findViewById(R.id.cropImageView);

        TextView tvCropOk = dialog.findViewById(R.id.tvCropOk);
        TextView tvCropCancel = dialog.findViewById(R.id.tvCropCancel);

        // Specify the fixed rectangle of a CropImageView
        cropImageView.setCropRect(new Rect(100, 300, 500, 1200));
        // After the fixed rectangle is set, resetCropRect is called before the bitmap is loaded.
        cropImageView.resetCropRect();
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
        // Set the bitmap on the cropImageView
        cropImageView.setImageBitmap(bitmap);

        tvCropOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cropping runs asynchronously and reports to onCropImageComplete; the dialog is
                // dismissed right away, but cropImageView stays in a field so handleCropResult can
                // still read its crop shape.
                cropImageView.getCroppedImageAsync();
                dialog.dismiss();
            }
        });

        tvCropCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Called only when the crop view loads an image by URI; croperDialog passes a bitmap instead.
     */
    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error == null) {

            Toast.makeText(getActivity(), "Image load successful", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("AIC", "Failed to load image by URI", error);
            Toast.makeText(getActivity(), "Image load failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        handleCropResult(result);
    }

    /**
     * A crop result either carries a URI or a bitmap. The bitmap path is taken when there is no
     * URI: the bitmap is made oval for an oval crop shape, PNG-compressed at quality 100,
     * Base64-encoded and uploaded.
     */
    private void handleCropResult(CropImageView.CropResult result) {
        if (result.getError() == null) {

            if (result.getUri() != null) {

                Toast.makeText(getActivity(), "Not convert uri", Toast.LENGTH_LONG).show();

            } else {
                Bitmap bitmap;
                // Get Bitmap
                if (cropImageView.getCropShape() == CropImageView.CropShape.OVAL) {
                    bitmap = CropImage.toOvalBitmap(result.getBitmap());
                } else {
                    bitmap = result.getBitmap();
                }

                if (bitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // Base64.DEFAULT inserts line breaks into the encoded text, and that text is
                    // sent unchanged as the ProfileImage parameter.
                    final String strBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        editProfileImage(strBase64);
                    } else {
                        noInternetSnackbar();
                    }


                }

            }
        } else {
            Log.e("AIC", "Failed to crop image", result.getError());
            Toast.makeText(getActivity(), "Image crop failed: " + result.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Empties the stored session, profile and cached-list keys and commits them; EMPLOYEE_ID
     * becomes empty, which later requests would send as the user id.
     */
    public void logout() {
        myPreference.saveStringInPreference("EMPLOYEE_ID", "");
        myPreference.saveStringInPreference("EMPLOYEE_FIRST_NAME", "");
        myPreference.saveStringInPreference("EMPLOYEE_LAST_NAME", "");
        myPreference.saveStringInPreference("EMPLOYEE_EMAIL_ID", "");
        myPreference.saveStringInPreference("EMPLOYEE_USER_PROFILE", "");
        myPreference.saveStringInPreference("EMPLOYEE_GENDER", "");
        myPreference.saveStringInPreference("EMPLOYEE_NAME_TITLE", "");
        myPreference.saveStringInPreference("WORKSHOP_STATE_DATA", "");
        myPreference.saveStringInPreference("FAQ_SPINNER_DATA", "");
        myPreference.saveStringInPreference("FAQ_LIST_DATA", "");
        myPreference.saveStringInPreference("LOYALTY_EARN_POINT", "");
        myPreference.commitPreference();
    }

    // No internet SnackBar
    private void noInternetSnackbar() {
        // Anchors a long snackbar to the coordinator layout and recolours its text view to white.
        Snackbar snackbar = Snackbar
                .make(cordianteEditProfile, R.string.no_internet, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }


    private boolean isValidPassowrd(EditText password) {

        String strpassword = password.getText().toString();
        // The leading .* lets each lookahead start at any point: it needs six or more characters
        // after that point, a digit somewhere, and an ASCII letter somewhere. abc123 matches with
        // the leading part empty.
        String expression = "^.*(?=.{6,20})(?=.*\\d)(?=.*[a-zA-Z]).*$";
        CharSequence inputStr = strpassword;

        Pattern pattern = Pattern.compile(expression);
        java.util.regex.Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
