/*
 * Shows a contest challenge image and lets the user pick a photo, send it with a title and
 * description, and return home once the server accepts it. A photo comes either from the device
 * picker (onActivityResult) or from a server gallery popup (ChoseImage, getGalleryImages, then
 * urlToImageConverter). Both paths turn the bitmap into a Base64 PNG and call openDialog, which
 * validates the text and calls uploadChallengeImage. The server's reply opens a custom dialog
 * whose tag returns through onButtonYesClick. The shared HTTP client, the single loading view
 * mLoginView and the fields encodedString and image are reused across these calls.
 */
package com.belvelia.india.Fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.GalleryImagesAdapter;
import com.belvelia.india.Model.GalleryImagesDataModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomDialog;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.ImagePicker;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseDialogFragment so that showCustomDialog can report the user's button press back
 * through the overridden onButtonYesClick, keyed by a tag string.
 */
public class ContestChalengeUploadImage extends BaseDialogFragment
{
    private View rootView;
    private TextView tvChallenge, tvPhotographerText, tvPhotographerTextSecond, tvText;
    private ImageView imgChallange;
    private TextView tvUpload, tvUploadGallery, tvNodata;
    private ProgressBar progress;
    private CustomFont customFont;
    private CoordinatorLayout cordianteContestUploadimage;
    private ConnectionDetector cd;
    /**
     * Refreshed from the connectivity check right before each network call, so an earlier value
     * never decides a later request.
     */
    private Boolean isInternetPresent = false;
    /**
     * encodedString is overwritten by both photo paths with the latest Base64 PNG; strTitle holds
     * the TITLE argument that prefills the dialog's title field.
     */
    private String strChallenegImage, encodedString = "", strTitle;
    /**
     * Written by urlToImageConverter on its background thread and read back in its onPostExecute
     * on the main thread.
     */
    private Bitmap image = null;
    /**
     * One client serves both the upload and the gallery request, so each of them sets its own
     * timeout and Authorization header just before sending.
     */
    private AsyncHttpClient client;
    /**
     * A single loading view is shared by both request handlers; onStart replaces any view still
     * showing, and onFinish dismisses it.
     */
    private CatLoadingView mLoginView;
    /**
     * Request code for the device picker, matched again in onActivityResult.
     */
    private static int PICK_IMAGE = 99;
    private MyPreference myPreference;
    private PopupWindow popupWindow;

    private GridLayoutManager mLayoutManager;
    private GalleryImagesAdapter galleryImagesAdapter;
    private RecyclerView rvGalleryPic;
    private ArrayList<GalleryImagesDataModel> arrayImages;
    private int loadFragmentType = 0;
    /**
     * Filled with fixed values, plus the user id from preferences, in ChoseImage before the
     * gallery request reads them.
     */
    private int galleryCatId, galleryId, userId, mentorId, userProfileType;
    private String strCatType;

