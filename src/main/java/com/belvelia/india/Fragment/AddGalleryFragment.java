/*
 * Lets the user upload one photo with its album, description and camera details, and shows the up
 * to four photos already added this week, each with its approval status and a delete button. The
 * form is filled from one listing response, which is restored from saved state or fetched by
 * getListingData. setListingData turns its arrays into spinner adapters and fills the four
 * thumbnail slots through setThumbImage. Spinner listeners, the yes/no radio pair and the image
 * picker (permission request, then onActivityResult) store the user's choices in fields. The
 * submit handler checks those fields before AddGalleryPostData posts them. Upload and delete
 * results appear as dialogs carrying a tag string, and onButtonYesClick acts on that tag, either
 * deleting a slot's photo or swapping in a fresh copy of this fragment so the listing is fetched
 * again.
 */
package com.belvelia.india.Fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Model.LensesListModel;
import com.belvelia.india.Model.UploadImageExposureNameList;
import com.belvelia.india.Model.UploadImageIsoList;
import com.belvelia.india.Model.UploadImageShotOnList;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.ImagePicker;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseDialogFragment for showCustomDialog, the shared customDialog and the
 * onButtonYesClick callback. The last argument passed to showCustomDialog is the tag that
 * onButtonYesClick compares against, so a new dialog that needs an action on Ok must use a tag
 * that onButtonYesClick checks.
 */
public class AddGalleryFragment extends BaseDialogFragment {

    /**
     * Queried right before each network call; when no connection is reported, noInternetSnackbar
     * runs instead of the request.
     */
    private ConnectionDetector cd;
    private CustomFont customFont;
    int currentTime;
    /**
     * Overwritten from cd just before each use, so its starting value of false never decides
     * anything.
     */
    private Boolean isInternetPresent = false;
    private NestedScrollView nestedScroll;
    private StateProgressBar stateProgressBar;
    private CoordinatorLayout cordianteaddGallery;
    /**
     * Source of the EMPLOYEE_ID value that the listing, upload and delete requests all send as the
     * user's id.
     */
    private MyPreference myPreference;
    /**
     * One loading dialog shared by all three requests. Each request's onStart dismisses any
     * earlier instance and shows a new one, and its onFinish dismisses the current one, so only
     * one is on screen at a time.
     */
    private CatLoadingView mLoginView;

    //SPINER
    private MaterialSpinner spinnerChooseAlbum, spinnerCoolpix;
    /**
     * spinnerSelectAperture shows ExposureList names and spinnerShutterSpeed shows ShotOnList
     * names (see setListingData). The camera, lens and exposure controls are used when the yes
     * radio is checked; spinnerCoolpix, which shows OtherCameraList, is used when the no radio is
     * checked.
     */
    private MaterialSpinner spinnerSelectCamera, spinnerSelectLens, spinnerSelectAperture, spinnerShutterSpeed, spinnerChooseIso;
    private CardView cardViewExposure;
    private ArrayAdapter<String> arrayAdapterAlbum, arrayAdapterLens, arrayAdapterCamera, arrayAdapterExposure, arrayAdapterShotOn, arrayAdapterIso, arrayAdapterOtherCamera;
    /**
     * Name lists are the data behind the spinner adapters. For albums and lenses, index i of the
     * name list and index i of the matching id list come from the same JSON element, which lets a
     * spinner position be turned into an id.
     */
    private ArrayList<String> arrayListCameraName, arrayListAlbumList, arrayListExposureName, arrayListIsoName, arrayListShotOnName, arrayListOtherCameraList;
    private ArrayList<LensesListModel> arrayListLensList;
    private ArrayList<String> arrayListLensName;
    /**
     * Only arrayListLensId and arrayListAlbumId are read back, by the lens and album spinner
     * listeners. The other id lists and the model lists below are filled in parallel with their
     * name lists.
     */
    private ArrayList<Integer> arrayListLensId, arrayListAlbumId, arrayListExposureId, arrayListIsoId, arrayListShotOnId;
    private ArrayList<UploadImageExposureNameList> arrayListExposureList;
    private ArrayList<UploadImageIsoList> arrayListIsoList;
    private ArrayList<UploadImageShotOnList> arrayListShotOnList;

    //EDITTEXT
    private EditText etUploadImageName;
    private EditText etImageDescription;

    //TEXTVIEW
    private TextView tvAddImageText;
    private TextView tvChooseAlbum;
    private TextView tvAddMorePic;
    private TextView tvUploadImageText;
    private TextView tvShotonText;
    private TextView tvExposure;
    private TextView tvBrowseImage;
    private TextView tvImageSubmit;
    private TextView tvImagePolicyNoteText;
    private TextView tvPolicyDetails;
    private TextView tvFourPhotoText;
    private TextView tvAddImagetext1, tvAddImagetext2, tvAddImagetext3, tvAddImagetext4;
    private TextView tvThumnStatus1, tvThumnStatus2, tvThumnStatus3, tvThumnStatus4, tvNotetext, tvStatustext;

    //RadioButton
    private RadioButton radioYes, radioNo;

    /**
     * Shared by the listing, upload and delete requests. The timeout and Authorization header are
     * set on this one client before every request, so those settings carry from one call to the
     * next.
     */
    private AsyncHttpClient client;
    
    /**
     * Request code passed to the picker activity; onActivityResult only handles results that carry
     * this code.
     */
    private static int PICK_IMAGE = 99;

    View rootView;

    /**
     * Slot n (1 to 4) uses the views ending in n, and setThumbImage picks the set by its num
     * argument. The progress bar shows while Glide loads the thumbnail; the delete icon opens a
     * confirmation dialog for that slot.
     */
    private ProgressBar progressThumb1, progressThumb2, progressThumb3, progressThumb4;
    private ImageView imgThumb1, imgThumb2, imgThumb3, imgThumb4, imgDelete1, imgDelete2, imgDelete3, imgDelete4;

    /**
     * Thumbnail URL and server status text for each slot, taken from the matching index of
     * UserGallerDataList. The label on screen is built from the integer status through statusText,
     * not from these strings.
     */
    private String strThumbImage1 = "", strThumbImage2 = "", strThumbImage3 = "", strThumbImage4 = "";
    private String strThumbStatus1 = "", strThumbStatus2 = "", strThumbStatus3 = "", strThumbStatus4 = "";
    /**
     * ApprovedorReject of each slot: 0 pending, 2 rejected, any other value approved, as mapped by
     * statusText.
     */
    private int mThumbStatus1 = 0;
    private int mThumbStatus2 = 0;
    private int mThumbStatus3 = 0;
    private int mThumbStatus4 = 0;

