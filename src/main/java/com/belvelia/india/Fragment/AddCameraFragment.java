/*
 * Lets a signed-in user record their main camera and add more cameras, talking to a REST backend
 * through one shared AsyncHttpClient. On open, the camera-name catalogue is fetched or restored
 * from saved state and loaded into the spinner. Then the user's saved camera record is fetched or
 * restored, and it sets the radio answers, form fields, button label and extra-camera list. Two
 * yes/no radio pairs decide which inputs are shown and which of four submit branches runs, and the
 * serial field is checked against the server as it is typed. Every request reuses one
 * non-cancelable loading-view field, and both successful add paths end in a dialog tagged
 * CAMERA_ADD_SUCCESS whose confirm navigates away.
 */
package com.belvelia.india.Fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.AddCameraListAdapter;
import com.belvelia.india.Model.AddCameraListModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomDialog;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog-capable fragment: showCustomDialog, customDialog and onButtonYesClick come from
 * BaseDialogFragment, and a confirm on one of those dialogs returns here carrying the tag string
 * passed when it was shown.
 */
public class AddCameraFragment extends BaseDialogFragment {

    private LinearLayout llCameraWthSerialNo, llNikonUserOrNot, llBoughtNikonCamera, llCameraList;
    private EditText etCameraModel, etCameraSerialNo, etCameraDateOfPurchase, etPurchaseFrom;
    private Calendar myCalendar;
    private RadioButton radioBtnNikonUserYes, radioBtnNikonUserNo,
            radiobtnBoughtNikonCameraYes, radiobtnBoughtNikonCameraNo;
    private RadioGroup radioGroupNikonUserOrNot, radioGroupBoughtNikonCamera;
    private TextView tvNikonUserOrNot, tvBoughtNikonCamera, tvAddNew,
            tvCameraNameTab, tvSerialNoTab;

    private MyPreference myPreference;
    private CoordinatorLayout cordianteaddCamera;
    /**
     * One loading view shared by all five request methods; each request's onStart replaces
     * whatever instance is here and its onFinish dismisses the current one.
     */
    private CatLoadingView mLoginView;
    private AsyncHttpClient client;
    /**
     * Camera name currently chosen, shared by the main spinner, the popup spinner and the serial
     * check. It is null until a spinner reports a selection, and holds "SELECT CAMERA" while the
     * main spinner sits on its hint.
     */
    private String spinnerItem;
    private MaterialSpinner spinnerCamera;
    /**
     * Catalogue names in server order; the main and popup spinner adapters are both built over
     * this same list object, so clearing or appending here affects both.
     */
    private ArrayList<String> arrayCameraName;
    /**
     * Rows for the extra-camera RecyclerView, rebuilt from OthercamraList each time the user
     * record is applied.
     */
    private ArrayList<AddCameraListModel> arrayListListCamera;

    private ConnectionDetector cd;
    private CustomFont customFont;
    /**
     * Refreshed from ConnectionDetector right before each decision to send a request, so it
     * reflects the latest check rather than a value from creation.
     */
    private Boolean isInternetPresent = false;
    private ArrayAdapter<String> arrayAdapterCamera;
    /**
     * Root view returned from onCreateView; the click listeners declare their own parameter named
     * v, which hides this field inside them.
     */
    private View v;

    private TextView tvAddFirstCamera, tvUpdateFirsteCamera;
    /**
     * Value of the EDIT_TYPE argument set by newInstance; "1" makes a confirmed successful add pop
     * the back stack instead of opening the dashboard fragment.
     */
    private String strType = "";
    private RecyclerView rvCameraList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Parsed once in onCreateView from the EMPLOYEE_ID preference and sent as the user key in
     * every user-specific request.
     */
    private int userId;
    private AddCameraListAdapter addCameraListAdapter;

    /**
     * The device's Settings.Secure.ANDROID_ID, which AddMoreCameraDetails sends under the
     * IPAddress key.
     */
    private String device_id;