    /**
     * Sets the host activity's toolbar, binds views and fonts, and wires the two pick buttons. It
     * also starts loading the challenge image. The cast assumes the fragment is hosted by
     * MainActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MainActivity) getActivity()).tv_title.setText("CONTEST");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses an existing view instead of inflating a second copy.
        if (getView() != null)
        {
            rootView = getView();
        }
        else
        {
            rootView = inflater.inflate(R.layout.fragment_contest_challenge_upload_image, container, false);
        }

        // The fragment must be created with an arguments bundle, or getArguments() returns null
        // and this line throws. IMAGE_PATH is appended to the image base URL below, and TITLE
        // prefills the upload dialog.
        strChallenegImage = getArguments().getString("IMAGE_PATH");
        strTitle = getArguments().getString("TITLE");
        tvChallenge = (TextView) rootView.findViewById(R.id.tvChallenge);
        tvPhotographerText = (TextView) rootView.findViewById(R.id.tvPhotographerText);
        tvPhotographerTextSecond = (TextView) rootView.findViewById(R.id.tvPhotographerTextSecond);
        tvText = (TextView) rootView.findViewById(R.id.tvText);
        imgChallange = (ImageView) rootView.findViewById(R.id.imgChallange);
        tvUpload = (TextView) rootView.findViewById(R.id.tvUpload);
        tvUploadGallery = (TextView) rootView.findViewById(R.id.tvUploadGallery);
        customFont = new CustomFont(getActivity());
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        myPreference = new MyPreference(getActivity());
        client = new AsyncHttpClient();
        cd = new ConnectionDetector(getActivity());
        cordianteContestUploadimage = (CoordinatorLayout) rootView.findViewById(R.id.cordianteContestUploadimage);

        tvChallenge.setTypeface(customFont.setLobsterRegular());

        tvPhotographerText.setTypeface(customFont.setOpenSansRegular());
        tvPhotographerTextSecond.setTypeface(customFont.setOpenSansRegular());

        tvText.setTypeface(customFont.setOpenSansExtraBold());
        tvUpload.setTypeface(customFont.setOpenSansSemiBold());
        tvUploadGallery.setTypeface(customFont.setOpenSansSemiBold());

        // Opens the server gallery popup instead of the device picker.
        tvUploadGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ChoseImage();
            }
        });

        // Loads the challenge picture, limited to 1000×1000, and caches the source data. Both
        // listener callbacks hide the spinner and return false, so Glide still sets either the
        // image or the gallery_noimage error drawable itself.
        Glide.with(getActivity()).load(CommonApi.apiIAMNIKONImageURL + strChallenegImage).error(R.drawable.gallery_noimage).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(1000, 1000).dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
            {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
            {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(imgChallange);

        // Device path: the picker's result comes back to onActivityResult under PICK_IMAGE.
        tvUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent chooseImageIntent = ImagePicker.getPickImageIntent(getActivity(), 0);
                    startActivityForResult(chooseImageIntent, PICK_IMAGE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Turns the picked bitmap into PNG bytes and Base64 text, then opens the title and description
     * dialog. If getImageFromResult yields null, for example after a cancel, compress throws and
     * the catch swallows it, so no dialog opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's code is handled here; any other code goes to super alone.
        if (requestCode == PICK_IMAGE)
        {
            try
            {
                Bitmap pickedImage = ImagePicker.getImageFromResult(getActivity(), resultCode, data);

                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 does not change the output.
                pickedImage.compress(Bitmap.CompressFormat.PNG, 100, stream);

                final byte[] byteArray = stream.toByteArray();
                // Base64.DEFAULT breaks lines every 76 characters; the result is kept in the field
                // and also handed to the dialog.
                encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);

                openDialog(pickedImage, encodedString);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one form field named json that holds the user's e-mail from preferences, the
     * description, the title (sent as type) and the Base64 image. A status of "success", in any
     * letter case, opens a dialog tagged IMAGE_UPLOAD_SUCCESS, which onButtonYesClick turns into
     * navigation. Any other status shows the server message under the failure tag.
     */
    public void uploadChallengeImage(String encodedString, String title, String description)
    {
        RequestParams mParams = new RequestParams();
        JSONObject mJsonObject = new JSONObject();
        // If a put throws, the exception is swallowed and the request is still sent with whatever
        // was already added.
        try
        {
            mJsonObject.put("email_id", myPreference.getStringFromPreference("EMPLOYEE_EMAIL_ID", ""));
            mJsonObject.put("description", description);
            mJsonObject.put("type", title);
            mJsonObject.put("image", encodedString);
            mParams.put("json", mJsonObject);
        }
        catch (Exception e)
        {
        }

        // The timeout is 30 × 1000 = 30000 ms.
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiIAmNikonBasicAuth);
        client.post(getActivity(), CommonApi.apiMainUrlSecond + "chanllenge_up.php?", mParams, new JsonHttpResponseHandler() {
            @Override
            public void onStart()
            {
                super.onStart();

                // Keeps at most one loading view on screen: an older one is dismissed before a
                // fresh one is shown, non-cancelable.
                if (mLoginView == null)
                {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "EDITPROFILEIMAGE");
                    mLoginView.setCancelable(false);
                }
                else
                {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "EDITPROFILEIMAGE");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                super.onSuccess(statusCode, headers, response);
                try
                {
                    // Both message and status must be present. If either key is missing, a
                    // JSONException is printed, no dialog appears, and onFinish still removes the
                    // loader.
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success"))
                    {
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "IMAGE_UPLOAD_SUCCESS");
                    }
                    else
                    {
                        showCustomDialog(getActivity(), "Nikon India", "" + message, "Ok", "", "IMAGE_UPLOAD_FALIED");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Network or HTTP failures only reach super, so the user sees the loader vanish with
            // no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo)
            {
                super.onRetry(retryNo);
                // Turns on redirect following in the shared client for later attempts, which also
                // covers the other request.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Runs after success or failure, so the loader opened in onStart is removed in
                // either case.
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Queues a DownloadManager request into the public Download directory under the fixed name
     * fileName.jpg. It is allowed over Wi-Fi or mobile data, but not while roaming.
     */
    public void downloadFile(String strImage)
    {
        // Creates a folder under the external storage root if it does not exist; the request below
        // writes to the public Downloads directory.
        File direct = new File(Environment.getExternalStorageDirectory() + "/Nikon");

        if (!direct.exists())
        {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        // strImage must be an absolute http or https URL; DownloadManager.Request rejects other
        // schemes with IllegalArgumentException.
        Uri downloadUri = Uri.parse(strImage);

        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false)
                .setTitle("Demo").setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "fileName.jpg");

        // The returned download id is not kept; the system service carries out the download on its
        // own, apart from this fragment.
        mgr.enqueue(request);
    }

    /**
     * Builds a screen-sized popup with a two-column grid of the user's server gallery. It starts
     * the gallery fetch and sets a tap handler that fetches the chosen thumbnail and opens the
     * upload dialog. Each call inflates a new layout and a new list.
     */
    private void ChoseImage()
    {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.user_gallery_popup, (ViewGroup) rootView.findViewById(R.id.llTopView));

        // Fixed query values: category 0 is sent as GalleryMasterId, and strCatType and mentorId
        // are copied into every model built from the response.
        galleryCatId = 0;
        strCatType = "user";
        galleryId = 1;
        mentorId = 0;
        userProfileType = 1;

        rvGalleryPic = (RecyclerView) layout.findViewById(R.id.rvGalleryPic);
        tvNodata = (TextView) layout.findViewById(R.id.tvNodata);
        arrayImages = new ArrayList<GalleryImagesDataModel>();
        TextView tvCancelTitle = (TextView) layout.findViewById(R.id.cancel_title);

        tvCancelTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
            }
        });

