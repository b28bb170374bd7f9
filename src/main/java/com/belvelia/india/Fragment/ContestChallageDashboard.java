package com.belvelia.india.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Activity.MultiSelectSpinner;
import com.belvelia.india.Model.ContestCameraModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Contest entry screen. It loads the genre and camera choices together with the user's earlier
 * picks, takes a one-word tag, and submits them before moving on to the image upload screen.
 */
public class ContestChallageDashboard extends BaseDialogFragment {

    private MultiSelectSpinner spinnerPhotoGraphGenre, spinnerPhotoCamera;
    private View v;
    private TextView tvFillupDetails, tvChallenge, tvDefineText, tvTextIAM, etWord, tvTakeupChallange, tvtermsConditionContest;
    private CustomFont customFont;
    private ArrayList<ContestCameraModel> arrayListCamera, arrayListPhotographerGenre, arrayListUserSelectedPhotographerGenre;
    private ArrayList<String> arrayListPhotoGraphGenreName, arrayListPhotoGraphGenreId, arrayListCameraName, arrayListCameraId, arrayListUserSelectedPhotoGraphGenreName, arrayListUserSelectedPhotoGraphGenreId, arrayListUserSelectedCameraName, arrayListUserSelectedCameraId;
    private ImageView imgLeftSpinnerGenre, imgLeftSpinnerCamera;
    private AsyncHttpClient client;
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    private String strUserEmail, strUserName, strChallenegImage, strTitle;
    private MyPreference myPreference;
    private CatLoadingView mLoginView;
    private int loadFragmentType = 0;
    private TextView tvPhotographyGenreText, tvPhotographyCameraText;
    private List<String> arrayListSubmitGenere, arrayListSubmitCamera;
    private JSONArray jsonArraySSubmitGenre = null;
    private JSONArray jsonArraySubmitCamera = null;
    /**
     * Shared by the runtime permission request and the settings screen launched for a result.
     */
    private static final int PERMISSION_REQUEST_CODE = 5;
    private JSONObject jsonObjectGenereList = null;
    private CoordinatorLayout cordianteContestdashboard;
    private String strOneWord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state. A fresh one leaves the list null, so
        // onCreateView fetches it from the server.
        if (savedInstanceState != null) {
            String parcelable = savedInstanceState.getString("CAMERA_LIST");
            try {
                jsonObjectGenereList = new JSONObject(parcelable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity()).tv_title.setText("CONTEST");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses the fragment's existing view when there is one and inflates the layout only
        // otherwise.
        v = getView() != null ? getView() : inflater.inflate(R.layout.fragment_contest_challange, container, false);

        // The arguments must be present with IMAGE_PATH and TITLE. Both are passed on unchanged to
        // the upload screen after a successful submit.
        strChallenegImage = getArguments().getString("IMAGE_PATH");
        strTitle = getArguments().getString("TITLE");

        tvFillupDetails = (TextView) v.findViewById(R.id.tvFillupDetails);
        tvChallenge = (TextView) v.findViewById(R.id.tvChallenge);
        tvDefineText = (TextView) v.findViewById(R.id.tvDefineText);
        tvTextIAM = (TextView) v.findViewById(R.id.tvTextIAM);
        etWord = (EditText) v.findViewById(R.id.etWord);
        tvTakeupChallange = (TextView) v.findViewById(R.id.tvTakeupChallange);
        spinnerPhotoGraphGenre = (MultiSelectSpinner) v.findViewById(R.id.spinnerPhotoGraphGenre);
        spinnerPhotoCamera = (MultiSelectSpinner) v.findViewById(R.id.spinnerPhotoCamera);
        arrayListPhotographerGenre = new ArrayList<>();
        imgLeftSpinnerGenre = (ImageView) v.findViewById(R.id.imgLeftSpinnerGenre);
        imgLeftSpinnerCamera = (ImageView) v.findViewById(R.id.imgLeftSpinnerCamera);
        tvPhotographyGenreText = (TextView) v.findViewById(R.id.tvPhotographyGenreText);
        tvPhotographyCameraText = (TextView) v.findViewById(R.id.tvPhotographyCameraText);
        tvtermsConditionContest = (TextView) v.findViewById(R.id.tvtermsConditionContest);
        arrayListCamera = new ArrayList<>();
        arrayListPhotoGraphGenreName = new ArrayList<>();
        arrayListPhotoGraphGenreId = new ArrayList<>();
        arrayListCameraName = new ArrayList<>();
        arrayListCameraId = new ArrayList<>();

        myPreference = new MyPreference(getActivity());
        arrayListSubmitGenere = new ArrayList<>();
        arrayListUserSelectedPhotographerGenre = new ArrayList<>();
        arrayListSubmitCamera = new ArrayList<>();
        jsonArraySSubmitGenre = new JSONArray();
        jsonArraySubmitCamera = new JSONArray();

        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());

        cordianteContestdashboard = (CoordinatorLayout) v.findViewById(R.id.cordianteContestdashboard);

        arrayListUserSelectedPhotoGraphGenreName = new ArrayList<>();
        arrayListUserSelectedPhotoGraphGenreId = new ArrayList<>();
        arrayListUserSelectedCameraName = new ArrayList<>();
        arrayListUserSelectedCameraId = new ArrayList<>();

        client = new AsyncHttpClient();

        strUserEmail = myPreference.getStringFromPreference("EMPLOYEE_EMAIL_ID", "");
        strUserName = myPreference.getStringFromPreference("EMPLOYEE_FIRST_NAME", "");

        tvFillupDetails.setTypeface(customFont.setOpenSansSemiBold());
        tvChallenge.setTypeface(customFont.setOpenSansRegular());
        tvDefineText.setTypeface(customFont.setOpenSansRegular());
        tvTextIAM.setTypeface(customFont.setFrutigerBold());
        etWord.setTypeface(customFont.setFrutigerLight());
        tvTakeupChallange.setTypeface(customFont.setOpenSansBold());
        tvPhotographyGenreText.setTypeface(customFont.setOpenSansSemiBold());
        tvPhotographyCameraText.setTypeface(customFont.setOpenSansSemiBold());
        // Typed letters are forced to upper case as they are entered.
        etWord.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        // The list is fetched only when nothing was restored in onCreate. The connection check
        // runs first, so an offline user gets the snackbar and no request is made.
        if(jsonObjectGenereList == null || jsonObjectGenereList.toString().equalsIgnoreCase("")) {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getListofPhotoGraphGenreCamera();
            } else {
                noInternetSnackbar();
            }
        } else {
            setGenereData(jsonObjectGenereList);
        }