    /**
     * Last successful catalogue response. It is set in getCamera or restored in onCreate and saved
     * in onSaveInstanceState, so a recreated fragment can fill the spinner without a request.
     */
    private JSONObject jsonObjectCamera = null;
    /**
     * Last successful user-record response, cached and saved the same way so setCameraData can
     * apply it instead of calling getCameralist.
     */
    private JSONObject jsonObjectCameraList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle is present only when the fragment is being recreated; both strings were written
        // by onSaveInstanceState.
        if (savedInstanceState != null) {
            String cameradata = savedInstanceState.getString("CAMERA_DATA");
            String camerlistdata = savedInstanceState.getString("CAMERA_LIST_DATA");
            // If either string is absent or unparsable the exception is caught, and each field
            // keeps whatever it held before the failure, so onCreateView falls back to fetching.
            try {
                jsonObjectCamera = new JSONObject(cameradata);
                jsonObjectCameraList = new JSONObject(camerlistdata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Factory that stores the edit type in the arguments bundle, where onCreateView reads it back
     * under the same EDIT_TYPE key.
     */
    public static AddCameraFragment newInstance(String strType) {
        AddCameraFragment addCameraFragment = new AddCameraFragment();
        Bundle args = new Bundle();
        args.putString("EDIT_TYPE", strType);
        addCameraFragment.setArguments(args);
        return addCameraFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).tv_title.setText("CAMERA/LENSES");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // If the fragment already has a view it is reused, otherwise the layout is inflated
        // without attaching it to the container.
        if (getView() != null) {
            v = getView();
        } else
            v = inflater.inflate(R.layout.fragment_add_camera, container, false);

        try {
            // Guarded because getArguments() is null when the fragment was not created through
            // newInstance; strType then keeps its "" default.
            strType = getArguments().getString("EDIT_TYPE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        llNikonUserOrNot = v.findViewById(R.id.llNikonUserOrNot);
        llBoughtNikonCamera = v.findViewById(R.id.llBoughtNikonCamera);
        llCameraWthSerialNo = v.findViewById(R.id.llCameraWthSerialNo);
        tvNikonUserOrNot = v.findViewById(R.id.tvNikonUserOrNot);
        tvBoughtNikonCamera = v.findViewById(R.id.tvBoughtNikonCamera);
        radioGroupNikonUserOrNot = v.findViewById(R.id.radioGroupNikonUserOrNot);
        radioGroupBoughtNikonCamera = v.findViewById(R.id.radioGroupBoughtNikonCamera);
        radioBtnNikonUserYes = v.findViewById(R.id.radioBtnNikonUserYes);
        radioBtnNikonUserNo = v.findViewById(R.id.radioBtnNikonUserNo);
        radiobtnBoughtNikonCameraYes = v.findViewById(R.id.radiobtnBoughtNikonCameraYes);
        radiobtnBoughtNikonCameraNo = v.findViewById(R.id.radiobtnBoughtNikonCameraNo);
        etCameraModel = v.findViewById(R.id.etCameraModel);
        etCameraSerialNo = v.findViewById(R.id.etCameraSerialNo);
        spinnerCamera = v.findViewById(R.id.spinnerCamera);
        tvAddFirstCamera = v.findViewById(R.id.tvAddFirstCamera);
        tvUpdateFirsteCamera = v.findViewById(R.id.tvUpdateFirsteCamera);
        etCameraDateOfPurchase = v.findViewById(R.id.etCameraDateOfPurchase);
        etPurchaseFrom = v.findViewById(R.id.etPurchaseFrom);
        myPreference = new MyPreference(getActivity());
        myCalendar = Calendar.getInstance();
        rvCameraList = v.findViewById(R.id.rvCameraList);
        tvAddNew = v.findViewById(R.id.tvAddNew);
        client = new AsyncHttpClient();
        customFont = new CustomFont(getActivity());
        llCameraList = v.findViewById(R.id.llCameraList);
        tvCameraNameTab = v.findViewById(R.id.tvCameraNameTab);
        tvSerialNoTab = v.findViewById(R.id.tvSerialNoTab);
        cd = new ConnectionDetector(getActivity());
        cordianteaddCamera = v.findViewById(R.id.cordianteaddCamera);

        /* Array List Declaration */
        arrayCameraName = new ArrayList<>();
        arrayListListCamera = new ArrayList<>();

        /* Adapter Loading*/
        rvCameraList.setNestedScrollingEnabled(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvCameraList.setLayoutManager(linearLayoutManager);
        rvCameraList.setItemAnimator(new DefaultItemAnimator());

        // The EMPLOYEE_ID preference must hold a decimal integer; with the "" default parseInt
        // throws NumberFormatException, which nothing here catches.
        userId = Integer.parseInt(myPreference.getStringFromPreference("EMPLOYEE_ID", ""));

        // Initial form state: only the first question and the free-text model field are shown, the
        // second question and the serial/date/store block are hidden.
        llNikonUserOrNot.setVisibility(View.VISIBLE);
        llBoughtNikonCamera.setVisibility(View.GONE);
        llCameraWthSerialNo.setVisibility(View.GONE);
        etCameraModel.setVisibility(View.VISIBLE);

        // Starts as "No" on the first question with neither answer on the second, which matches
        // the hidden second question above.
        radioBtnNikonUserNo.setChecked(true);
        radioBtnNikonUserYes.setChecked(false);
        radiobtnBoughtNikonCameraYes.setChecked(false);
        radiobtnBoughtNikonCameraNo.setChecked(false);

        tvNikonUserOrNot.setTypeface(customFont.setOpenSansSemiBold());
        radioBtnNikonUserYes.setTypeface(customFont.setOpenSansLight());
        radioBtnNikonUserNo.setTypeface(customFont.setOpenSansLight());
        tvBoughtNikonCamera.setTypeface(customFont.setOpenSansSemiBold());
        radiobtnBoughtNikonCameraYes.setTypeface(customFont.setOpenSansLight());
        radiobtnBoughtNikonCameraNo.setTypeface(customFont.setOpenSansLight());
        etCameraModel.setTypeface(customFont.setOpenSansRegular());
        etCameraSerialNo.setTypeface(customFont.setOpenSansRegular());
        etCameraDateOfPurchase.setTypeface(customFont.setOpenSansRegular());
        etPurchaseFrom.setTypeface(customFont.setOpenSansRegular());
        tvAddFirstCamera.setTypeface(customFont.setOpenSansBold());
        tvAddNew.setTypeface(customFont.setOpenSansBold());
        tvCameraNameTab.setTypeface(customFont.setOpenSansBold());
        tvSerialNoTab.setTypeface(customFont.setOpenSansBold());

        // Read once here so AddMoreCameraDetails can send it without needing a context later.
        device_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        System.out.println("ggggggg  " + jsonObjectCamera);

        // A JSONObject always prints at least "{}", so in practice only the null check decides
        // between reusing the cached catalogue and fetching it.
        if (jsonObjectCamera != null && !jsonObjectCamera.toString().equalsIgnoreCase("")) {
            setCameraData(jsonObjectCamera);
        } else {
            // Without a connection nothing is loaded, and the spinner and list stay empty until
            // the fragment is opened again.
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getCamera();
            } else {
                noInternetSnackbar();
            }
        }

        etCameraSerialNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String srNo = etCameraSerialNo.getText().toString();
                // The check only starts at the seventh character, and every further keystroke
                // sends another request. Each request uses whatever spinnerItem holds at that
                // moment, which may be empty.
                if (etCameraSerialNo.length() > 6) {
                    serialvalidate(srNo);
                }
            }
        });

        // Copies the picked year, month index and day into myCalendar and then writes the
        // formatted date into the purchase-date field.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                convertDate();
            }
        };