        // The id is stored as text. If the preference is missing, the empty default makes parseInt
        // throw NumberFormatException, which nothing here catches.
        userId = Integer.parseInt(myPreference.getStringFromPreference("EMPLOYEE_ID", ""));

        // Without a connection the popup still opens, but it stays empty and a snackbar explains
        // why.
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent)
        {
            getGalleryImages();
        }
        else
        {
            noInternetSnackbar();
        }

        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvGalleryPic.setLayoutManager(mLayoutManager);
        rvGalleryPic.setItemAnimator(new DefaultItemAnimator());

        popupWindow = new PopupWindow(layout);
        popupWindow.setWidth(width);
        // Leaves 20 px of the screen height uncovered; on a 1920 px tall display the popup is 1900
        // px.
        popupWindow.setHeight(height - 20);
        // A focusable popup receives key events such as back, which dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // =================Click Event Of Images=========================//

        rvGalleryPic.addOnItemTouchListener(new GalleryImagesAdapter.RecyclerTouchListener(getActivity(), rvGalleryPic, new GalleryImagesAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position)
            {
                // position indexes arrayImages, the same list the adapter shows. The thumbnail URL
                // is fetched here, not the big image.
                GalleryImagesDataModel model = arrayImages.get(position);

                new urlToImageConverter().execute(model.getgalleryThumbImage());

                // The popup closes at once while the fetch continues in the background; the dialog
                // appears only if the decode succeeds.
                popupWindow.dismiss();
            }

            @Override
            public void onLongClick(View view, int position)
            {
            }
        }));
    }

    /**
     * GETs UserGallery on the main API with GalleryMasterId and UserId, using that API's own Basic
     * credentials. A success status with a non-empty galleryList fills arrayImages and attaches a
     * new adapter. An empty list or any other status shows the "No Pic Available" text instead.
     */
    private void getGalleryImages()
    {
        RequestParams mParamsGalleryImges = new RequestParams();
        mParamsGalleryImges.put("GalleryMasterId", galleryCatId);
        mParamsGalleryImges.put("UserId", userId);

        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "UserGallery", mParamsGalleryImges, new JsonHttpResponseHandler() {
            @Override
            public void onStart()
            {
                super.onStart();
                if (mLoginView == null)
                {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETGALLERYIMAGE");
                    mLoginView.setCancelable(false);
                }
                else
                {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETGALLERYIMAGE");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                super.onSuccess(statusCode, headers, response);
                try
                {
                    // Empties the list before refilling it, so entries from an earlier response
                    // are not repeated.
                    if (arrayImages.size() > 0)
                    {
                        arrayImages.clear();
                    }
                    // The message value is discarded, but the key is still required: without it,
                    // getString throws and the whole parse stops.
                    response.getString("message");

                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success"))
                    {

                        JSONArray data = response.getJSONArray("galleryList");
                        if (data.length() > 0)
                        {
                            tvNodata.setVisibility(View.GONE);
                            rvGalleryPic.setVisibility(View.VISIBLE);
                            for (int i = 0; i < data.length(); i++)
                            {
                                // A missing key in entry i throws JSONException and ends the loop.
                                // Entries 0 to i-1 stay in the list, but the adapter is never set,
                                // so nothing is shown.
                                JSONObject imageObject = data.getJSONObject(i);
                                final GalleryImagesDataModel model = new GalleryImagesDataModel();
                                // Each thumbnail URL is also passed to downloadFile, so a list of
                                // n images queues n downloads.
                                downloadFile(imageObject.getString("Gallery_Thumb_Img"));
                                model.setgalleryUserId(imageObject.getInt("UserGalleryID"));
                                model.setgalleryImagesId(imageObject.getInt("GalleryMasterId"));
                                model.setgalleryTitle(imageObject.getString("Gallery_Title"));
                                model.setgalleryThumbImage(imageObject.getString("Gallery_Thumb_Img"));
                                model.setgalleryBigImage(imageObject.getString("Gallery_Big_Img"));
                                model.setgalleryName(imageObject.getString("GalleryName"));
                                model.setcatType(strCatType);
                                model.setmentorId(mentorId);
                                arrayImages.add(model);
                            }
                            // A new adapter is built on each successful response and gets this
                            // fragment as its third argument.
                            galleryImagesAdapter = new GalleryImagesAdapter(getActivity(), arrayImages, ContestChalengeUploadImage.this);
                            rvGalleryPic.setAdapter(galleryImagesAdapter);

                        }
                        else
                        {
                            tvNodata.setVisibility(View.VISIBLE);
                            rvGalleryPic.setVisibility(View.GONE);
                            tvNodata.setText("No Pic Available");
                        }
                    }
                    else
                    {
                        tvNodata.setVisibility(View.VISIBLE);
                        rvGalleryPic.setVisibility(View.GONE);
                        tvNodata.setText("No Pic Available");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo)
            {
                super.onRetry(retryNo);
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Fetches a picture URL off the main thread and decodes it into the image field. onPostExecute
     * then encodes it exactly like onActivityResult and opens the upload dialog. The String result
     * is always null; the bitmap travels through the field.
     */
    public class urlToImageConverter extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings)
        {
            // A failed fetch must not leave the image of an earlier tap in place.
            image = null;
            try
            {
                // strings[0] is the thumbnail URL. A malformed URL is an IOException, so it is
                // caught here and leaves image null.
                URL url = new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, which
                // onPostExecute treats the same as a failed download.
                image = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);

            // download or decoding failed
            if (image == null)
            {
                return;
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);

            final byte[] byteArray = stream.toByteArray();
            encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);

            // Runs on the main thread, where showing the dialog is allowed.
            openDialog(image, encodedString);
        }
    }

    /**
     * Shows a non-cancelable dialog with the picture preview and the title prefilled from TITLE.
     * OK requires both text fields to be filled; only then does it dismiss the dialog and upload,
     * if a connection is available.
     */
    private void openDialog(final Bitmap bitmap, final String encodedString)
    {
        View decorView = getActivity().getLayoutInflater().inflate(R.layout.aler_dailoge_upload, null);
        final CustomDialog dialog = new CustomDialog(getActivity(), decorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dialog.setCancelable(false);
        dialog.show();

        final TextView tvTitlePopup = (TextView) dialog.findViewById(R.id.tvTitlePopup);
        final EditText subEditTitle = (EditText) dialog.findViewById(R.id.dialogEditText);
        final EditText subEditDes = (EditText) dialog.findViewById(R.id.dialogEditText1);
        ImageView imgPopup = (ImageView) dialog.findViewById(R.id.image);
        TextView tvUploadOk = (TextView) dialog.findViewById(R.id.tvUploadOk);
        TextView tvUploadCancel = (TextView) dialog.findViewById(R.id.tvUploadCancel);

        imgPopup.setImageBitmap(bitmap);
        subEditTitle.setText(strTitle);
        tvTitlePopup.setTypeface(customFont.setOpenSansBold());
        subEditTitle.setTypeface(customFont.setOpenSansRegular());
        subEditDes.setTypeface(customFont.setOpenSansRegular());
        tvUploadOk.setTypeface(customFont.setOpenSansSemiBold());
        tvUploadCancel.setTypeface(customFont.setOpenSansSemiBold());

        tvUploadOk.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The check is for an empty string only, so a title of three spaces passes. The
                // first empty field gets the error and the focus, and the second field is checked
                // only after the first is filled.
                if (subEditTitle.getText().toString().equalsIgnoreCase(""))
                {
                    subEditTitle.setError(Html.fromHtml("<font size=5 color=red>Enter title !</font>"));
                    subEditTitle.requestFocus();
                }
                else if (subEditDes.getText().toString().equalsIgnoreCase(""))
                {
                    subEditDes.setError(Html.fromHtml("<font size=5 color=red>Enter description !</font>"));
                    subEditDes.requestFocus();
                }
                else
                {
                    dialog.dismiss();
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent)
                    {
                        // Sends the encodedString captured by this dialog, not the field, so a
                        // later pick cannot swap the image of an open dialog.
                        uploadChallengeImage(encodedString, subEditTitle.getText().toString(), subEditDes.getText().toString());
                    }
                    else
                    {
                        noInternetSnackbar();
                    }
                }
            }
        });

        // Cancel discards the picked image; nothing is uploaded.
        tvUploadCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
    }

    /**
     * Decodes the Base64 text and returns the input unchanged when both sides are at most 400 px.
     * Otherwise it scales the picture to exactly 500×500, ignoring the aspect ratio, and
     * re-encodes it as PNG with NO_WRAP. So 400×300 comes back as it was, while 800×600 becomes
     * 500×500, and the result then has no line breaks, unlike DEFAULT output.
     */
    public String resizeBase64Image(String base64image)
    {
        byte[] encodeByte = Base64.decode(base64image.getBytes(), Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // If the bytes are not an image, decodeByteArray returns null and the size check below
        // throws NullPointerException.
        Bitmap image = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);

        if (image.getHeight() <= 400 && image.getWidth() <= 400)
        {
            return base64image;
        }
        image = Bitmap.createScaledBitmap(image, 500, 500, false);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();
        System.gc();
        return Base64.encodeToString(b, Base64.NO_WRAP);

    }

    private void noInternetSnackbar()
    {
        // Attached to the coordinator layout so the snackbar sits at the bottom of this screen;
        // the text is recolored white through the material snackbar_text view.
        Snackbar snackbar = Snackbar.make(cordianteContestUploadimage, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }

    /**
     * Receives the tag passed to showCustomDialog. Only the success tag navigates, and the failure
     * tag does nothing beyond super.
     */
    @Override
    public void onButtonYesClick(String from)
    {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("IMAGE_UPLOAD_SUCCESS"))
        {
            HomeFragment fragment = new HomeFragment();
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.frame, fragment);
            transaction.addToBackStack(null);
            // popBackStack is queued before the commit, so the existing back stack is cleared
            // first. HomeFragment then becomes the only entry added by this transaction.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            transaction.commit();
        }
    }

}