    /**
     * UserGalleryID of the photo in each slot, sent by deleteImage when that slot's delete dialog
     * is confirmed. A slot with no photo keeps 0.
     */
    private int mUserGalleryId1 = 0;
    private int mUserGalleryId2 = 0;
    private int mUserGalleryId3 = 0;
    private int mUserGalleryId4 = 0;

    /**
     * Base64 text of the picked image, encoded as PNG in onActivityResult and sent as
     * gallery_image. It stays empty until a pick succeeds.
     */
    String encodedString = "";
    /**
     * Hold the selected spinner text, or a placeholder such as "Select Album" when a spinner
     * reports position -1. The submit checks compare against these same placeholder strings, so a
     * placeholder here and in its check must match exactly, ignoring case.
     */
    String strSelectedAlbum = "";
    String strSelectedCamera = "";
    String strSelectedOtherCamera = "";
    String strSelectedLenses = "";
    String strSelectedAperture = "";
    String strSelectedShutterSpeed = "";
    String strSelectedIso = "";
    /**
     * Ids read from the parallel id lists at the selected spinner position and sent as
     * GalleryMasterID and LenseId.
     */
    int selectedAlbumId = 0;
    int selectedLensId = 0;
    /**
     * UserGalleryDataCount from the listing. It sets the remaining-count text and the step shown
     * on stateProgressBar.
     */
    int totalImageCount = 0;
    /**
     * Sent with the upload as "Yes" or "No". The radio click handlers keep it in step with the
     * checked radio.
     */
    String strSelectedRadio = "Yes";
    /**
     * Remaining uploads this week, 4 - totalImageCount. It stays 0 until a listing has been
     * parsed, and while it is 0 the submit button only shows the weekly-limit dialog.
     */
    int count = 0;
    /**
     * Last listing response that setListingData accepted. onSaveInstanceState writes it out so a
     * recreated fragment can rebuild the form without another request.
     */
    private JSONObject jsonObjectGalleryData = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            try {
                String strObjData = savedInstanceState.getString("ADD_GALLERY_DATA");
                jsonObjectGalleryData = new JSONObject(strObjData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    int loadFragmentType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).tv_title.setText("ADD GALLERY");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        // Reuses the fragment's current view when it already has one, instead of inflating a
        // second copy of the layout.
        rootView = (getView() != null) ? getView() : inflater.inflate(R.layout.fragment_add_gallery, container, false);
        // Has to run first: every view field, list, the HTTP client and the preference helper used
        // below are created here.
        Initilazation();
        tvAddImageText.setTypeface(customFont.setOpenSansBold());
        tvChooseAlbum.setTypeface(customFont.setOpenSansSemiBold());
        tvBrowseImage.setTypeface(customFont.setOpenSansRegular());
        tvUploadImageText.setTypeface(customFont.setOpenSansLight());
        tvShotonText.setTypeface(customFont.setOpenSansSemiBold());
        tvExposure.setTypeface(customFont.setOpenSansSemiBold());
        tvFourPhotoText.setTypeface(customFont.setOpenSansBold());
        tvNotetext.setTypeface(customFont.setOpenSansBold());
        tvAddMorePic.setTypeface(customFont.setOpenSansLight());
        tvImagePolicyNoteText.setTypeface(customFont.setOpenSansBold());
        tvPolicyDetails.setTypeface(customFont.setOpenSansRegular());
        tvStatustext.setTypeface(customFont.setOpenSansBold());
        // The policy text comes from a string resource rather than the layout, so it follows the
        // app's resources.
        tvPolicyDetails.setText(getActivity().getResources().getString(R.string.add_gallery_child));

        // Starts clickable. The submit handler turns it off while an upload is in flight, and the
        // upload callbacks turn it back on when the server refuses the upload or the request
        // fails.
        tvImageSubmit.setClickable(true);

        currentTime = Calendar.getInstance().get(Calendar.SECOND);

        // A listing restored in onCreate is applied directly with no request. Otherwise the
        // listing is fetched when a connection is reported, and without one only the snackbar is
        // shown, so the spinners stay empty.
        if (jsonObjectGalleryData != null && !jsonObjectGalleryData.toString().equalsIgnoreCase("")) {
            setListingData(jsonObjectGalleryData);
        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getListingData();
            } else {
                noInternetSnackbar();
            }
        }