        // Answering yes to the first question defaults the second answer to "No", reveals the
        // second question and keeps the free-text model field visible but emptied.
        radioBtnNikonUserYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioBtnNikonUserNo.setChecked(false);
                radioBtnNikonUserYes.setChecked(true);
                radiobtnBoughtNikonCameraYes.setChecked(false);
                radiobtnBoughtNikonCameraNo.setChecked(true);


                llNikonUserOrNot.setVisibility(View.VISIBLE);
                llBoughtNikonCamera.setVisibility(View.VISIBLE);
                llCameraWthSerialNo.setVisibility(View.GONE);
                etCameraModel.setVisibility(View.VISIBLE);
                etCameraModel.setText("");


            }
        });
        // Answering no collapses the form to the first question and the model field and clears
        // both second-question buttons; any typed model text is kept.
        radioBtnNikonUserNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioBtnNikonUserNo.setChecked(true);
                radioBtnNikonUserYes.setChecked(false);
                radiobtnBoughtNikonCameraYes.setChecked(false);
                radiobtnBoughtNikonCameraNo.setChecked(false);
                llNikonUserOrNot.setVisibility(View.VISIBLE);
                llBoughtNikonCamera.setVisibility(View.GONE);
                llCameraWthSerialNo.setVisibility(View.GONE);
                etCameraModel.setVisibility(View.VISIBLE);

            }
        });
        // Both second-question buttons defer to CheckedCondition, which runs after the click has
        // already updated the checked state it reads.
        radiobtnBoughtNikonCameraYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedCondition();
            }
        });
        radiobtnBoughtNikonCameraNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedCondition();
            }
        });
        etCameraDateOfPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on myCalendar, which holds the current time until a date is
                // picked and the last picked date after that.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                // Caps the selectable range at the current moment so no future purchase date can
                // be picked; it is applied to the picker after show().
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
        });
        spinnerCamera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position -1 (the hint) stores the hint text, which the submit refuses. Any other position stores the selected text.
                if (position == -1) {
                    spinnerItem = "SELECT CAMERA";
                } else {
                    spinnerItem = "" + spinnerCamera.getSelectedItem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Chooses one of four submit paths from the radio state; each validation failure puts an
        // error on the first bad field and returns before any request.
        tvAddFirstCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes/yes path: camera, serial, date and store are required and the free-text
                // model is sent empty.
                if (radioBtnNikonUserYes.isChecked() && radiobtnBoughtNikonCameraYes.isChecked()) {
                    // Rejects both "never selected" (null) and the hint text that the spinner
                    // listener stores for position -1.
                    if (spinnerItem == null || spinnerItem.toString().equalsIgnoreCase("SELECT CAMERA")) {
                        spinnerCamera.setError(Html.fromHtml("<font size=5 color=red>Select camera !</font>"));
                        return;
                    } else if (etCameraSerialNo.getText().toString().equalsIgnoreCase("")) {
                        etCameraSerialNo.setError(Html.fromHtml("<font size=5 color=red>Enter serial no !</font>"));
                        etCameraSerialNo.requestFocus();
                        return;
                    } else if (etCameraSerialNo.length() < 6) {
                        etCameraSerialNo.setError(Html.fromHtml("<font size=5 color=red>Enter valid serial no !</font>"));
                        etCameraSerialNo.requestFocus();
                        return;
                    } else if (etCameraDateOfPurchase.getText().toString().equalsIgnoreCase("")) {
                        etCameraDateOfPurchase.setError(Html.fromHtml("<font size=5 color=red>Enter date of purchase !</font>"));
                        etCameraDateOfPurchase.requestFocus();
                        return;
                    } else if (etPurchaseFrom.getText().toString().equalsIgnoreCase("")) {
                        etPurchaseFrom.setError(Html.fromHtml("<font size=5 color=red>Enter purchase from !</font>"));
                        etPurchaseFrom.requestFocus();
                        return;
                    } else {
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            // Argument order is user answer, bought answer, free-text model,
                            // catalogue camera, serial, date as shown (dd/MM/yyyy), store.
                            SubmitUserFirstCamera("Yes", "Yes", "", spinnerItem,
                                    etCameraSerialNo.getText().toString(), etCameraDateOfPurchase.getText().toString(),
                                    etPurchaseFrom.getText().toString());
                        } else {
                            noInternetSnackbar();
                        }
                    }
                } else if (radioBtnNikonUserYes.isChecked() && radiobtnBoughtNikonCameraNo.isChecked()) {
                    if (etCameraModel.getText().toString().equalsIgnoreCase("")) {
                        etCameraModel.setError(Html.fromHtml("<font size=5 color=red>Enter camera model !</font>"));
                        etCameraModel.requestFocus();
                        return;
                    } else {
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            SubmitUserFirstCamera("Yes", "No", etCameraModel.getText().toString(), "",
                                    "", "", "");
                        } else {
                            noInternetSnackbar();
                        }
                    }

                } else if (radioBtnNikonUserNo.isChecked()) {
                    if (etCameraModel.getText().toString().equalsIgnoreCase("")) {
                        etCameraModel.setError(Html.fromHtml("<font size=5 color=red>Enter camera model !</font>"));
                        etCameraModel.requestFocus();
                        return;
                    } else {
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            SubmitUserFirstCamera("No", "No", etCameraModel.getText().toString(), "",
                                    "", "", "");
                        } else {
                            noInternetSnackbar();
                        }
                    }
                } else {
                    // Fallback for any radio combination the three branches above miss; it submits
                    // a no/no record without checking that the model field is filled.
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        SubmitUserFirstCamera("No", "No", etCameraModel.getText().toString(), "",
                                "", "", "");
                    } else {
                        noInternetSnackbar();
                    }
                }
            }
        });

        // Opens the popup for adding a further camera; the button is only made visible when the
        // loaded record answers yes to both questions.
        tvAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCameraPopup();
            }
        });

        return v;
    }

    /**
     * Normalises the radio buttons and section visibility after a second-question click. When the
     * first answer is no, both second-question answers are cleared and the second question is
     * hidden again.
     */
    public void CheckedCondition() {
        // Yes/yes shows the serial/date/store block in place of the model field and empties the
        // model text, so only catalogue data is submitted.
        if (radioBtnNikonUserYes.isChecked() && radiobtnBoughtNikonCameraYes.isChecked()) {
            radioBtnNikonUserNo.setChecked(false);
            radioBtnNikonUserYes.setChecked(true);
            radiobtnBoughtNikonCameraYes.setChecked(true);
            radiobtnBoughtNikonCameraNo.setChecked(false);


            llNikonUserOrNot.setVisibility(View.VISIBLE);
            llBoughtNikonCamera.setVisibility(View.VISIBLE);
            llCameraWthSerialNo.setVisibility(View.VISIBLE);
            etCameraModel.setVisibility(View.GONE);
            etCameraModel.setText("");
        } else if (radioBtnNikonUserYes.isChecked() && radiobtnBoughtNikonCameraNo.isChecked()) {
            radioBtnNikonUserNo.setChecked(false);
            radioBtnNikonUserYes.setChecked(true);
            radiobtnBoughtNikonCameraYes.setChecked(false);
            radiobtnBoughtNikonCameraNo.setChecked(true);

            llNikonUserOrNot.setVisibility(View.VISIBLE);
            llBoughtNikonCamera.setVisibility(View.VISIBLE);
            llCameraWthSerialNo.setVisibility(View.GONE);
            etCameraModel.setVisibility(View.VISIBLE);

        } else if (radioBtnNikonUserNo.isChecked() && radiobtnBoughtNikonCameraYes.isChecked()) {
            radioBtnNikonUserNo.setChecked(true);
            radioBtnNikonUserYes.setChecked(false);
            radiobtnBoughtNikonCameraYes.setChecked(false);
            radiobtnBoughtNikonCameraNo.setChecked(false);
            llNikonUserOrNot.setVisibility(View.VISIBLE);
            llBoughtNikonCamera.setVisibility(View.GONE);
            llCameraWthSerialNo.setVisibility(View.GONE);
            etCameraModel.setVisibility(View.VISIBLE);

        } else if (radioBtnNikonUserNo.isChecked() && radiobtnBoughtNikonCameraNo.isChecked()) {
            radioBtnNikonUserNo.setChecked(true);
            radioBtnNikonUserYes.setChecked(false);
            radiobtnBoughtNikonCameraYes.setChecked(false);
            radiobtnBoughtNikonCameraNo.setChecked(false);
            llNikonUserOrNot.setVisibility(View.VISIBLE);
            llBoughtNikonCamera.setVisibility(View.GONE);
            llCameraWthSerialNo.setVisibility(View.GONE);
            etCameraModel.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Fetches the camera catalogue. On a success status the response is cached in jsonObjectCamera
     * and handed to setCameraData, which goes on to load the user's record.
     */
    public void getCamera() {
        // Timeout in milliseconds; set on the shared client, so it applies to whichever request is
        // sent next as well.
        client.setTimeout(30000);
        // Every request attaches Basic authentication built from CommonApi's stored credential
        // string.
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "AddCamra/Getcamra",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Dismissing and replacing a leftover instance keeps a single loading view
                        // on screen when requests overlap.
                        if (mLoginView == null) {
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "GETCAMERA");
                            mLoginView.setCancelable(false);
                        } else {
                            mLoginView.dismiss();
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "GETCAMERA");
                            mLoginView.setCancelable(false);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {


                            // The value is unused, but getString throws if "message" is missing,
                            // which aborts the handler before the list is touched.
                            response.getString("message");
                            // Clearing happens before the status check, so a non-success reply
                            // empties the name list without rebuilding the adapter.
                            if (arrayCameraName.size() > 0) {
                                arrayCameraName.clear();
                            }
                            // Only a "success" status, compared case-insensitively, is cached and
                            // applied; other replies are dropped silently.
                            if (response.getString("status").equalsIgnoreCase("success")) {
                                jsonObjectCamera = response;
                                setCameraData(response);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    // Turns on redirect following on the shared client, which then stays on for
                    // every later request.
                    @Override
                    public void onRetry(int retryNo) {
                        super.onRetry(retryNo);
                        client.setEnableRedirects(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so the loader closes even when
                        // onSuccess throws or the request fails.
                        mLoginView.dismiss();
                    }
                });

    }

    /**
     * Appends each CaeraName entry to arrayCameraName without clearing it, so callers must start
     * from an empty list to avoid duplicate names.
     */
    private void setCameraData(JSONObject response) {
        try {
            JSONArray jsonArrayCamera = response.getJSONArray("CamraList");
            for (int i = 0; i < jsonArrayCamera.length(); i++) {
                JSONObject cameraObject = jsonArrayCamera.getJSONObject(i);
                arrayCameraName.add(cameraObject.getString("CaeraName"));

            }
            // A new adapter is built each time over the same list object, and the hint text is set
            // again before it is attached.
            arrayAdapterCamera = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayCameraName);
            arrayAdapterCamera.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCamera.setHint("SELECT CAMERA");
            spinnerCamera.setAdapter(arrayAdapterCamera);


            // The user record is applied only after the catalogue is loaded, because the spinner
            // selection in setCameraListData looks names up in arrayCameraName.
            if (jsonObjectCameraList != null && !jsonObjectCameraList.toString().equalsIgnoreCase("")) {
                setCameraListData(jsonObjectCameraList);
            } else {
                getCameralist();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the main camera record as form parameters. The outcome is shown in a dialog whose tag
     * decides whether the confirm navigates away.
     */
    private void SubmitUserFirstCamera(String strnikonUser, String strmaketeduser, String strothercamera, String strcameraNo,
                                       String strserialNo, String strDOP, String strpurchasefrom) {
        client.setTimeout(30000);

        RequestParams params = new RequestParams();

        params.put("nk_user", strnikonUser);
        params.put("marketed_user", strmaketeduser);
        params.put("OtherCamera", strothercamera);
        params.put("camera_no", strcameraNo);
        params.put("sr_no", strserialNo);
        params.put("UserId", userId);
        // The form shows dd/MM/yyyy and the server receives MM/dd/yyyy; the empty date sent by the
        // non-serial paths becomes "" through the parse failure.
        params.put("DOP", postTypeDateformat(strDOP));
        params.put("StorePurchasefrom", strpurchasefrom);

        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "AddCamra", params, new JsonHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "ADDCAMERA");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "ADDCAMERA");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    System.out.println("ttttttttt111 response " + response);
                    String message = response.getString("message");
                    // Success and failure both show the server's message; only the success tag has
                    // confirm handling in onButtonYesClick.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok",
                                "", "CAMERA_ADD_SUCCESS");
                    } else {
                        showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok",
                                "", "CAMERA_ADD_FAILED");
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
                mLoginView.dismiss();

            }
        });
    }


    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        // Both SubmitUserFirstCamera and AddMoreCameraDetails use this tag on success; other tags
        // get only the superclass behaviour.
        if (from.equalsIgnoreCase("CAMERA_ADD_SUCCESS")) {

            customDialog.dismiss();

            // Called with "1", the fragment returns to whatever screen opened it; otherwise a new
            // dashboard fragment replaces the frame and is added to the back stack.
            if (strType.toString().equalsIgnoreCase("1")) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            } else {

                AddCameraLensesDashboardFragment addCameraLensesDashboardFragment = new AddCameraLensesDashboardFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.remove(addCameraLensesDashboardFragment);
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                ft.replace(R.id.frame, addCameraLensesDashboardFragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        }
    }

    /**
     * Reorders a day-first date to month-first, so "05/03/" plus a four-digit year becomes
     * "03/05/" plus the same year. Unparsable input, including "", returns "". The formatters are
     * lenient by default, so out-of-range parts roll over instead of failing.
     */
    public static final String postTypeDateformat(String startDate) {
        try {
            SimpleDateFormat inputSDF = new SimpleDateFormat("dd/MM/yyyy");

            SimpleDateFormat outputSDF = new SimpleDateFormat("MM/dd/yyyy");

            return outputSDF.format(inputSDF.parse(startDate));

        } catch (ParseException ex) {
            return "";
        }

    }

    /**
     * Formats myCalendar day-first for display, e.g. day 5 with month index 2 gives "05/03/"
     * followed by the year. A pattern of three y letters still prints the full year, so
     * postTypeDateformat can parse the result.
     */
    private void convertDate() {
        String myFormat = "dd/MM/yyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        etCameraDateOfPurchase.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Fetches the user's saved camera record by Userid. On success it is cached in
     * jsonObjectCameraList and applied through setCameraListData.
     */
    public void getCameralist() {
        client.setTimeout(30000);
        RequestParams params = new RequestParams();
        params.put("Userid", userId);

        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "AddCamra/GetUsercamra", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETCAMERALIST");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETCAMERALIST");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String message = response.getString("message");
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        jsonObjectCameraList = response;
                        setCameraListData(response);

                    } else {
                        // A non-success reply shows the server message with the GalleryDashboard
                        // tag; the form keeps its default state.
                        showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok",
                                "", "GalleryDashboard");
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
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Maps the saved record onto the form: button label, both radio answers, the matching field
     * section, the extra-camera list and the spinner selection, in that order. Any missing key
     * throws, and the catch skips every later step.
     */
    private void setCameraListData(JSONObject response) {
        try {
            String strnikonUserOrNot = response.getString("nk_user");
            String strboughtNikonCamera = response.getString("marketed_user");
            String strCameraNo = response.getString("camera_no");
            String strserialNo = response.getString("sr_no");
            String strOthercamera = response.getString("OtherCamera");
            String strStorePurchaseFrom = response.getString("StorePurchasefrom");
            String strDate = response.getString("DOP");

            // An all-empty record (no, no, no model) labels the button "Add"; any stored data
            // switches it to "UPDATE" with a different style.
            if (strnikonUserOrNot.toString().equalsIgnoreCase("No") &&
                    strboughtNikonCamera.toString().equalsIgnoreCase("No") &&
                    strOthercamera.toString().equalsIgnoreCase("")) {
                tvAddFirstCamera.setText("Add");
                tvAddFirstCamera.setTextColor(Color.parseColor("#ffffff"));
                tvAddFirstCamera.setBackgroundResource(R.drawable.light_red_submit_click);
            } else {
                tvAddFirstCamera.setText("UPDATE");
                tvAddFirstCamera.setTextColor(Color.parseColor("#000000"));
                tvAddFirstCamera.setBackgroundResource(R.drawable.yellow_btn_click);
            }

            // A "No" answer clears only the yes button here; the no button keeps the state set in
            // onCreateView.
            if (strnikonUserOrNot.toString().equalsIgnoreCase("Yes")) {
                radioBtnNikonUserYes.setChecked(true);
                llNikonUserOrNot.setVisibility(View.VISIBLE);
            } else {
                radioBtnNikonUserYes.setChecked(false);
                llNikonUserOrNot.setVisibility(View.VISIBLE);
            }
            // The second question's buttons are set as a pair and the section is shown in both
            // cases, though the last branch below hides it again for a no first answer.
            if (strboughtNikonCamera.toString().equalsIgnoreCase("Yes")) {
                radiobtnBoughtNikonCameraYes.setChecked(true);
                radiobtnBoughtNikonCameraNo.setChecked(false);
                llBoughtNikonCamera.setVisibility(View.VISIBLE);
            } else {
                radiobtnBoughtNikonCameraYes.setChecked(false);
                radiobtnBoughtNikonCameraNo.setChecked(true);
                llBoughtNikonCamera.setVisibility(View.VISIBLE);
            }
            // Yes/yes fills serial, date and store, with the date turned from the server's ISO
            // form to dd/MM/yyyy. It also reveals the add-new button, which the other two cases
            // hide.
            if (strnikonUserOrNot.toString().equalsIgnoreCase("Yes") &&
                    strboughtNikonCamera.toString().equalsIgnoreCase("Yes")) {
                etCameraSerialNo.setText(strserialNo);
                etCameraDateOfPurchase.setText(changeDateformat(strDate));
                etPurchaseFrom.setText(strStorePurchaseFrom);
                llCameraWthSerialNo.setVisibility(View.VISIBLE);
                etCameraModel.setVisibility(View.GONE);
                tvAddNew.setVisibility(View.VISIBLE);
            } else if (strnikonUserOrNot.toString().equalsIgnoreCase("Yes") &&
                    strboughtNikonCamera.toString().equalsIgnoreCase("No")) {
                llNikonUserOrNot.setVisibility(View.VISIBLE);
                llBoughtNikonCamera.setVisibility(View.VISIBLE);
                llCameraWthSerialNo.setVisibility(View.GONE);
                etCameraModel.setVisibility(View.VISIBLE);
                etCameraModel.setText(strOthercamera);
                tvAddNew.setVisibility(View.GONE);
            } else {
                llCameraWthSerialNo.setVisibility(View.GONE);
                etCameraModel.setVisibility(View.VISIBLE);
                etCameraModel.setText(strOthercamera);
                llBoughtNikonCamera.setVisibility(View.GONE);
                tvAddNew.setVisibility(View.GONE);
            }

            // getJSONArray throws when the key is absent, so the spinner selection below is also
            // skipped in that case.
            JSONArray OthercamraList = response.getJSONArray("OthercamraList");
            if (OthercamraList.length() > 0) {
                rvCameraList.setVisibility(View.VISIBLE);
                llCameraList.setVisibility(View.VISIBLE);
                // The list is emptied before refilling so applying the record twice does not
                // duplicate rows; a new adapter is built over it each time.
                if (arrayListListCamera.size() > 0) {
                    arrayListListCamera.clear();
                }
                for (int i = 0; i < OthercamraList.length(); i++) {
                    JSONObject object = OthercamraList.getJSONObject(i);
                    AddCameraListModel addCameraListModel = new AddCameraListModel();
                    addCameraListModel.setcameraNo(object.getString("camera_no"));
                    addCameraListModel.setsarialNo(object.getString("Sr_no"));
                    arrayListListCamera.add(addCameraListModel);
                }
                addCameraListAdapter = new AddCameraListAdapter(getActivity(), arrayListListCamera);
                rvCameraList.setAdapter(addCameraListAdapter);

            } else {
                rvCameraList.setVisibility(View.GONE);
                llCameraList.setVisibility(View.GONE);
            }

            // The spinner's hint occupies position 0, so items are offset by one
            for (int i = 0; i < arrayCameraName.size(); i++) {
                if (arrayCameraName.get(i).toString().equalsIgnoreCase(strCameraNo)) {
                    spinnerCamera.setAdapter(arrayAdapterCamera);
                    spinnerCamera.setSelection(i+1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only responses that were actually received are saved; onCreate reads them back under the
     * same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (jsonObjectCamera != null) {
            outState.putString("CAMERA_DATA", jsonObjectCamera.toString());
        }
        if (jsonObjectCameraList != null) {
            outState.putString("CAMERA_LIST_DATA", jsonObjectCameraList.toString());
        }
    }

    /**
     * Shows a non-cancelable popup with its own spinner and serial field over the same name list.
     * OK refreshes the catalogue and posts the extra camera; Cancel restores spinnerItem from the
     * main spinner.
     */
    public void AddCameraPopup() {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.add_camera_popup, null);
        final CustomDialog alertDialog = new CustomDialog(getActivity(), dialoglayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        alertDialog.setCancelable(false);
        alertDialog.show();

        final MaterialSpinner spinnerPopupCamera = (MaterialSpinner) alertDialog.findViewById(R.id.spinnerPopupCamera);
        final EditText etPopupCameraSerialNo = (EditText) alertDialog.findViewById(R.id.etPopupCameraSerialNo);
        TextView tvAddCameraOk = (TextView) alertDialog.findViewById(R.id.tvAddCameraOk);
        TextView tvAddCameraCancel = (TextView) alertDialog.findViewById(R.id.tvAddCameraCancel);
        TextView tvTitlePopup = (TextView) alertDialog.findViewById(R.id.tvTitlePopup);

        tvTitlePopup.setTypeface(customFont.setOpenSansBold());
        etPopupCameraSerialNo.setTypeface(customFont.setOpenSansRegular());
        tvAddCameraOk.setTypeface(customFont.setOpenSansSemiBold());
        tvAddCameraCancel.setTypeface(customFont.setOpenSansSemiBold());

        // This local adapter hides the field of the same name, so the main spinner's adapter is
        // not replaced.
        final ArrayAdapter<String> arrayAdapterCamera = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayCameraName);
        arrayAdapterCamera.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPopupCamera.setHint("SELECT CAMERA");
        spinnerPopupCamera.setAdapter(arrayAdapterCamera);
        spinnerPopupCamera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This writes the same spinnerItem field the main form uses, so CANCEL sets it back
                // to the main form's camera.
                spinnerItem = "" + spinnerPopupCamera.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvAddCameraOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked with equalsIgnoreCase directly, so spinnerItem must be non-null by the
                // time OK is pressed.
                if (spinnerItem.equalsIgnoreCase("SELECT CAMERA")) {
                    spinnerPopupCamera.setError(Html.fromHtml("<font size=5 color=red>Select camera !</font>"));
                    return;
                } else if (etPopupCameraSerialNo.getText().toString().equalsIgnoreCase("")) {
                    etPopupCameraSerialNo.setError(Html.fromHtml("<font size=5 color=red>Enter serial no !</font>"));
                    etPopupCameraSerialNo.requestFocus();
                    return;
                } else if (etPopupCameraSerialNo.length() < 6) {
                    etPopupCameraSerialNo.setError(Html.fromHtml("<font size=5 color=red>Enter valid serial no !</font>"));
                    etPopupCameraSerialNo.requestFocus();
                    return;
                } else {

                    // The catalogue is refetched before posting, and with no connection only the
                    // snackbar is shown here.
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        getCamera();
                    } else {
                        noInternetSnackbar();
                    }

                    // Sent regardless of the connection check above, followed at once by closing
                    // the popup; the result arrives later through the CAMERA_ADD_SUCCESS or
                    // CAMERA_ADD_FAILED dialog.
                    AddMoreCameraDetails(spinnerItem, etPopupCameraSerialNo.getText().toString());

                    alertDialog.dismiss();

                }
            }
        });

        tvAddCameraCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts back the main spinner's current item, since the popup's listener overwrote
                // the shared spinnerItem while it was open.
                spinnerItem = "" + spinnerCamera.getSelectedItem();
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Posts one extra camera with its serial, the device ANDROID_ID and the user id to the
     * AddMoreCamra endpoint, reporting through the same dialog tags as the main submit.
     */
    private void AddMoreCameraDetails(String strcameraNo, String strSerialNo) {
        client.setTimeout(30000);
        RequestParams params = new RequestParams();
        params.put("camera_no", strcameraNo);
        params.put("Sr_no", strSerialNo);
        params.put("IPAddress", device_id);
        params.put("UserId", userId);

        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "AddMoreCamra", params, new JsonHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "ADDMORECAMERA");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "ADDMORECAMERA");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    System.out.println("ttttttttt222 response " + response);
                    String message = response.getString("message");
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok",
                                "", "CAMERA_ADD_SUCCESS");
                    } else {
                        showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok",
                                "", "CAMERA_ADD_FAILED");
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
                mLoginView.dismiss();

            }
        });
    }

    /**
     * Asks the server whether this serial fits the camera named in spinnerItem. Each call shows
     * the loading view, and a non-success reply puts the server message on the serial field as an
     * error.
     */
    public void serialvalidate(String strserialNo) {
        RequestParams params = new RequestParams();
        params.put("camra_name", spinnerItem);
        params.put("sr_no", strserialNo);
        System.out.println("cccccc11 " + spinnerItem);
        System.out.println("cccccc 22" + strserialNo);
        client.setTimeout(30000);

        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "AddCamra/Validatecamra", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "VALIDATECAMERA");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "VALIDATECAMERA");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    System.out.println("cccccc " + response);
                    String message = response.getString("message");
                    // A success reply changes nothing on screen; only a failure status sets the
                    // error and moves focus to the serial field.
                    if (!response.getString("status").equalsIgnoreCase("success")) {
                        etCameraSerialNo.setError(Html.fromHtml("<font size=5 color=red>" + message + "</font>"));
                        etCameraSerialNo.requestFocus();
                        return;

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
     * Converts the server's ISO-style timestamp to the form's dd/MM/yyyy and drops the time part,
     * e.g. "...-03-05T10:00:00" becomes "05/03/...". Input that does not match the full pattern
     * returns "".
     */
    public static final String changeDateformat(String startDate) {
        try {
            SimpleDateFormat inputSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            SimpleDateFormat outputSDF = new SimpleDateFormat("dd/MM/yyyy");

            return outputSDF.format(inputSDF.parse(startDate));

        } catch (ParseException ex) {
            return "";
        }

    }

    /**
     * Shows the no-internet message for the long duration, anchored to the fragment's coordinator
     * layout so it can be positioned within it.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar;
        snackbar = Snackbar
                .make(cordianteaddCamera, R.string.no_internet, Snackbar.LENGTH_LONG);

        // Changing message text color
        View sbView = snackbar.getView();
        // Finds the text view inside the Material snackbar layout by the library's snackbar_text
        // id, so its colour can be changed before showing.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }

}
