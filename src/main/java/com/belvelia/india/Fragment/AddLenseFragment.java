/*
 * Lets the user whose id is stored in preferences register lenses and edit saved ones. It fetches
 * a lens catalogue split into two types and the user's saved lens list from the REST API, then
 * fills a type-filtered spinner and a RecyclerView from them. New and edited entries are posted
 * with a Base64 warranty-card image. onCreateView either replays the two JSON responses that
 * onSaveInstanceState cached, or requests them again. setLensData and setUserLensData turn each
 * response into the lists that the spinner listeners and the adapter index by position. A
 * successful post reaches onButtonYesClick through the inherited dialog, which then pops the back
 * stack or loads a fresh instance.
 */
package com.belvelia.india.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.belvelia.india.Adapter.AddLenseListAdapter;
import com.belvelia.india.Model.AddLencesListModel;
import com.belvelia.india.Model.LensesListModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomDialog;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.ImagePicker;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited showCustomDialog, customDialog field and onButtonYesClick hook to show
 * server messages and act when the user confirms them.
 */
public class AddLenseFragment extends BaseDialogFragment {


    /**
     * Root view returned from onCreateView; it is reused when the fragment already has a view
     * instead of being inflated again.
     */
    private View v;

    /**
     * Request codes that tell onActivityResult which form picked an image: 99 for the main form,
     * 999 for the edit popup.
     */
    private int PICK_IMAGE = 99;
    private int PICK_IMAGE_POPUP = 999;
    private TextView tvLenseAreYou, tvBrowseWarranty, tvWarrentyPicRemove, tvWarrentCardPicView, tvAddFirstLences;
    private RadioButton radiobtnRadioNikkor, radiobtnOneNikkor;
    private EditText etLencesSerialNo, etLensesWarrentyCard, etLensesWarrentyCardPopup;
    private MaterialSpinner spinnerLens;
    private RecyclerView rvLences;
    private LinearLayoutManager layoutManager;
    /**
     * Last picked image from either form; viewWarrentImage shows whatever this holds, so a popup
     * pick replaces the main form's image too.
     */
    private Bitmap bitmap;

    /**
     * Catalogue models split by type; setLensData fills them in server order and builds the name
     * and id lists below from them.
     */
    private ArrayList<LensesListModel> arrayListNikkorLenses;
    private ArrayList<LensesListModel> arrayListOneNikkorLenses;
    /**
     * Name lists back the spinner adapters; each id list holds, at index i, the id of the lens
     * named at index i, and the spinner listeners rely on that pairing.
     */
    private ArrayList<String> arrayListNikkorLenseName;
    private ArrayList<String> arrayListOneNikkorLenseName;
    private ArrayList<Integer> arrayListNikkorLenseId;
    private ArrayList<Integer> arrayListOneNikkorLenseId;
    /**
     * User's saved lenses, handed to AddLenseListAdapter; the adapter is built over this same list
     * instance.
     */
    private ArrayList<AddLencesListModel> arrayListLenseList;

    /**
     * selectedLenseId is set by whichever spinner listener fired last (main form or popup) and is
     * the id sent by SubmitUserLenses.
     */
    private int userId,selectedLenseId;
    /**
     * strType comes from the EDIT_TYPE argument and stays "" when there are no arguments;
     * spinnerSelectedText holds "SELECT LENSES" until a real item is picked, and validation
     * compares against that value.
     */
    private String strType="",spinnerSelectedText = "SELECT LENSES";
    private AsyncHttpClient client;
    private MyPreference myPreference;

    private Boolean isInternetPresent = false;
    private ConnectionDetector cd;
    private CoordinatorLayout cordianteaddLense;
    /**
     * Base64 text of the images picked in the main form and the edit popup; they are kept apart so
     * an edit does not send the add form's image.
     */
    private String encodedString,encodedStringEdit;
    /**
     * One loading view shared by all three requests; each request's onStart replaces it and each
     * onFinish dismisses whatever view the field holds at that time.
     */
    private CatLoadingView mLoginView;
    private CustomFont customFont;

    private ArrayAdapter arrayLensesAdapter;
    private ArrayAdapter arrayAdapterPopupLense;
    /**
     * Seconds field of the clock when the view was built (0 to 59), used only to label a picked
     * image, e.g. "WarrentCard37".
     */
    private int currentTime;
    private AddLenseListAdapter addLenseListAdapter;
    private int loadFragmentType = 0;
    /**
     * Raw catalogue and user-lens responses, kept so they can be saved in onSaveInstanceState and
     * replayed without network calls.
     */
    private JSONObject jsonObjectLensData = null;
    private JSONObject jsonObjectUserLens = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the cached JSON before onCreateView runs, so that onCreateView can skip both
        // requests.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {

            String lensData = savedInstanceState.getString("LENS_DATA");
            String userLensData = savedInstanceState.getString("USER_LENS_DATA");

            try {
                // If the first parse throws, the second one is skipped and the exception is only
                // printed, so onCreateView falls back to the network.
                jsonObjectLensData = new JSONObject(lensData);
                jsonObjectUserLens = new JSONObject(userLensData);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Factory that stores the edit type as an argument; onButtonYesClick treats "1" as "go back
     * after saving" and any other value as "reload this screen".
     */
    public static AddLenseFragment newInstance(String editType) {
        AddLenseFragment f = new AddLenseFragment();
        Bundle args = new Bundle();
        args.putString("EDIT_TYPE", editType);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).tv_title.setText("CAMERA/LENSES");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses an existing view if the fragment already has one, so the findViewById calls below
        // bind to the same widgets.
        v = (getView() != null) ? getView() : inflater.inflate(R.layout.add_lences, container, false);
        try {
            // Runs in a try because getArguments() is null when the fragment was built with the
            // plain constructor, as onButtonYesClick does; strType then stays "".
            strType = getArguments().getString("EDIT_TYPE");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        tvLenseAreYou = (TextView) v.findViewById(R.id.tvLenseAreYou);
        tvBrowseWarranty = (TextView) v.findViewById(R.id.tvBrowseWarranty);
        tvWarrentyPicRemove = (TextView) v.findViewById(R.id.tvWarrentyPicRemove);
        tvWarrentCardPicView = (TextView) v.findViewById(R.id.tvWarrentCardPicView);
        tvAddFirstLences = (TextView) v.findViewById(R.id.tvAddFirstLences);

        radiobtnRadioNikkor = (RadioButton) v.findViewById(R.id.radiobtnRadioNikkor);
        radiobtnOneNikkor = (RadioButton) v.findViewById(R.id.radiobtnOneNikkor);

        etLencesSerialNo = (EditText) v.findViewById(R.id.etLencesSerialNo);
        etLensesWarrentyCard = (EditText) v.findViewById(R.id.etLensesWarrentyCard);
        spinnerLens = (MaterialSpinner) v.findViewById(R.id.spinnerLens);
        rvLences = (RecyclerView) v.findViewById(R.id.rvLences);

        client = new AsyncHttpClient();
        arrayListNikkorLenses = new ArrayList<>();
        arrayListOneNikkorLenses = new ArrayList<>();
        arrayListNikkorLenseName = new ArrayList<>();
        arrayListOneNikkorLenseName = new ArrayList<>();
        arrayListNikkorLenseId = new ArrayList<>();
        arrayListOneNikkorLenseId = new ArrayList<>();
        myPreference = new MyPreference(getActivity());
        arrayListLenseList = new ArrayList<>();
        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());

        cordianteaddLense = (CoordinatorLayout) v.findViewById(R.id.cordianteaddLense);


        // The stored id must be a decimal integer string; parseInt throws NumberFormatException on
        // anything else, including the "" default, and nothing here catches it.
        userId = Integer.parseInt(myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        rvLences.setNestedScrollingEnabled(false);

        // Only the seconds are taken, so two picks made in this view get the same label, and
        // labels repeat every minute.
        currentTime = Calendar.getInstance().get(Calendar.SECOND);

        tvLenseAreYou.setTypeface(customFont.setOpenSansSemiBold());
        radiobtnRadioNikkor.setTypeface(customFont.setOpenSansLight());
        radiobtnOneNikkor.setTypeface(customFont.setOpenSansLight());
        etLencesSerialNo.setTypeface(customFont.setOpenSansRegular());
        tvBrowseWarranty.setTypeface(customFont.setOpenSansSemiBold());
        tvWarrentyPicRemove.setTypeface(customFont.setOpenSansLight());
        tvWarrentCardPicView.setTypeface(customFont.setOpenSansLight());
        tvAddFirstLences.setTypeface(customFont.setOpenSansBold());



        // Replays the cached responses, so the lists are rebuilt without the loading view or any
        // request; otherwise both lists are requested, or a snackbar is shown when offline.
        if (jsonObjectLensData != null && !jsonObjectLensData.toString().equalsIgnoreCase("") && jsonObjectUserLens!=null && !jsonObjectLensData.toString().equalsIgnoreCase("")){

            setLensData(jsonObjectLensData);
            setUserLensData(jsonObjectUserLens);

        }else {
            // Both requests start together and share the loading view, so the second onStart
            // dismisses the first one's view before showing its own.
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getLenses();
                getUserLenseList();
            } else {
                noInternetSnackbar();
            }
        }


        layoutManager = new LinearLayoutManager(getActivity());
        rvLences.setLayoutManager(layoutManager);
        rvLences.setItemAnimator(new DefaultItemAnimator());
        // Starts with the first lens type selected, which matches setLensData binding the spinner
        // to the first type's names.
        radiobtnOneNikkor.setChecked(false);

        radiobtnRadioNikkor.setChecked(true);
        // The radio buttons are unchecked and checked by hand rather than by a group; each click
        // swaps the spinner to that type's name list.
        radiobtnRadioNikkor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiobtnOneNikkor.setChecked(false);
                radiobtnRadioNikkor.setChecked(true);
                // A new adapter resets the spinner to its hint. spinnerSelectedText and
                // selectedLenseId keep their last values until the user picks again.
                arrayLensesAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListNikkorLenseName);
                arrayLensesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLens.setHint("SELECT LENSES");
                spinnerLens.setAdapter(arrayLensesAdapter);
            }
        });

        radiobtnOneNikkor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiobtnOneNikkor.setChecked(true);
                radiobtnRadioNikkor.setChecked(false);
                arrayLensesAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListOneNikkorLenseName);
                arrayLensesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLens.setHint("SELECT LENSES");
                spinnerLens.setAdapter(arrayLensesAdapter);
            }
        });

        // Starts the image chooser with request code 99; the result is encoded in
        // onActivityResult, and failures to build or start the intent are only printed.
        tvBrowseWarranty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent getPickImageIntent = ImagePicker.getPickImageIntent(getActivity(), 1);
                    startActivityForResult(getPickImageIntent, PICK_IMAGE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Maps the picked position back to a lens id through the id list of the type whose radio
        // button is checked. This works because both lists are built in the same order.
        spinnerLens.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The code treats -1 as the hint row; it resets the sentinel so the add button
                // refuses to submit.
                if (position == -1) {
                    spinnerLens.setHint("SELECT LENSES");
                    spinnerSelectedText = "SELECT LENSES";
                } else {
                    spinnerSelectedText = spinnerLens.getSelectedItem() + "";
                    if (radiobtnRadioNikkor.isChecked() == true) {
                        // Example: names [A, B] with ids [12, 15]; picking B gives position 1, so
                        // selectedLenseId becomes 15.
                        selectedLenseId = arrayListNikkorLenseId.get(position);
                    } else {
                        selectedLenseId = arrayListOneNikkorLenseId.get(position);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        // Clears only the visible label; encodedString keeps the last encoded image until another
        // pick replaces it.
        tvWarrentyPicRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etLensesWarrentyCard.setText("");
            }
        });

        tvWarrentCardPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty label means no image has been picked, so there is no bitmap to show.
                if (etLensesWarrentyCard.getText().toString().equalsIgnoreCase("")) {
                    // Removing the key listener makes the field read-only, so it can only be
                    // filled by picking an image.
                    etLensesWarrentyCard.setKeyListener(null);
                    etLensesWarrentyCard.setError(Html.fromHtml("<font size=5 color=red>Choose Warranty card !</font>"));
                    etLensesWarrentyCard.requestFocus();
                } else {
                    viewWarrentImage();
                }

            }
        });


           /*For Add Lenses items*/


        tvAddFirstLences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the fields in order (lens, serial number, warranty card) and stops at the
                // first one that fails, showing an inline error there.
                if (spinnerSelectedText.toString().equalsIgnoreCase("SELECT LENSES")) {
                    spinnerLens.setError(Html.fromHtml("<font size=5 color=red>Select Lenses !</font>"));
                } else if (etLencesSerialNo.getText().toString().equalsIgnoreCase("")) {
                    etLencesSerialNo.setError(Html.fromHtml("<font size=5 color=red>Enter serial no !</font>"));
                    etLencesSerialNo.requestFocus();
                } else if (etLensesWarrentyCard.getText().toString().equalsIgnoreCase("")) {
                    etLensesWarrentyCard.setKeyListener(null);
                    etLensesWarrentyCard.setError(Html.fromHtml("<font size=5 color=red>Choose Warranty card !</font>"));
                    etLensesWarrentyCard.requestFocus();
                } else {
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        // Detail id 0 marks the add path; lenseEditdialog posts the row's existing
                        // detail id to the same endpoint.
                        SubmitUserLenses(selectedLenseId, 0, etLencesSerialNo.getText().toString(), encodedString);

                    } else {
                        noInternetSnackbar();
                    }
                }
            }
        });

        return v;
    }

    /**
     * Loads the lens catalogue with a 30 second timeout and Basic auth. On a "success" status it
     * caches the response and hands it to setLensData; on any other status it shows the server
     * message.
     */
    public void getLenses() {
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);

        // Uses the shared client, so its timeout, header and redirect setting also carry over to
        // later requests.
        client.get(getActivity(), CommonApi.apiMainUrl + "userlenses", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Any previous loading view is dismissed before a new one is shown, so at most one
                // view is held in the field at a time.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETUSERLENSE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETUSERLENSE");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {

                    String message = response.getString("message");
                    // Clears the model lists before setLensData appends to them; without this, a
                    // repeated load would add every lens twice.
                    if (arrayListNikkorLenses.size() > 0) {
                        arrayListNikkorLenses.clear();
                    }
                    if (arrayListOneNikkorLenses.size() > 0) {
                        arrayListOneNikkorLenses.clear();
                    }

                    //for lens data

                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        jsonObjectLensData = response;
                        setLensData(response);

                    } else {
                        // On a non-success status the lists stay empty after the clear above, and
                        // the spinner keeps its earlier adapter.
                        showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok", "", "GalleryDashboard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable error, JSONObject response) {
                super.onFailure(statusCode, headers, error, response);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // A retry turns on redirect following for the shared client, and the setting stays
                // on for every later request.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the view currently stored in the field, which may belong to another
                // request that started later.
                mLoginView.dismiss();
            }

        });
    }

    /**
     * Splits the "Lenselist" array into the two type lists, then rebuilds the parallel name and id
     * lists and binds the spinner to the first type. A missing key or field is caught and printed,
     * and the lists keep whatever was added before the failure.
     */
    private void setLensData(JSONObject response) {
        try {

            JSONArray jsonArray = response.getJSONArray("Lenselist");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject listObj = jsonArray.getJSONObject(i);
                LensesListModel lensesListModel = new LensesListModel();
                lensesListModel.setlenseId(listObj.getInt("LenseId"));
                lensesListModel.setlenseName(listObj.getString("LenseName"));
                lensesListModel.setlenseType(listObj.getString("LenseType"));
                // Type matching ignores case. Entries whose type matches neither string are
                // dropped and never appear in the spinner.
                if (listObj.getString("LenseType").toString().equalsIgnoreCase("NIKKOR")) {
                    arrayListNikkorLenses.add(lensesListModel);
                }
                if (listObj.getString("LenseType").toString().equalsIgnoreCase("1 NIKKOR")) {
                    arrayListOneNikkorLenses.add(lensesListModel);
                }


            }


            // The derived lists are cleared and then rebuilt from the models, so their order and
            // length always match the model lists.
            if (arrayListNikkorLenseId.size() > 0) {
                arrayListNikkorLenseId.clear();
            }
            if (arrayListNikkorLenseName.size() > 0) {
                arrayListNikkorLenseName.clear();
            }

            for (int j = 0; j < arrayListNikkorLenses.size(); j++) {
                LensesListModel lensesListModel = arrayListNikkorLenses.get(j);
                arrayListNikkorLenseId.add(lensesListModel.getlenseId());
                arrayListNikkorLenseName.add(lensesListModel.getlenseName());

            }

            if (arrayListOneNikkorLenseId.size() > 0) {
                arrayListOneNikkorLenseId.clear();
            }
            if (arrayListOneNikkorLenseName.size() > 0) {
                arrayListOneNikkorLenseName.clear();
            }

            for (int j = 0; j < arrayListOneNikkorLenses.size(); j++) {
                LensesListModel lensesListModel = arrayListOneNikkorLenses.get(j);
                arrayListOneNikkorLenseId.add(lensesListModel.getlenseId());
                arrayListOneNikkorLenseName.add(lensesListModel.getlenseName());
            }
            // Always binds the first type's names, whatever radio button is checked; onCreateView
            // checks the first type afterwards so the two agree.
            arrayLensesAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListNikkorLenseName);
            arrayLensesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLens.setHint("SELECT LENSES");
            spinnerLens.setAdapter(arrayLensesAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts one lens entry as form parameters. A detail id of 0 comes from the add form and a
     * nonzero id comes from the edit popup. The server's status decides which dialog tag is used,
     * and only the success tag leads to navigation in onButtonYesClick.
     */
    private void SubmitUserLenses(int lenseId, int lenseDetailId, String lenseSerialNo, String warrantyCardImage) {
        client.setTimeout(30000);
        RequestParams params = new RequestParams();
        params.put("UserId", userId);
        params.put("LenseID", lenseId);
        params.put("LenseDetailID", lenseDetailId);
        params.put("Lense_SerialNo", lenseSerialNo);
        // The image is sent as Base64 text in a form field. An empty string means "keep the
        // uploaded card" on the edit path.
        params.put("LenseWarantyCard", warrantyCardImage);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "userlenses", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "SUBMITUSERLENSE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "SUBMITUSERLENSE");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    // The success tag leads to onButtonYesClick when the user confirms; the
                    // failure tag has no matching branch there, so the dialog only shows the
                    // message.
                    if (status.equalsIgnoreCase("success")) {

                        showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok", "", "LENCES_ADD_SUCCESS");
                    } else {
                        showCustomDialog(getActivity(), "Nikon Alert !", message, "Ok", "", "CAMERA_ADD_FAILED");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable error, JSONObject response) {
                super.onFailure(statusCode, headers, error, response);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            try {
                // Keeps the bitmap in the shared field so viewWarrentImage can show it later.
                bitmap = ImagePicker.getImageFromResult(getActivity(), resultCode, data);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArrayImages = baos.toByteArray();
                // With Base64.DEFAULT the output contains line breaks and padding. PNG is
                // lossless, so the quality value 100 has no effect on it.
                encodedString = Base64.encodeToString(byteArrayImages, Base64.DEFAULT);
                // Writes a placeholder label rather than a file name; its only role is to make the
                // field non-empty so validation passes.
                etLensesWarrentyCard.setText("WarrentCard" + currentTime);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (requestCode == PICK_IMAGE_POPUP) {
            try {
                bitmap = ImagePicker.getImageFromResult(getActivity(), resultCode, data);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArrayImages = baos.toByteArray();
                encodedStringEdit = Base64.encodeToString(byteArrayImages, Base64.DEFAULT);
                // Replacing the label removes the server URL, so the OK handler then sends
                // encodedStringEdit instead of an empty string.
                etLensesWarrentyCardPopup.setText("WarrentCard" + currentTime);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fetches the user's saved lenses with the user id as a parameter. Without checking status, it
     * caches the response and passes it to setUserLensData.
     */
    public void getUserLenseList() {
        RequestParams params = new RequestParams();
        params.put("UserId", userId);

        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);

        // For a GET request, the UserId parameter goes in the query string.
        client.get(getActivity(), CommonApi.apiMainUrl + "userlenses/GetUserLense", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETUSERLENSELIST");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETUSERLENSELIST");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {

                    // Reading "message" throws JSONException when the key is missing, which skips
                    // the clear and the update below.
                    response.getString("message");
                    // Cleared before setUserLensData appends, because that method adds to the list
                    // instead of replacing it.
                    if (arrayListLenseList.size() > 0) {
                        arrayListLenseList.clear();
                    }
                    jsonObjectUserLens = response;
                    setUserLensData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                super.onFailure(statusCode, headers, error, response);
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
     * Builds one model per "LenseDetaillist" entry and shows the RecyclerView with a new adapter,
     * or hides the RecyclerView when the array is empty. Any missing field is caught and printed,
     * and the entries added before it stay in the list.
     */
    private void setUserLensData(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("LenseDetaillist");
            if (jsonArray.length() > 0) {
                rvLences.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    AddLencesListModel addLencesListModel = new AddLencesListModel();
                    addLencesListModel.setlenseId(jsonObject.getInt("LenseID"));
                    addLencesListModel.setlenseDetailId(jsonObject.getInt("LenseDetailID"));
                    addLencesListModel.setisStatus(jsonObject.getInt("isstatus"));
                    addLencesListModel.setisApproved(jsonObject.getInt("Isapproved"));
                    addLencesListModel.setlenseName(jsonObject.getString("LenseName"));
                    addLencesListModel.setlenseSerialNo(jsonObject.getString("Lense_SerialNo"));
                    addLencesListModel.setlenseWarrentyCard(jsonObject.getString("LenseWarantyCard"));
                    addLencesListModel.setlenseType(jsonObject.getString("LenseType"));

                    arrayListLenseList.add(addLencesListModel);

                }
                // The fragment itself is passed to the adapter, giving the adapter a reference
                // back to this fragment.
                addLenseListAdapter = new AddLenseListAdapter(getActivity(), arrayListLenseList, AddLenseFragment.this);
                rvLences.setAdapter(addLenseListAdapter);
            } else {
                // An empty list hides the RecyclerView. The add form stays usable, so the first
                // lens can still be entered.
                rvLences.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Saves the two raw responses as strings; onCreate parses them back, so a recreated fragment
     * skips the network.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (jsonObjectLensData != null) {
            outState.putString("LENS_DATA", jsonObjectLensData.toString());
        }
        if (jsonObjectUserLens != null) {
            outState.putString("USER_LENS_DATA", jsonObjectUserLens.toString());
        }
    }

    /**
     * Opens a popup prefilled with one saved lens: the type radio button, the spinner positioned
     * on its catalogue entry, the serial number, and the uploaded card's URL. OK posts the changes
     * under the same detail id. The spinner listeners here write the same selectedLenseId and
     * spinnerSelectedText fields that the main form uses.
     */
    public void lenseEditdialog(final int LencesDetailid, final String LenseType, final int LenseId, final String LenseSerialno, final String LenseWarrenty) {
        final View editLayout = getActivity().getLayoutInflater().inflate(R.layout.lense_edit_popup, null);
        final CustomDialog editDialog = new CustomDialog(getActivity(), editLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        editDialog.setCancelable(false);
        editDialog.show();

        final TextView tvTitlePopup = (TextView) editDialog.findViewById(R.id.tvTitlePopup);
        final TextView tvLenseAreYouPopup = (TextView) editDialog.findViewById(R.id.tvLenseAreYouPopup);
        final RadioButton radiobtnRadioNikkorPopup = (RadioButton) editDialog.findViewById(R.id.radiobtnRadioNikkorPopup);
        final RadioButton radiobtnOneNikkorPopup = (RadioButton) editDialog.findViewById(R.id.radiobtnOneNikkorPopup);
        final MaterialSpinner spinnerLensPopup = (MaterialSpinner) editDialog.findViewById(R.id.spinnerLensPopup);
        final EditText etLencesSerialNoPopup = (EditText) editDialog.findViewById(R.id.etLencesSerialNoPopup);
        // Stored in a field rather than a local so that onActivityResult can set the label after a
        // popup pick.
        etLensesWarrentyCardPopup = (EditText) editDialog.findViewById(R.id.etLensesWarrentyCardPopup);
        TextView tvBrowseWarrantyPopup = (TextView) editDialog.findViewById(R.id.tvBrowseWarrantyPopup);
        final TextView tvWarrentyPicRemovePopup = (TextView) editDialog.findViewById(R.id.tvWarrentyPicRemovePopup);
        final TextView tvWarrentCardPicViewPopup = (TextView) editDialog.findViewById(R.id.tvWarrentCardPicViewPopup);
        TextView tvEditLenseOk = (TextView) editDialog.findViewById(R.id.tvEditLenseOk);
        TextView tvEditLenseCancel = (TextView) editDialog.findViewById(R.id.tvEditLenseCancel);

        tvTitlePopup.setTypeface(customFont.setOpenSansBold());
        tvLenseAreYouPopup.setTypeface(customFont.setOpenSansSemiBold());
        radiobtnRadioNikkorPopup.setTypeface(customFont.setOpenSansLight());
        radiobtnOneNikkorPopup.setTypeface(customFont.setOpenSansLight());
        etLencesSerialNoPopup.setTypeface(customFont.setOpenSansRegular());
        etLensesWarrentyCardPopup.setTypeface(customFont.setOpenSansRegular());
        tvBrowseWarrantyPopup.setTypeface(customFont.setOpenSansSemiBold());
        tvWarrentyPicRemovePopup.setTypeface(customFont.setOpenSansLight());
        tvWarrentCardPicViewPopup.setTypeface(customFont.setOpenSansLight());
        tvEditLenseOk.setTypeface(customFont.setOpenSansSemiBold());
        tvEditLenseCancel.setTypeface(customFont.setOpenSansSemiBold());

        // The warranty field starts with the stored card value; while it still contains the upload
        // URL, OK sends no new image.
        etLencesSerialNoPopup.setText(LenseSerialno);
        etLensesWarrentyCardPopup.setText(LenseWarrenty);


        // The spinner gets its adapter only when the lens id is found in the catalogue. With no
        // match, the spinner stays without items until a radio button is clicked.
        if (LenseType.toString().equalsIgnoreCase("NIKKOR")) {
            radiobtnRadioNikkorPopup.setChecked(true);
            radiobtnOneNikkorPopup.setChecked(false);
            arrayAdapterPopupLense = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListNikkorLenseName);

            for (int n = 0; n < arrayListNikkorLenses.size(); n++) {
                // Compares an Integer from the list with an int, which unboxes the list value and
                // compares numbers.
                if (arrayListNikkorLenseId.get(n) == LenseId) {
                    spinnerLensPopup.setAdapter(arrayAdapterPopupLense);
                    spinnerLensPopup.setHint("SELECT LENSES");
                    arrayAdapterPopupLense.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerLensPopup.setAdapter(arrayAdapterPopupLense);
                    // Selects n + 1 while the listener treats its position as the list index, with
                    // -1 for the hint, so the code counts the hint as an extra first row. Example:
                    // ids [12, 15, 20] and LenseId 15 give n = 1 and setSelection(2).
                    spinnerLensPopup.setSelection(n + 1);
                    spinnerLensPopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position == -1) {
                                spinnerSelectedText = "SELECT LENSES";
                            } else {
                                // Reads from the model list rather than the id list; both are in
                                // the same order, so the same index gives the same lens.
                                selectedLenseId = arrayListNikkorLenses.get(position).getlenseId();
                                spinnerSelectedText = arrayListNikkorLenses.get(position).getlenseName();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        }
        // Same setup as the first type, using the second type's lists.
        if (LenseType.toString().equalsIgnoreCase("1 NIKKOR")) {
            radiobtnRadioNikkorPopup.setChecked(false);
            radiobtnOneNikkorPopup.setChecked(true);
            arrayAdapterPopupLense = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListOneNikkorLenseName);
            for (int n = 0; n < arrayListOneNikkorLenses.size(); n++) {
                if (arrayListOneNikkorLenseId.get(n) == LenseId) {
                    spinnerLensPopup.setAdapter(arrayAdapterPopupLense);
                    spinnerLensPopup.setHint("SELECT LENSES");
                    arrayAdapterPopupLense.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerLensPopup.setAdapter(arrayAdapterPopupLense);
                    spinnerLensPopup.setSelection(n + 1);
                    spinnerLensPopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position == -1) {
                                spinnerSelectedText = "SELECT LENSES";
                            } else {
                                selectedLenseId = arrayListOneNikkorLenses.get(position).getlenseId();
                                spinnerSelectedText = arrayListOneNikkorLenses.get(position).getlenseName();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        }
        // Switching type in the popup rebinds the spinner and its listener to that type's lists,
        // so positions are then read against those lists.
        radiobtnRadioNikkorPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiobtnOneNikkorPopup.setChecked(false);
                radiobtnRadioNikkorPopup.setChecked(true);
                arrayAdapterPopupLense = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListNikkorLenseName);
                arrayAdapterPopupLense.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLensPopup.setHint("SELECT LENSES");
                spinnerLensPopup.setAdapter(arrayAdapterPopupLense);

                // The listener is attached again here because the one set during prefill exists
                // only when a matching lens was found.
                spinnerLensPopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if (position == -1) {
                            spinnerSelectedText = "SELECT LENSES";
                        } else {
                            selectedLenseId = arrayListNikkorLenses.get(position).getlenseId();
                            spinnerSelectedText = arrayListNikkorLenses.get(position).getlenseName();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
        radiobtnOneNikkorPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiobtnOneNikkorPopup.setChecked(true);
                radiobtnRadioNikkorPopup.setChecked(false);
                arrayAdapterPopupLense = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListOneNikkorLenseName);
                arrayAdapterPopupLense.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLensPopup.setHint("SELECT LENSES");
                spinnerLensPopup.setAdapter(arrayAdapterPopupLense);

                spinnerLensPopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == -1) {
                            spinnerSelectedText = "SELECT LENSES";
                        } else {
                            selectedLenseId = arrayListOneNikkorLenses.get(position).getlenseId();
                            spinnerSelectedText = arrayListOneNikkorLenses.get(position).getlenseName();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
        // Uses request code 999 so the result goes to the popup's field and encodedStringEdit
        // rather than the main form.
        tvBrowseWarrantyPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent getPickImageIntent = ImagePicker.getPickImageIntent(getActivity(), 1);
                startActivityForResult(getPickImageIntent, PICK_IMAGE_POPUP);

            }
        });
        tvWarrentyPicRemovePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etLensesWarrentyCardPopup.setText("");
            }
        });



        tvEditLenseOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same checks as the main form. spinnerSelectedText may still hold a lens
                // picked in the main form if the popup spinner never reported a selection.
                if (spinnerSelectedText.toString().equalsIgnoreCase("SELECT LENSES")) {
                    spinnerLensPopup.setError(Html.fromHtml("<font size=5 color=red>Select Lenses !</font>"));
                } else if (etLencesSerialNoPopup.getText().toString().equalsIgnoreCase("")) {
                    etLencesSerialNoPopup.setError(Html.fromHtml("<font size=5 color=red>Enter serial no !</font>"));
                    etLencesSerialNoPopup.requestFocus();
                } else if (etLensesWarrentyCardPopup.getText().toString().equalsIgnoreCase("")) {
                    etLensesWarrentyCardPopup.setKeyListener(null);
                    etLensesWarrentyCardPopup.setError(Html.fromHtml("<font size=5 color=red>Choose Warranty card !</font>"));
                    etLensesWarrentyCardPopup.requestFocus();
                } else {
                    // An already uploaded card is referenced by its URL, so no new image is sent
                    String encodedStringEditing="";
                    if(etLensesWarrentyCardPopup.getText().toString().contains(CommonApi.SERVER_URL + "Upload")){
                        encodedStringEditing="";
                    }else {
                        encodedStringEditing=encodedStringEdit;
                    }
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        // The dialog is dismissed only after the post starts. When offline, it
                        // stays open and the snackbar is shown behind it.
                        SubmitUserLenses(selectedLenseId, LencesDetailid, etLencesSerialNoPopup.getText().toString(), encodedStringEditing);
                        editDialog.dismiss();
                    } else {
                        noInternetSnackbar();
                    }
                }
            }
        });
        tvEditLenseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
    }

    /**
     * Shows the last picked bitmap in a non-cancelable dialog that closes only through the cross
     * icon.
     */
    public void viewWarrentImage() {
        final View imageLayout = getActivity().getLayoutInflater().inflate(R.layout.wallanty_card_image, null);
        final CustomDialog imageDialog = new CustomDialog(getActivity(), imageLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        imageDialog.setCancelable(false);
        imageDialog.show();
        ImageView ivWarrentyImage = (ImageView) imageDialog.findViewById(R.id.ivWarrentyImage);
        ImageView ivCrossImage = (ImageView) imageDialog.findViewById(R.id.ivCrossImage);

        // Fixes the image view at 500 by 500 pixels, whatever the size of the bitmap.
        ivWarrentyImage.setLayoutParams(new RelativeLayout.LayoutParams(500, 500));
        // Shows the image picked most recently on either form, not necessarily the main form's.
        ivWarrentyImage.setImageBitmap(bitmap);
        ivCrossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
            }
        });
    }

    /**
     * Acts only on the success tag: it closes the dialog, then either returns to the previous
     * screen or replaces this screen with a new instance that reloads both lists.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("LENCES_ADD_SUCCESS")) {
            customDialog.dismiss();
            // An EDIT_TYPE of "1" pops the back stack. Any other value, including the "" left when
            // there are no arguments, reloads the screen.
            if (strType.toString().equalsIgnoreCase("1")) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            } else {
                // The new instance has no arguments and no saved JSON, so it fetches both lists
                // again and its strType stays "", and later saves reload the screen again.
                AddLenseFragment fragments = new AddLenseFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                transaction.replace(R.id.frame, fragments);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }

    /**
     * Shows the no-internet message for a long duration, anchored to the coordinator layout so it
     * appears at the bottom of this screen.
     */
    private void noInternetSnackbar() {
        Snackbar mSnackBar = Snackbar.make(cordianteaddLense, R.string.no_internet, Snackbar.LENGTH_LONG);
        View view = mSnackBar.getView();
        // Finds the snackbar's text view by the Material library's id so the message can be shown
        // in white.
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mSnackBar.show();
    }
}