        // Each spinner listener below stores the chosen text in its strSelected field; the album
        // and lens listeners also look up the matching id. The value stays as it is until the next
        // selection event.
        spinnerChooseAlbum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position -1 is treated as no choice: the field gets the same placeholder text
                // that the submit check rejects.
                if (position == -1) {
                    spinnerChooseAlbum.setHint("Select Album");
                    strSelectedAlbum = "Select Album";
                } else {
                    strSelectedAlbum = "" + spinnerChooseAlbum.getSelectedItem();
                    // Uses the position as an index into the id list built alongside the album
                    // names. For example, position 2 gives the GalleryMasterID parsed from the
                    // third AlbumList element.
                    selectedAlbumId = arrayListAlbumId.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the camera name is sent, so no id is looked up here.
        spinnerSelectCamera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == -1) {
                    spinnerSelectCamera.setHint("Select Camera");
                    strSelectedCamera = "Select Camera";
                } else {
                    strSelectedCamera = "" + spinnerSelectCamera.getSelectedItem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Like the album spinner, the position indexes the parallel lens id list, and that id is
        // sent as LenseId.
        spinnerSelectLens.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == -1) {
                    spinnerSelectLens.setHint("Select Lenses");
                    strSelectedLenses = "Select Lenses";
                } else {
                    strSelectedLenses = "" + spinnerSelectLens.getSelectedItem();
                    selectedLensId = arrayListLensId.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Holds an ExposureList name, sent as the Exposure parameter.
        spinnerSelectAperture.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == -1) {
                    spinnerSelectAperture.setHint("Select Aperture");
                    strSelectedAperture = "Select Aperture";
                } else {
                    strSelectedAperture = "" + spinnerSelectAperture.getSelectedItem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Holds a ShotOnList name, sent as the Shoton parameter.
        spinnerShutterSpeed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == -1) {
                    spinnerShutterSpeed.setHint("Select Shutter Speed");
                    strSelectedShutterSpeed = "Select Shutter Speed";
                } else {
                    strSelectedShutterSpeed = "" + spinnerShutterSpeed.getSelectedItem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Holds an ISOList name, sent as the Iso parameter.
        spinnerChooseIso.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == -1) {
                    spinnerChooseIso.setHint("Select Iso");
                    strSelectedIso = "Select Iso";
                } else {
                    strSelectedIso = "" + spinnerChooseIso.getSelectedItem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only consulted when the no radio is checked, where it replaces the camera, lens and
        // exposure fields.
        spinnerCoolpix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == -1) {
                    spinnerCoolpix.setHint("Other Camera");
                    strSelectedOtherCamera = "Other Camera";
                } else {
                    strSelectedOtherCamera = "" + spinnerCoolpix.getSelectedItem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // On API 23 and above the storage permission is requested first when read access is
        // missing, and the picker opens later from onRequestPermissionsResult. Otherwise the
        // picker opens at once and its result arrives in onActivityResult under PICK_IMAGE.
        tvBrowseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 0 is the case that onRequestPermissionsResult handles by
                        // opening the picker.
                        requestPermissions(
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    } else {
                        Intent pickIntent = ImagePicker.getPickImageIntent(getActivity(), 0);
                        startActivityForResult(pickIntent, PICK_IMAGE);
                    }
                } else {
                    Intent pickIntent = ImagePicker.getPickImageIntent(getActivity(), 0);
                    startActivityForResult(pickIntent, PICK_IMAGE);
                }
            }
        });

        // Checks the weekly limit, then the fields in a fixed order, and stops at the first
        // failure with a dialog naming it. When every check passes and a connection is reported,
        // the button is disabled and the upload is sent.
        tvImageSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count reaches 0 when the listing reports four photos this week, and it is also 0
                // before any listing has been parsed.
                if (count == 0) {
                    showCustomDialog(getActivity(), "Nikon India", "You can't upload more than four images in a week.", "Ok", "", "UPLOAD4PIC");
                } else {
                    // The yes branch needs the album, a picked image, a description, camera, lens,
                    // aperture, shutter speed and ISO. The no branch needs only the album, image,
                    // description and the other-camera choice.
                    if (radioYes.isChecked()) {
                        if (strSelectedAlbum.equalsIgnoreCase("Select Album")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please Select Album !", "Ok", "", "Image");
                        } else if (etUploadImageName.getText().toString().equalsIgnoreCase("")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please choose image !", "Ok", "", "Image");
                        } else if (etImageDescription.getText().toString().equalsIgnoreCase("")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please Enter Image Description !", "Ok", "", "Text");
                        } else if (strSelectedCamera.equalsIgnoreCase("Select Camera")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please Select Camera !", "Ok", "", "Image");
                        } else if (strSelectedLenses.equalsIgnoreCase("Select Lenses")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please Select Lenses !", "Ok", "", "Image");
                        } else if (strSelectedAperture.equalsIgnoreCase("Select Aperture")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please Select Aperture !", "Ok", "", "Image");
                        } else if (strSelectedShutterSpeed.equalsIgnoreCase("Select Shutter Speed")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please Shutter Speed !", "Ok", "", "Image");
                        } else if (strSelectedIso.equalsIgnoreCase("Select Iso")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please Select Iso !", "Ok", "", "Image");
                        } else {
                            // The connection is checked again at submit time, because it may have
                            // changed since the listing loaded.
                            isInternetPresent = cd.isInternetAvailable();
                            if (isInternetPresent) {
                                // Blocks repeat taps while the upload runs; a refused or
                                // failed upload makes the button clickable again.
                                tvImageSubmit.setClickable(false);
                                AddGalleryPostData();
                            } else {
                                noInternetSnackbar();
                            }
                        }

                    } else {
                        // Same first three checks as the yes branch, then only the other-camera
                        // spinner, since the camera, lens and exposure controls are hidden in this
                        // mode.
                        if (strSelectedAlbum.equalsIgnoreCase("Select Album")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please Select Album !", "Ok", "", "Image");
                        } else if (etUploadImageName.getText().toString().equalsIgnoreCase("")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please choose image !", "Ok", "", "Image");
                        } else if (etImageDescription.getText().toString().equalsIgnoreCase("")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please Enter Image Description !", "Ok", "", "Text");
                        } else if (strSelectedOtherCamera.equalsIgnoreCase("Other Camera")) {
                            showCustomDialog(getActivity(), "Nikon India", "Please Select Other Camera !", "Ok", "", "Image");
                        } else {
                            isInternetPresent = cd.isInternetAvailable();
                            if (isInternetPresent) {
                                tvImageSubmit.setClickable(false);
                                AddGalleryPostData();
                            } else {
                                noInternetSnackbar();
                            }
                        }
                    }
                }
            }
        });

        // The form opens in yes mode, matching the starting value "Yes" of strSelectedRadio and
        // the layout that radioYes's click handler sets.
        radioYes.setChecked(true);
        spinnerCoolpix.setVisibility(View.GONE);
        spinnerSelectCamera.setVisibility(View.VISIBLE);
        spinnerSelectLens.setVisibility(View.VISIBLE);
        cardViewExposure.setVisibility(View.VISIBLE);
        strSelectedRadio = "Yes";
        // Both radios are checked and unchecked by hand in each handler, and each handler also
        // switches which camera controls are visible and what strSelectedRadio holds, so the flag
        // that is sent matches the fields that were validated.
        radioYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               radioYes.setChecked(true);
               radioNo.setChecked(false);
               spinnerCoolpix.setVisibility(View.GONE);
               spinnerSelectCamera.setVisibility(View.VISIBLE);
               spinnerSelectLens.setVisibility(View.VISIBLE);
               cardViewExposure.setVisibility(View.VISIBLE);
                strSelectedRadio = "Yes";
            }
        });

        // No mode shows only the other-camera spinner and hides the camera, lens and exposure
        // card. AddGalleryPostData then sends LenseId 0 and empty exposure, shutter and ISO
        // values.
        radioNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioYes.setChecked(false);
                radioNo.setChecked(true);
                spinnerCoolpix.setVisibility(View.VISIBLE);
                spinnerSelectCamera.setVisibility(View.GONE);
                spinnerSelectLens.setVisibility(View.GONE);
                cardViewExposure.setVisibility(View.GONE);
                strSelectedRadio = "No";
            }
        });

        // Each delete icon only asks for confirmation. Its tag, IMAGE_DELETE_FIRST to
        // IMAGE_DELETE_FOUR, tells onButtonYesClick which slot's UserGalleryID to pass to
        // deleteImage.
        imgDelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(getActivity(), "Nikon India", "Are you sure want to delete?", "Ok", "Cancel", "IMAGE_DELETE_FIRST");
            }
        });
        imgDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(getActivity(), "Nikon India", "Are you sure want to delete?", "Ok", "Cancel", "IMAGE_DELETE_SECOND");
            }
        });
        imgDelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(getActivity(), "Nikon India", "Are you sure want to delete?", "Ok", "Cancel", "IMAGE_DELETE_THIRD");
            }
        });
        imgDelete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(getActivity(), "Nikon India", "Are you sure want to delete?", "Ok", "Cancel", "IMAGE_DELETE_FOUR");
            }
        });
        return rootView;
    }

    /**
     * Binds every view from rootView and creates the lists, helpers and HTTP client. rootView has
     * to be set before this runs.
     */
    private void Initilazation() {
        tvAddImageText = (TextView) rootView.findViewById(R.id.tvAddImageText);
        tvChooseAlbum = (TextView) rootView.findViewById(R.id.tvChooseAlbum);
        tvUploadImageText = (TextView) rootView.findViewById(R.id.tvUploadImageText);
        tvShotonText = (TextView) rootView.findViewById(R.id.tvShotonText);
        tvExposure = (TextView) rootView.findViewById(R.id.tvExposure);
        spinnerChooseAlbum = (MaterialSpinner) rootView.findViewById(R.id.spinnerChooseAlbum);
        spinnerSelectCamera = (MaterialSpinner) rootView.findViewById(R.id.spinnerSelectCamera);
        spinnerSelectLens = (MaterialSpinner) rootView.findViewById(R.id.spinnerSelectLens);
        spinnerSelectAperture = (MaterialSpinner) rootView.findViewById(R.id.spinnerSelectAperture);
        spinnerShutterSpeed = (MaterialSpinner) rootView.findViewById(R.id.spinnerShutterSpeed);
        spinnerChooseIso = (MaterialSpinner) rootView.findViewById(R.id.spinnerChooseIso);
        spinnerCoolpix = (MaterialSpinner) rootView.findViewById(R.id.spinnerCoolpix);
        etUploadImageName = (EditText) rootView.findViewById(R.id.etUploadImageName);
        etImageDescription = (EditText) rootView.findViewById(R.id.etImageDescription);
        tvBrowseImage = (TextView) rootView.findViewById(R.id.tvBrowseImage);
        tvImageSubmit = (TextView) rootView.findViewById(R.id.tvImageSubmit);
        tvAddMorePic = (TextView) rootView.findViewById(R.id.tvAddMorePic);
        nestedScroll = (NestedScrollView) rootView.findViewById(R.id.nestedScroll);
        stateProgressBar = (StateProgressBar) rootView.findViewById(R.id.state_progress_bar);
        cardViewExposure = (CardView) rootView.findViewById(R.id.cardViewExposure);
        tvImagePolicyNoteText = (TextView) rootView.findViewById(R.id.tvImagePolicyNoteText);
        tvPolicyDetails = (TextView) rootView.findViewById(R.id.tvPolicyDetails);

        // The lists start empty here and setListingData appends to them. The spinner adapters are
        // built over these same list objects.
        arrayListLensList = new ArrayList<>();
        arrayListLensName = new ArrayList<>();
        arrayListLensId = new ArrayList<>();

        arrayListCameraName = new ArrayList<>();
        arrayListAlbumList = new ArrayList<>();

        //EXPOSURE
        arrayListExposureList = new ArrayList<>();
        arrayListExposureName = new ArrayList<>();
        arrayListExposureId = new ArrayList<>();

        //ISO
        arrayListIsoList = new ArrayList<>();
        arrayListIsoName = new ArrayList<>();
        arrayListIsoId = new ArrayList<>();

        // SHOT ON
        arrayListShotOnList = new ArrayList<>();
        arrayListShotOnName = new ArrayList<>();
        arrayListShotOnId = new ArrayList<>();

        //AlbumID
        arrayListAlbumId = new ArrayList<>();


        //OtherCameraList
        arrayListOtherCameraList = new ArrayList<>();

        // Helpers built on the host activity: fonts for the labels, the connectivity check and the
        // stored preferences.
        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());
        cordianteaddGallery = (CoordinatorLayout) rootView.findViewById(R.id.cordianteaddGallery);
        client = new AsyncHttpClient();

        progressThumb1 = (ProgressBar) rootView.findViewById(R.id.progressThumb1);
        progressThumb2 = (ProgressBar) rootView.findViewById(R.id.progressThumb2);
        progressThumb3 = (ProgressBar) rootView.findViewById(R.id.progressThumb3);
        progressThumb4 = (ProgressBar) rootView.findViewById(R.id.progressThumb4);

        imgThumb1 = (ImageView) rootView.findViewById(R.id.imgThumb1);
        imgThumb2 = (ImageView) rootView.findViewById(R.id.imgThumb2);
        imgThumb3 = (ImageView) rootView.findViewById(R.id.imgThumb3);
        imgThumb4 = (ImageView) rootView.findViewById(R.id.imgThumb4);

        tvThumnStatus1 = (TextView) rootView.findViewById(R.id.tvThumnStatus1);
        tvThumnStatus2 = (TextView) rootView.findViewById(R.id.tvThumnStatus2);
        tvThumnStatus3 = (TextView) rootView.findViewById(R.id.tvThumnStatus3);
        tvThumnStatus4 = (TextView) rootView.findViewById(R.id.tvThumnStatus4);

        tvAddImagetext1 = (TextView) rootView.findViewById(R.id.tvAddImagetext1);
        tvAddImagetext2 = (TextView) rootView.findViewById(R.id.tvAddImagetext2);
        tvAddImagetext3 = (TextView) rootView.findViewById(R.id.tvAddImagetext3);
        tvAddImagetext4 = (TextView) rootView.findViewById(R.id.tvAddImagetext4);

        tvFourPhotoText = (TextView) rootView.findViewById(R.id.tvFourPhotoText);
        tvNotetext = (TextView) rootView.findViewById(R.id.tvNotetext);
        tvStatustext = (TextView) rootView.findViewById(R.id.tvStatustext);
        radioYes = (RadioButton) rootView.findViewById(R.id.radioYes);
        radioNo = (RadioButton) rootView.findViewById(R.id.radioNo);

        myPreference = new MyPreference(getActivity());
        imgDelete1 = (ImageView) rootView.findViewById(R.id.imgDelete1);
        imgDelete2 = (ImageView) rootView.findViewById(R.id.imgDelete2);
        imgDelete3 = (ImageView) rootView.findViewById(R.id.imgDelete3);
        imgDelete4 = (ImageView) rootView.findViewById(R.id.imgDelete4);
    }

    /**
     * Handles the answer to the storage request made by the browse click. For code 0 the picker
     * opens only when both the read and the write permission were granted; a denial does nothing.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent pickIntent = ImagePicker.getPickImageIntent(getActivity(), 0);
                    startActivityForResult(pickIntent, PICK_IMAGE);
                }
                break;
            }
            // Any other request code reaching this fragment only shows a toast asking the user to
            // enable the permission in settings.
            default:
                Toast.makeText(getActivity(), "Enable the permission of this App in the setting.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGE) {
            try {
                // ImagePicker builds the bitmap from the returned intent. If that or any later
                // step throws, the exception is printed and both encodedString and the name field
                // keep their earlier values.
                Bitmap bitmap = ImagePicker.getImageFromResult(getActivity(), resultCode, data); // Get bitmap from the result data.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect. The whole bitmap is
                // encoded without resizing, so the request grows with the picture's pixel count.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] imageByte = stream.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks; the text is sent exactly as
                // produced.
                encodedString = Base64.encodeToString(imageByte, Base64.DEFAULT);
                String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                // The visible name is the fixed prefix plus the current date and time in the
                // device's default format. The name itself is never sent; only its presence
                // counts.
                etUploadImageName.setText("Gallery_image- " + currentDateTimeString);

                System.out.println("0000000000    " + sizeOf(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bitmap size in bytes, used only for the log line above. Below API 12 it is row bytes times
     * height; for example, a 1000 by 800 ARGB_8888 bitmap has 4000 row bytes, giving 3,200,000.
     */
    protected int sizeOf(Bitmap data) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return data.getRowBytes() * data.getHeight();
        } else {
            return data.getByteCount();
        }
    }

    /**
     * Fetches the albums, camera, lens, exposure, ISO and shot-on lists, plus this week's photos
     * and their count, for the user stored under EMPLOYEE_ID. The form is only filled when the
     * server answers with status success.
     */
    public void getListingData() {
        RequestParams params = new RequestParams();
        params.put("userid", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        // AsyncHttpClient takes the timeout in milliseconds, so 60 * 500 gives 30,000 ms, or 30
        // seconds.
        client.setTimeout(60 * 500);
        // Basic authentication header, built from the value held in CommonApi, added on the shared
        // client before every request.
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "AddGalleryData", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows a non-cancelable loading dialog tagged GETCAMERA, first dismissing any
                // dialog left from an earlier request.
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
                    String strMessage = response.getString("message");
                    System.out.println("bbbbb add gallery" + response);

                    // The response is kept in jsonObjectGalleryData before it is parsed, so it is
                    // saved with the instance state even when parsing fails partway.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        jsonObjectGalleryData = response;
                        setListingData(jsonObjectGalleryData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed listing request only runs the library's default handling, so the form keeps
            // empty spinners and count stays 0.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                // Redirects are turned on for the shared client when the library retries, and they
                // stay on for later requests.
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure and closes whichever loading dialog is current.
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Builds every spinner list and the four thumbnail slots from one listing response. The parse
     * runs in order inside a single try, so a missing key or wrong type stops it at that point;
     * any steps after it, including adapter setup and the step bar, are skipped, and the exception
     * is only printed.
     */
    private void setListingData(JSONObject response) {
        try {
            JSONArray jsonArrayCameraName = response.getJSONArray("CameraList");
            JSONArray jsonArrayLenselist = response.getJSONArray("LensList");
            JSONArray jsonArrayOtherCameraList = response.getJSONArray("OtherCameraList");
            JSONArray jsonArrayAlbumList = response.getJSONArray("AlbumList");
            //Exposure
            JSONArray jsonArrayExposureList = response.getJSONArray("ExposureList");
            //iso
            JSONArray jsonArrayIsoList = response.getJSONArray("ISOList");
            //shot on
            JSONArray jsonArrayShotOnList = response.getJSONArray("ShotOnList");
            //FOUR Images
            JSONArray jsonArrayUserGalleryDataList = response.getJSONArray("UserGallerDataList");
            // For example, a count of 1 gives count = 3 and the text "You can add 3 more images in
            // this week"; a count of 3 gives the singular form, and 4 gives the no-more text.
            totalImageCount = response.getInt("UserGalleryDataCount");
            count = 4 - totalImageCount;
            if (count == 0) {
                tvAddMorePic.setText("You can add no more image in this week");
            } else if (count == 1) {
                tvAddMorePic.setText("You can add " + String.valueOf(4 - totalImageCount) + " more image in this week");
            } else {
                tvAddMorePic.setText("You can add " + String.valueOf(4 - totalImageCount) + " more images in this week");
            }

            // The lists are appended to, not cleared, and the JSON arrays are read in the order
            // the server sends them.
            for (int i = 0; i < jsonArrayCameraName.length(); i++) {
                JSONObject jsonObjectCameraName = jsonArrayCameraName.getJSONObject(i);
                arrayListCameraName.add(jsonObjectCameraName.getString("CameraName"));
            }

            for (int i = 0; i < jsonArrayLenselist.length(); i++) {
                JSONObject jsonObjectLenselist = jsonArrayLenselist.getJSONObject(i);
                LensesListModel lensesListModel = new LensesListModel();
                lensesListModel.setlenseId(jsonObjectLenselist.getInt("LenseId"));
                lensesListModel.setlenseName(jsonObjectLenselist.getString("LenseName"));
                lensesListModel.setlenseType(jsonObjectLenselist.getString("LenseType"));

                // The lens id and name are added at the same index, which keeps the lens spinner's
                // position lookup valid.
                arrayListLensId.add(jsonObjectLenselist.getInt("LenseId"));
                arrayListLensName.add(jsonObjectLenselist.getString("LenseName"));
                arrayListLensList.add(lensesListModel);
            }

            for (int i = 0; i < jsonArrayOtherCameraList.length(); i++) {
                JSONObject jsonObjectOtherCameraList = jsonArrayOtherCameraList.getJSONObject(i);
                arrayListOtherCameraList.add(jsonObjectOtherCameraList.getString("CameraName"));
            }

            // GalleryName fills the album spinner and GalleryMasterID goes to the parallel id list
            // at the same index.
            for (int i = 0; i < jsonArrayAlbumList.length(); i++) {
                JSONObject jsonObjectAlbumList = jsonArrayAlbumList.getJSONObject(i);
                arrayListAlbumList.add(jsonObjectAlbumList.getString("GalleryName"));
                arrayListAlbumId.add(jsonObjectAlbumList.getInt("GalleryMasterID"));
            }

            //Exposure
            for (int i = 0; i < jsonArrayExposureList.length(); i++) {
                JSONObject jsonObjectExposureList = jsonArrayExposureList.getJSONObject(i);
                UploadImageExposureNameList uploadImageExposureNameList = new UploadImageExposureNameList();
                uploadImageExposureNameList.setexposureId(jsonObjectExposureList.getInt("ExposureId"));
                uploadImageExposureNameList.setexposureName(jsonObjectExposureList.getString("ExposureName"));

                arrayListExposureId.add(jsonObjectExposureList.getInt("ExposureId"));
                arrayListExposureName.add(jsonObjectExposureList.getString("ExposureName"));
                arrayListExposureList.add(uploadImageExposureNameList);
            }

            // ISO
            for (int i = 0; i < jsonArrayIsoList.length(); i++) {
                JSONObject jsonObjectIsoList = jsonArrayIsoList.getJSONObject(i);
                UploadImageIsoList uploadImageIsoList = new UploadImageIsoList();
                uploadImageIsoList.setisoId(jsonObjectIsoList.getInt("IsoID"));
                uploadImageIsoList.setisoName(jsonObjectIsoList.getString("IsoName"));

                arrayListIsoId.add(jsonObjectIsoList.getInt("IsoID"));
                arrayListIsoName.add(jsonObjectIsoList.getString("IsoName"));
                arrayListIsoList.add(uploadImageIsoList);
            }

            //SHOT ON
            for (int i = 0; i < jsonArrayShotOnList.length(); i++) {
                JSONObject jsonObjectShotOnList = jsonArrayShotOnList.getJSONObject(i);
                UploadImageShotOnList uploadImageShotOnList = new UploadImageShotOnList();
                uploadImageShotOnList.setshotOnId(jsonObjectShotOnList.getInt("ShotonID"));
                uploadImageShotOnList.setshotOnName(jsonObjectShotOnList.getString("ShotOnName"));

                arrayListShotOnId.add(jsonObjectShotOnList.getInt("ShotonID"));
                arrayListShotOnName.add(jsonObjectShotOnList.getString("ShotOnName"));
                arrayListShotOnList.add(uploadImageShotOnList);
            }

            //4 IMAGES DATA
            for (int i = 0; i < jsonArrayUserGalleryDataList.length(); i++) {
                // Element i fills slot i + 1: its thumbnail URL, status and UserGalleryID are
                // stored, the slot's add label is hidden, and setThumbImage shows it. Elements
                // past the fourth match no slot and are ignored.
                if (jsonArrayUserGalleryDataList != null && jsonArrayUserGalleryDataList.length() > 0) {
                    if (i == 0) {
                        strThumbImage1 = jsonArrayUserGalleryDataList.getJSONObject(0).getString("Gallery_Thumb_Img");
                        strThumbStatus1 = jsonArrayUserGalleryDataList.getJSONObject(0).getString("ApprovedorRejectStatus");
                        mThumbStatus1 = jsonArrayUserGalleryDataList.getJSONObject(0).getInt("ApprovedorReject");
                        mUserGalleryId1 = jsonArrayUserGalleryDataList.getJSONObject(0).getInt("UserGalleryID");
                        tvAddImagetext1.setVisibility(View.GONE);
                        setThumbImage(1, strThumbImage1, strThumbStatus1, mThumbStatus1);
                    }
                    if (i == 1) {
                        strThumbImage2 = jsonArrayUserGalleryDataList.getJSONObject(1).getString("Gallery_Thumb_Img");
                        strThumbStatus2 = jsonArrayUserGalleryDataList.getJSONObject(1).getString("ApprovedorRejectStatus");
                        mThumbStatus2 = jsonArrayUserGalleryDataList.getJSONObject(1).getInt("ApprovedorReject");
                        mUserGalleryId2 = jsonArrayUserGalleryDataList.getJSONObject(1).getInt("UserGalleryID");
                        tvAddImagetext2.setVisibility(View.GONE);
                        System.out.println("tttttt  22  " + strThumbImage2);
                        setThumbImage(2, strThumbImage2, strThumbStatus2, mThumbStatus2);
                    }
                    if (i == 2) {
                        strThumbImage3 = jsonArrayUserGalleryDataList.getJSONObject(2).getString("Gallery_Thumb_Img");
                        strThumbStatus3 = jsonArrayUserGalleryDataList.getJSONObject(2).getString("ApprovedorRejectStatus");
                        mThumbStatus3 = jsonArrayUserGalleryDataList.getJSONObject(2).getInt("ApprovedorReject");
                        mUserGalleryId3 = jsonArrayUserGalleryDataList.getJSONObject(2).getInt("UserGalleryID");
                        tvAddImagetext3.setVisibility(View.GONE);
                        System.out.println("tttttt  33  " + strThumbImage3);
                        setThumbImage(3, strThumbImage3, strThumbStatus3, mThumbStatus3);
                    }
                    if (i == 3) {
                        strThumbImage4 = jsonArrayUserGalleryDataList.getJSONObject(3).getString("Gallery_Thumb_Img");
                        strThumbStatus4 = jsonArrayUserGalleryDataList.getJSONObject(3).getString("ApprovedorRejectStatus");
                        mThumbStatus4 = jsonArrayUserGalleryDataList.getJSONObject(3).getInt("ApprovedorReject");
                        mUserGalleryId4 = jsonArrayUserGalleryDataList.getJSONObject(3).getInt("UserGalleryID");
                        tvAddImagetext4.setVisibility(View.GONE);
                        System.out.println("tttttt  44  " + strThumbImage4);
                        setThumbImage(4, strThumbImage4, strThumbStatus4, mThumbStatus4);
                    }
                }
            }

            //Album
            arrayAdapterAlbum = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListAlbumList);
            // Each spinner gets an adapter over its name list and a hint; the hint text is the
            // same placeholder that the listener and the submit check use.
            arrayAdapterAlbum.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerChooseAlbum.setHint("Select Album");
            spinnerChooseAlbum.setAdapter(arrayAdapterAlbum);

            //OtherCamera
            arrayAdapterOtherCamera = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListOtherCameraList);
            arrayAdapterOtherCamera.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCoolpix.setHint("Other Camera");
            spinnerCoolpix.setAdapter(arrayAdapterOtherCamera);

            //Camera
            arrayAdapterCamera = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListCameraName);
            arrayAdapterCamera.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSelectCamera.setHint("Select Camera");
            spinnerSelectCamera.setAdapter(arrayAdapterCamera);

            //Lense
            arrayAdapterLens = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListLensName);
            arrayAdapterLens.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSelectLens.setHint("Select Lenses");
            spinnerSelectLens.setAdapter(arrayAdapterLens);

            //Exposure
            arrayAdapterExposure = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListExposureName);
            arrayAdapterExposure.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSelectAperture.setHint("Select Aperture");
            spinnerSelectAperture.setAdapter(arrayAdapterExposure);

            //Shut on
            arrayAdapterShotOn = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListShotOnName);
            arrayAdapterShotOn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerShutterSpeed.setHint("Select Shutter Speed");
            spinnerShutterSpeed.setAdapter(arrayAdapterShotOn);

            //Iso
            arrayAdapterIso = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListIsoName);
            arrayAdapterIso.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerChooseIso.setHint("Select Iso");
            spinnerChooseIso.setAdapter(arrayAdapterIso);

            //Status progress

            if (totalImageCount == 1) {
                // Counts 1 to 4 mark that many steps done; 0 and any value outside 1 to 4 show
                // step ZERO.
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
            } else if (totalImageCount == 2) {
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
            } else if (totalImageCount == 3) {
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
            } else if (totalImageCount == 4) {
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
            } else {
                stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ZERO);
            }
        } catch (Exception e) {
            // Any parse or view error ends up here; the form stays as far as it had been filled.
            e.printStackTrace();
        }
    }

    /**
     * Stores the whole last listing as JSON text so that onCreate can rebuild the form without a
     * request after the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (jsonObjectGalleryData != null) {
            outState.putString("ADD_GALLERY_DATA", jsonObjectGalleryData.toString());
        }
    }

    /**
     * Shows slot num's progress bar, status label, status colour and delete icon, then has Glide
     * load the thumbnail URL into that slot. The four branches are the same apart from the views
     * they use.
     */
    private void setThumbImage(int num, String thumb, String strThumbStatus, int thumbStatus) {
        System.out.println("oooooo   " + num + "   " + thumb);
        if (num == 1) {
            progressThumb1.setVisibility(View.VISIBLE);
            tvThumnStatus1.setVisibility(View.VISIBLE);
            imgDelete1.setVisibility(View.VISIBLE);
            tvThumnStatus1.setText(statusText(thumbStatus));
            tvThumnStatus1.setTextColor(Color.parseColor(statusColor(thumbStatus)));
            // Glide loads the URL into the slot's ImageView with the gallery_noimage drawable on
            // error, caches the source data on disk, requests a 1000 by 1000 size and skips the
            // fade animation.
            Glide.with(getActivity()).load(thumb)
                    .error(R.drawable.gallery_noimage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(1000, 1000)
                    .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                // Both callbacks hide the progress bar. Returning false lets Glide go on with its
                // default handling, which shows the error drawable or the loaded image.
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressThumb1.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressThumb1.setVisibility(View.GONE);
                    return false;
                }
            }).into(imgThumb1);
        } else if (num == 2) {
            progressThumb2.setVisibility(View.VISIBLE);
            tvThumnStatus2.setVisibility(View.VISIBLE);
            imgDelete2.setVisibility(View.VISIBLE);
            tvThumnStatus2.setText(statusText(thumbStatus));
            tvThumnStatus2.setTextColor(Color.parseColor(statusColor(thumbStatus)));
            Glide.with(getActivity()).load(thumb)
                    .error(R.drawable.gallery_noimage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(1000, 1000)
                    .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressThumb2.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressThumb2.setVisibility(View.GONE);
                    return false;
                }
            }).into(imgThumb2);
        } else if (num == 3) {
            progressThumb3.setVisibility(View.VISIBLE);
            tvThumnStatus3.setVisibility(View.VISIBLE);
            imgDelete3.setVisibility(View.VISIBLE);
            tvThumnStatus3.setText(statusText(thumbStatus));
            tvThumnStatus3.setTextColor(Color.parseColor(statusColor(thumbStatus)));
            Glide.with(getActivity()).load(thumb)
                    .error(R.drawable.gallery_noimage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(1000, 1000)
                    .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressThumb3.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressThumb3.setVisibility(View.GONE);
                    return false;
                }
            }).into(imgThumb3);
        } else {
            // Covers num 4 and any value other than 1 to 3.
            progressThumb4.setVisibility(View.VISIBLE);
            tvThumnStatus4.setVisibility(View.VISIBLE);
            imgDelete4.setVisibility(View.VISIBLE);
            tvThumnStatus4.setText(statusText(thumbStatus));
            tvThumnStatus4.setTextColor(Color.parseColor(statusColor(thumbStatus)));
            Glide.with(getActivity()).load(thumb)
                    .error(R.drawable.gallery_noimage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(1000, 1000)
                    .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressThumb4.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressThumb4.setVisibility(View.GONE);
                    return false;
                }
            }).into(imgThumb4);
        }
    }

    /**
     * Posts the upload form. The yes/no flag decides whether the camera, lens and exposure fields
     * or the other-camera choice are sent. The picked image goes as Base64 text under
     * gallery_image, and the album and lens ids come from the spinner lookups.
     */
    public void AddGalleryPostData() {
        RequestParams params = new RequestParams();
        // Prints every parameter to standard output before sending, including the full Base64
        // image text.
        System.out.println("pppppp  empid  " + myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        System.out.println("pppppp  Description  " + etImageDescription.getText().toString());
        System.out.println("pppppp  ShotonByNikonorNot  " + strSelectedRadio);
        if (radioYes.isChecked()) {
            System.out.println("pppppp  CameraName  " + strSelectedCamera);
            System.out.println("pppppp  LenseId  " + selectedLensId);
            System.out.println("pppppp  Exposure  " + strSelectedAperture);
            System.out.println("pppppp  Shoton  " + strSelectedShutterSpeed);
            System.out.println("pppppp  Iso  " + strSelectedIso);
        } else {
            System.out.println("pppppp  CameraName  " + strSelectedOtherCamera);
            System.out.println("pppppp  LenseId  0");
            System.out.println("pppppp  Exposure  ");
            System.out.println("pppppp  Shoton  ");
            System.out.println("pppppp  Iso  ");
        }
        System.out.println("pppppp  GalleryMasterID  " + selectedAlbumId);
        System.out.println("pppppp  gallery_image  " + encodedString);

        params.put("emp_id", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        params.put("Description", etImageDescription.getText().toString());
        params.put("ShotonByNikonorNot", strSelectedRadio);

        // In no mode LenseId is sent as 0 and Exposure, Shoton and Iso as empty strings, so the
        // server always receives the same set of keys.
        if (radioYes.isChecked()) {
            params.put("CameraName", strSelectedCamera);
            params.put("LenseId", selectedLensId);
            params.put("Exposure", strSelectedAperture);
            params.put("Shoton", strSelectedShutterSpeed);
            params.put("Iso", strSelectedIso);
        } else {
            params.put("CameraName", strSelectedOtherCamera);
            params.put("LenseId", 0);
            params.put("Exposure", "");
            params.put("Shoton", "");
            params.put("Iso", "");
        }

        params.put("GalleryMasterID", selectedAlbumId);
        params.put("gallery_image", encodedString);
        // Same 30-second timeout and Basic authentication header as the listing request, set again
        // on the shared client.
        client.setTimeout(60 * 500);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrl + "UploadUserGallery", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the loading dialog tagged ADDGALLERY, replacing any earlier one.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "ADDGALLERY");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "ADDGALLERY");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("Response Add Image " + response);
                try {
                    String strMessage = response.getString("message");

                    // Success shows the server's message with the UPLOADIMAGEOK tag, whose Ok
                    // reloads the fragment. The submit button stays disabled until then, which
                    // blocks a second upload.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        showCustomDialog(getActivity(), "Nikon India", "" + strMessage, "Ok", "", "UPLOADIMAGEOK");
                    } else {
                        // Any other status is a refusal: the button is enabled again so the user
                        // can fix the form and resubmit.
                        tvImageSubmit.setClickable(true);
                        showCustomDialog(getActivity(), "Nikon India", "" + strMessage, "Ok", "", "UPLOADIMAGEERROR");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The button is enabled again before the message is read, so it recovers even when
                // the error body cannot be read. If errorResponse is null or has no message, the
                // exception is printed and no dialog is shown.
                tvImageSubmit.setClickable(true);
                try {
                    String strMessage = errorResponse.getString("message");
                    showCustomDialog(getActivity(), "Nikon India", "" + strMessage, "Ok", "", "UPLOADIMAGEERROR");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
        // Pops this screen off the back stack, then adds a new AddGalleryFragment in its place.
        // The new instance has no saved state, so its onCreateView fetches the listing again and
        // shows the updated photos and count.
        if (from.equalsIgnoreCase("UPLOADIMAGEOK")) {
            removeFragment();
            customDialog.dismiss();
            AddGalleryFragment fragment = new AddGalleryFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.frame, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

        if (from.equalsIgnoreCase("DELETE_IMAGE_SUCCESS")) {
            removeFragment();
            customDialog.dismiss();
            AddGalleryFragment fragment = new AddGalleryFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.frame, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

        // Each confirmation tag sends the UserGalleryID stored for its slot by setListingData.
        if (from.equalsIgnoreCase("IMAGE_DELETE_FIRST")) {
            customDialog.dismiss();
            deleteImage(mUserGalleryId1);
        }

        if (from.equalsIgnoreCase("IMAGE_DELETE_SECOND")) {
            customDialog.dismiss();
            deleteImage(mUserGalleryId2);
        }

        if (from.equalsIgnoreCase("IMAGE_DELETE_THIRD")) {
            customDialog.dismiss();
            deleteImage(mUserGalleryId3);
        }

        if (from.equalsIgnoreCase("IMAGE_DELETE_FOUR")) {
            customDialog.dismiss();
            deleteImage(mUserGalleryId4);
        }
    }

    /**
     * Commits a transaction that removes a newly created AddGalleryFragment, then pops the top
     * back-stack entry. popBackStack is queued, so it runs after this commit and before the
     * replace that onButtonYesClick commits next.
     */
    private void removeFragment() {
        AddGalleryFragment fragment = new AddGalleryFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(fragment);
        ft.commit();
        fragmentManager.popBackStack();
    }

    /**
     * Sends a GET with the slot's UserGalleryID and the stored user id. Only a response with
     * status success leads to a reload, through the DELETE_IMAGE_SUCCESS tag.
     */
    public void deleteImage(int userGalleryId) {
        RequestParams params = new RequestParams();
        params.put("UserGalleryID", userGalleryId);
        params.put("UserID", myPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        client.setTimeout(60 * 500);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        // The endpoint path ends in "?" and the library appends the parameters as a query string.
        client.get(getActivity(), CommonApi.apiMainUrl + "DeleteUserGallery?", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    // Shows the loading dialog tagged DELETE_IMAGE, replacing any earlier one.
                    mLoginView.show(getFragmentManager(), "DELETE_IMAGE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "DELETE_IMAGE");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String strMessage = response.getString("message");

                    if (response.getString("status").equalsIgnoreCase("success")) {
                        showCustomDialog(getActivity(), "Nikon Alert !", "" + strMessage, "Ok", "", "DELETE_IMAGE_SUCCESS");
                    } else {
                        // A refusal shows the server's message with DELETE_IMAGE_FAILURE.
                        // onButtonYesClick has no branch for that tag, so the screen stays as it
                        // is.
                        showCustomDialog(getActivity(), "Nikon Alert !", strMessage, "Ok", "", "DELETE_IMAGE_FAILURE");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed delete request only runs the library's default handling; the loading dialog
            // still closes in onFinish.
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
     * Long snackbar with the no_internet string on the page's coordinator layout, so it appears
     * over this screen.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteaddGallery, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        // Finds the snackbar's own text view by its Material id to make the message text white.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }

    /**
     * 0 is Pending, 2 is Rejected, and every other value, including unknown ones, is Approved.
     * statusColor uses the same split, so change both together.
     */
    private String statusText(int status) {
        String strStatus = "";
        if (status == 0) {
            strStatus = "Pending";
        } else if (status == 2) {
            strStatus = "Rejected";
        } else {
            strStatus = "Approved";
        }
        return strStatus;
    }

    /**
     * Colour for each status, in the same split as statusText. The strings must be in a form
     * Color.parseColor accepts, or it throws.
     */
    private String statusColor(int status) {
        String strColor = "";
        if (status == 0) {
            strColor = "#000000";
        } else if (status == 2) {
            strColor = "#e12723";
        } else {
            strColor = "#1f9f11";
        }
        return strColor;
    }
}