        // The arrow icon beside each spinner opens that spinner, as if the spinner itself were
        // tapped.
        imgLeftSpinnerGenre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerPhotoGraphGenre.performClick();
            }
        });

        imgLeftSpinnerCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerPhotoCamera.performClick();
            }
        });

        spinnerPhotoGraphGenre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPhotoCamera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the "Terms & Conditions" part of the text is clickable
        Spannable wordtoSpan = new SpannableString("I accept the Terms & Conditions");
        wordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "CONTEST_TERM_CONDITION");
                Fragment fragment = new AboutUsActivity();
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour from the base style but drops the underline.
                ds.setUnderlineText(false);
            }

        }, 13, wordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvtermsConditionContest.setText(wordtoSpan);
        tvtermsConditionContest.setMovementMethod(LinkMovementMethod.getInstance());
        // Stops the tapped span from flashing a highlight background.
        tvtermsConditionContest.setHighlightColor(Color.TRANSPARENT);

        tvTakeupChallange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Storage permission is checked before anything is submitted. Without it, this
                // click only requests the permission, and only a later click with the permission
                // granted submits.
                if (checkPermission()) {

                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent) {
                        try {

                            // The arrays are rebuilt on every tap, so repeated taps send the
                            // current selection and do not pile up earlier ones. An empty
                            // selection sends an empty array.
                            arrayListSubmitGenere = spinnerPhotoGraphGenre.getSelectedStringsId();
                            jsonArraySSubmitGenre = new JSONArray();

                            for (int index = 0; index < arrayListSubmitGenere.size(); index++) {
                                jsonArraySSubmitGenre.put(arrayListSubmitGenere.get(index));
                            }

                            arrayListSubmitCamera = spinnerPhotoCamera.getSelectedStringsId();
                            jsonArraySubmitCamera = new JSONArray();

                            for (int indexGenre = 0; indexGenre < arrayListSubmitCamera.size(); indexGenre++) {
                                jsonArraySubmitCamera.put(arrayListSubmitCamera.get(indexGenre));
                            }
                            SubmitData();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        noInternetSnackbar();
                    }
                } else {
                    requestPermission();
                }
            }
        });

        return v;
    }

    /**
     * Fetches the genre and camera lists, the user's saved picks and the tag word for the stored
     * email, with a 30 second timeout.
     */
    public void getListofPhotoGraphGenreCamera() {
        client.setTimeout(30000);
        RequestParams requestParams = new RequestParams();
        requestParams.put("useremail", strUserEmail);
        // The header uses the same key on each call, so calling this again replaces the header
        // rather than adding a second one.
        client.addHeader("Authorization", "Basic " + CommonApi.apiIAmNikonBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrlSecond + "personal_info.php?", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Any loader still showing is dismissed before a new one is shown, so at most one
                // loading dialog is on screen. It is not cancelable, so the user waits for
                // onFinish.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETCAMERAGENRE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETCAMERAGENRE");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        jsonObjectGenereList = response;
                        setGenereData(response);
                    } else {
                        showCustomDialog(getActivity(), "Nikon Alert !",response.getString("message"), "Ok", "", "GalleryDashboard");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){}
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            // Redirects are switched on only once a retry happens, so they affect only the later
            // attempts.
            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            // onFinish runs after both success and failure, so the loader is always dismissed
            // here. A failure shows nothing else.
            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Every key (genre, camara, level, user_camara, user_genre) is read before either list is
     * filled, so if any one is missing, the JSONException skips everything and both spinners stay
     * empty. The level value is discarded, but the key must still be present. The field is shown
     * upper-cased, as its input filter expects.
     */
    private void setGenereData(JSONObject response) {
        try {
            strOneWord = response.getString("message");
            etWord.setText(strOneWord.toUpperCase());
            JSONArray arrayListGenre = response.getJSONArray("genre");
            JSONArray arrayListCamera = response.getJSONArray("camara");
            response.getString("level");
            String strUserCamera = response.getString("user_camara");
            String strUserGenere = response.getString("user_genre");
            for (int index = 0; index < arrayListGenre.length(); index++) {
                JSONObject jsonObject = arrayListGenre.getJSONObject(index);
                ContestCameraModel contestCameraModel = new ContestCameraModel();
                contestCameraModel.setcameraId(jsonObject.getString("id"));
                contestCameraModel.setcameraValue(jsonObject.getString("value"));
                arrayListPhotoGraphGenreName.add(jsonObject.getString("value"));
                arrayListPhotoGraphGenreId.add(jsonObject.getString("id"));
                arrayListPhotographerGenre.add(contestCameraModel);
            }
            spinnerPhotoGraphGenre.setItems(arrayListPhotographerGenre);

            for (int index = 0; index < arrayListCamera.length(); index++) {
                JSONObject jsonObject = arrayListCamera.getJSONObject(index);
                ContestCameraModel contestCameraModel = new ContestCameraModel();
                contestCameraModel.setcameraId(jsonObject.getString("id"));
                contestCameraModel.setcameraValue(jsonObject.getString("value"));
                arrayListCameraName.add(jsonObject.getString("value"));
                arrayListCameraId.add(jsonObject.getString("id"));
                this.arrayListCamera.add(contestCameraModel);
            }
            // Both spinners must hold their full item lists before userSetGenere and userSetCamera
            // run, because those match the saved ids against these lists.
            spinnerPhotoCamera.setItems(this.arrayListCamera);
            userSetGenere(strUserGenere);
            userSetCamera(strUserCamera);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes comma-separated ids, e.g. "3,7", and preselects the genres whose id matches one of
     * them, ignoring case. Names are added in list order, not in the order of the string. Ids with
     * no matching genre are skipped.
     */
    public void userSetGenere(String strUserSelectedGenereId) {
        for (int index = 0; index < arrayListPhotographerGenre.size(); index++) {
            String[] splitUserSelectedGenereId = strUserSelectedGenereId.split(",");
            for (int indexId = 0; indexId < splitUserSelectedGenereId.length; indexId++) {
                if (splitUserSelectedGenereId[indexId].equalsIgnoreCase(arrayListPhotographerGenre.get(index).getcameraId())) {
                    arrayListUserSelectedPhotoGraphGenreName.add(arrayListPhotographerGenre.get(index).getcameraValue());
                    // Stops at the first match, so a repeated id such as "3,3" adds the genre name
                    // only once.
                    break;
                }
            }
        }
        spinnerPhotoGraphGenre.setSelection(arrayListUserSelectedPhotoGraphGenreName);
        spinnerPhotoGraphGenre.showSelectedNames();
    }

    /**
     * Same matching as userSetGenere, applied to the camera list and the comma-separated camera
     * ids.
     */
    public void userSetCamera(String strUserSelectedCameraId) {

        for (int index = 0; index < arrayListCamera.size(); index++) {
            String[] splitUserSelectedCameraId = strUserSelectedCameraId.split(",");
            for (int indexId = 0; indexId < splitUserSelectedCameraId.length; indexId++) {
                if (splitUserSelectedCameraId[indexId].equalsIgnoreCase(arrayListCamera.get(index).getcameraId())) {
                    arrayListUserSelectedCameraName.add(arrayListCamera.get(index).getcameraValue());
                    break;
                }
            }
        }
        spinnerPhotoCamera.setSelection(arrayListUserSelectedCameraName);
        spinnerPhotoCamera.showSelectedNames();
    }

    /**
     * Stores the last fetched genre and camera lists under CAMERA_LIST, the same key that onCreate reads
     * back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (jsonObjectGenereList != null) outState.putString("CAMERA_LIST", jsonObjectGenereList.toString());
    }

    /**
     * Sends the genre ids, camera ids, user details and the one-word tag as a GET request. The tag
     * is upper-cased again here, so the value stays upper case however the text was set.
     */
    public void SubmitData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("genre", jsonArraySSubmitGenre);
        requestParams.put("camera", jsonArraySubmitCamera);
        requestParams.put("email_id", strUserEmail);
        requestParams.put("user_name", strUserName);
        requestParams.put("tag", etWord.getText().toString().toUpperCase());
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiIAmNikonBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrlSecond + "user_save_info.php", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "SUBMITCAMERAGENRE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "SUBMITCAMERAGENRE");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String message = response.getString("message");
                    String status = response.getString("status");
                    // On success this screen is replaced by the upload screen, which receives the
                    // image path and title from this fragment's arguments. It goes on the back
                    // stack, so Back returns here.
                    if (status.equalsIgnoreCase("success")) {
                        jsonObjectGenereList = null;
                        Bundle bundle = new Bundle();
                        Fragment fragment = new ContestChalengeUploadImage();
                        bundle.putString("IMAGE_PATH", strChallenegImage);
                        bundle.putString("TITLE", strTitle);
                        fragment.setArguments(bundle);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        fragmentTransaction.replace(R.id.frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } else {
                        // Any status other than success shows the server's own message.
                        showCustomDialog(getActivity(), "Nikon Alert !",message, "Ok", "", "WORKSHOP_REDEEM_FAIL");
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
     * Only the external storage write permission is checked.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the system says a rationale should be shown, the user is sent to this app's settings
     * page instead of the system prompt. Both paths use the same request code.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), WRITE_EXTERNAL_STORAGE)) {
            showMessageOKCancel("You need to grant this permission unless it will not work! Click on permission then enable storage permission",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            myAppSettings.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            startActivityForResult(myAppSettings, PERMISSION_REQUEST_CODE);
                        }
                    });
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Cancel only closes the dialog. OK runs the given listener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Shown inside the coordinator layout so it anchors to this screen. The text colour is forced
     * to white.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteContestdashboard, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView tvSnakBar = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tvSnakBar.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }
}
