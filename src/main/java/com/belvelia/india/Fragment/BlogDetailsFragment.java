/*
 * Shows one blog post: its HTML body with inline images, a banner image, byline, date, comment
 * count and comment list, plus a box for posting a new comment. onCreateView either re-renders a
 * response saved in onSaveInstanceState or, when a connection is available, fetches the post with
 * getBlogDetails. Both paths feed setBlogDetailsData, which fills the fields and the comment list
 * and then calls updateData to push them into the views. A successful postComment clears the input
 * and calls getBlogDetails again, so the count and list come back fresh from the server.
 * jsonObjectBlogData is the state that survives recreation, and mLoginView is the one loading view
 * shared by both requests, shown in onStart and dismissed in onFinish.
 */
package com.belvelia.india.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.belvelia.india.Adapter.GalleryPicCommentAdapter;
import com.belvelia.india.Model.GalleryPicCommentModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Html.ImageGetter so that Html.fromHtml asks this fragment for a drawable for each
 * image in the post body; getDrawable hands back an empty placeholder that LoadImage fills once
 * the download finishes.
 */
public class BlogDetailsFragment extends BaseDialogFragment implements Html.ImageGetter {

    private ProgressBar progress1;

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvBlogDetailsCommentList;
    private AsyncHttpClient client;
    private ConnectionDetector cd;
    private GalleryPicCommentAdapter blogCommentAdapter;
    private ArrayList<GalleryPicCommentModel> arrayBlogComment;
    private MyPreference mPreference;

    private View v;
    private ImageView ivPicBlogBanner;
    private TextView tvBlogTitle, tvBlogSummery, tvNikonTitle, tvBlogDate, tvBlogNoComment, tvCommentSubmit;
    private EditText etBlogComment;

    /**
     * blogId first comes from the "BLOG_ID" argument and is then overwritten by "BlogID" from each
     * response; totalBlogComment starts at 0 from the constructor.
     */
    private Integer blogId, catId, totalBlogComment;
    private String blogTitle, blogSummary, blogThumbImage, blogBigImage, strBlogDate, strBlogBy;
    private CoordinatorLayout cordianteBlogDetails;

    private CustomFont customFont;
    private Boolean isInternetPresent = false;
    private CatLoadingView mLoginView;
    /**
     * Holds the last response whose status was "success", or the copy restored in onCreate; it
     * stays null until one of these happens.
     */
    private JSONObject jsonObjectBlogData = null;

    public BlogDetailsFragment() {
        totalBlogComment = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one written in onSaveInstanceState. A parse failure is only
        // printed and leaves jsonObjectBlogData null, so onCreateView falls back to a network
        // fetch.
        if (savedInstanceState != null) {
            String jsonStr = savedInstanceState.getString("BLOG_DETAILS_DATA");
            try {
                jsonObjectBlogData = new JSONObject(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host activity must be MainActivity, or these casts throw ClassCastException before any
     * view is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Set Toolbar Title
        ((MainActivity) getActivity()).tv_title.setText("BLOG");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        View view = getView();

        // Reuses the fragment's existing view when it already has one and inflates the layout only
        // otherwise.
        if (view != null) {
            v = getView();
        } else {
            v = inflater.inflate(R.layout.fragment_blog_details, container, false);
        }
        // A missing argument bundle throws here; the exception is caught and printed, and blogId
        // keeps its previous value.
        try {
            blogId = getArguments().getInt("BLOG_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivPicBlogBanner = (ImageView) v.findViewById(R.id.ivPicBlogBanner);
        progress1 = (ProgressBar) v.findViewById(R.id.progress1);
        rvBlogDetailsCommentList = (RecyclerView) v.findViewById(R.id.rvBlogDetailsCommentList);
        tvBlogTitle = (TextView) v.findViewById(R.id.tvBlogTitle);
        tvBlogSummery = (TextView) v.findViewById(R.id.tvBlogSummery);
        tvCommentSubmit = (TextView) v.findViewById(R.id.tvCommentSubmit);

        cd = new ConnectionDetector(getActivity());

        cordianteBlogDetails = (CoordinatorLayout) v.findViewById(R.id.cordianteBlogDetails);

        tvNikonTitle = (TextView) v.findViewById(R.id.tvNikonTitle);
        tvBlogDate = (TextView) v.findViewById(R.id.tvBlogDate);
        tvBlogNoComment = (TextView) v.findViewById(R.id.tvBlogNoComment);
        etBlogComment = (EditText) v.findViewById(R.id.etBlogComment);

        arrayBlogComment = new ArrayList<GalleryPicCommentModel>();

        client = new AsyncHttpClient();
        mPreference = new MyPreference(getActivity());
        customFont = new CustomFont(getActivity());

        tvBlogTitle.setTypeface(customFont.setOpenSansBold());
        tvNikonTitle.setTypeface(customFont.setOpenSansRegular());
        tvBlogDate.setTypeface(customFont.setOpenSansRegular());
        tvBlogNoComment.setTypeface(customFont.setOpenSansRegular());
        tvBlogSummery.setTypeface(customFont.setOpenSansLight());
        etBlogComment.setTypeface(customFont.setOpenSansRegular());
        tvCommentSubmit.setTypeface(customFont.setOpenSansBold());

        // A saved response is rendered again without a request. Otherwise the post is fetched only
        // when a connection is available, and the snackbar is shown when it is not.
        if (jsonObjectBlogData != null && !jsonObjectBlogData.toString().equalsIgnoreCase("")) {
            setBlogDetailsData(jsonObjectBlogData);
        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getBlogDetails();
            } else {
                noInternetSnackbar();
            }
        }

        // Turns off nested scrolling so the comment list does not consume scroll gestures itself.
        rvBlogDetailsCommentList.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvBlogDetailsCommentList.setLayoutManager(linearLayoutManager);
        rvBlogDetailsCommentList.setItemAnimator(new DefaultItemAnimator());

        tvCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored LOGIN_TYPE of "0" opens a login prompt tagged "BLOG_SKIP_LOGIN_TYPE"
                // instead of posting; onButtonYesClick matches that tag. Otherwise an empty
                // comment only shows a toast, and a non-empty one is posted only when a connection
                // is available.
                if (mPreference.getStringFromPreference("LOGIN_TYPE", "").toString().equalsIgnoreCase("0")) {
                    showCustomDialog(getActivity(), "Nikon India", getResources().getString(R.string.login_popup_text), "Ok", "Cancel", "BLOG_SKIP_LOGIN_TYPE");
                } else {
                    if (etBlogComment.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), "Please enter comment", Toast.LENGTH_SHORT).show();
                    } else {
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            postComment(etBlogComment.getText().toString());
                        } else {
                            noInternetSnackbar();
                        }
                    }
                }

            }
        });

        return v;
    }

    /**
     * Sends a GET to the GetBlog endpoint with BlogId, a 30-second timeout and a Basic
     * Authorization header. Only a response whose "status" equals "success", ignoring case, is
     * kept and rendered.
     */
    private void getBlogDetails() {

        client.setTimeout(30000);
        RequestParams params = new RequestParams();
        params.put("BlogId", blogId);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);

        // Prints the request URL and parameters to standard output.
        System.out.println("xxxxx  " + CommonApi.apiMainUrl + "GetBlog" + params);
        client.get(getActivity(), CommonApi.apiMainUrl + "GetBlog",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // called before request is started
                        super.onStart();

                        // The first request creates a non-cancelable loading view. A later request
                        // dismisses the current one and shows a new one under the same tag, so
                        // only one is ever referenced.
                        if (mLoginView == null) {
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "BLOGDEATILS");
                            mLoginView.setCancelable(false);
                        } else {
                            mLoginView.dismiss();
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "BLOGDEATILS");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        String responceMessage = null;
                        String responceStatus = null;

                        try {
                            responceMessage = jsonObject.getString("message");
                            responceStatus = jsonObject.getString("status");

                            if (responceStatus.equalsIgnoreCase("success")) {
                                // Keeping the response here lets onSaveInstanceState store it, so
                                // recreation does not need a new request.
                                jsonObjectBlogData = jsonObject;
                                setBlogDetailsData(jsonObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Only delegates to the superclass; no message is shown, and the loading view
                    // is closed by onFinish.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        // called when request is retried
                        super.onRetry(retryNo);
                        // Turns on redirect following for the attempts that come after a retry.
                        client.setEnableRedirects(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses whichever loading view onStart created last.
                        mLoginView.dismiss();
                    }
                });

    }

    /**
     * Reads every field, renders the body, rebuilds the comment list and only then calls
     * updateData. A missing key throws JSONException, which is caught at the end: fields read
     * before that key keep their new values and updateData is skipped.
     */
    private void setBlogDetailsData(JSONObject jsonObject) {
        try {
            blogId = jsonObject.getInt("BlogID");
            catId = jsonObject.getInt("CategoryID");
            blogTitle = jsonObject.getString("BlogTitle");
            blogSummary = jsonObject.getString("BlogSummary");
            blogThumbImage = jsonObject.getString("BlogThumbImage");
            blogBigImage = jsonObject.getString("BlogBigImage");
            strBlogDate = jsonObject.getString("Blogdate");
            totalBlogComment = jsonObject.getInt("CommentCount");
            strBlogBy = jsonObject.getString("BlogBy");

            // Html.fromHtml passes the src of each img tag to getDrawable on this fragment, and
            // each call starts its own background download.
            Spanned spannedHtml = Html.fromHtml(blogSummary, this, null);
            tvBlogSummery.setText(spannedHtml);
            getDrawable(blogSummary);

            // Clearing before refilling keeps a refresh after posting a comment from duplicating
            // the existing entries.
            if (arrayBlogComment.size() > 0) {
                arrayBlogComment.clear();
            }

            JSONArray jsonArrayComment = jsonObject.getJSONArray("Comments");
            // A new adapter over the same list is attached only when the response holds at least
            // one comment. With three comments, for example, three models are built and a fresh
            // adapter is set.
            if (jsonArrayComment.length() > 0) {
                for (int i = 0; i < jsonArrayComment.length(); i++) {
                    JSONObject jsonObjectComment = jsonArrayComment.getJSONObject(i);
                    GalleryPicCommentModel galleryPicCommentModel = new GalleryPicCommentModel();

                    galleryPicCommentModel.setgalleryCommentUserName(jsonObjectComment.getString("Emp_Name"));
                    galleryPicCommentModel.setgalleryCommentText(jsonObjectComment.getString("Comments"));

                    arrayBlogComment.add(galleryPicCommentModel);
                }

                blogCommentAdapter = new GalleryPicCommentAdapter(getActivity(), arrayBlogComment);
                rvBlogDetailsCommentList.setAdapter(blogCommentAdapter);
            }

            updateData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the parsed fields into the views. The date is reformatted by changeDateformat, and a
     * count of 3 is shown as "3 Comments".
     */
    public void updateData() {

        tvBlogTitle.setText(blogTitle);
        tvNikonTitle.setText(strBlogBy);
        tvBlogDate.setText(changeDateformat(strBlogDate));

        tvBlogNoComment.setText(totalBlogComment + " Comments");

        // Loads the large banner image, with a half-size thumbnail shown first. Both listener
        // branches hide the progress bar, and a failed load also sets a placeholder background.
        // Returning false lets Glide carry on with its own handling of the result.
        Glide.with(getActivity()).load(blogBigImage).thumbnail(0.5f)
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progress1.setVisibility(View.GONE);
                        ivPicBlogBanner.setBackgroundResource(R.drawable.no_image_small);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progress1.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ivPicBlogBanner);
    }

    /**
     * Posts BlogId, the stored EMPLOYEE_ID as Login_ID and the comment text, with the same timeout
     * and auth header as the fetch. On "success" it clears the input and calls getBlogDetails to
     * reload the count and list; otherwise it shows the server's message in a dialog.
     */
    private void postComment(String strCommentText) {

        client.setTimeout(30000);
        RequestParams params = new RequestParams();
        params.put("BlogId", blogId);
        params.put("Login_ID", mPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        params.put("Comments", strCommentText);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);

        client.post(getActivity(), CommonApi.apiMainUrl + "GetBlog", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();

                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "POSTBLOGCOMMENT");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "POSTBLOGCOMMENT");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);

                String responceMessage = null;
                String responceStatus = null;

                try {
                    responceMessage = jsonObject.getString("message");
                    responceStatus = jsonObject.getString("status");

                    if (responceStatus.equalsIgnoreCase("success")) {
                        etBlogComment.setText("");
                        getBlogDetails();
                    } else {
                        // Shows the server's "message" text with a single "Ok" button and an empty
                        // second label.
                        showCustomDialog(getActivity(), "Nikon Alert !", responceMessage, "Ok", "", "GalleryDashboard");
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
                // called when request is retried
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
     * Parses the server's yyyy-MM-dd'T'HH:mm:ss timestamp and returns just the day, month and year
     * as dd/MM/yyyy. Text that fails to parse gives an empty string rather than an exception.
     */
    private static final String changeDateformat(String dateAndTime) {
        SimpleDateFormat simpledateformat;
        simpledateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String formatDate = "";
        try {
            formatDate = sdf.format(simpledateformat.parse(dateAndTime));
            return formatDate;
        } catch (ParseException e) {
            return formatDate;
        }
    }

    /**
     * Returns at once so that fromHtml can finish on the UI thread. The LevelListDrawable has no
     * levels yet and zero bounds, so it draws nothing until LoadImage adds the bitmap at level 1.
     */
    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable mDrawable = new LevelListDrawable();
        new LoadImage().execute(source, mDrawable);
        return mDrawable;
    }

    /**
     * Downloads one image off the UI thread. args[0] must be the source string and args[1] the
     * placeholder drawable, in that order, or the casts in doInBackground fail.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... args) {
            String source = (String) args[0];
            mDrawable = (LevelListDrawable) args[1];
            // A bad URL or any I/O error is printed and yields null, which leaves the placeholder
            // empty.
            try (InputStream is = new URL(source).openStream()) {
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                // The bounds take the bitmap's own pixel size. setLevel(1) switches the
                // placeholder to the bitmap just added at level 1.
                mDrawable.setBounds(0, 0, bitmap.getWidth(),
                        bitmap.getHeight());
                mDrawable.setLevel(1);
                // re-set the text so the loaded image is laid out
                CharSequence t = tvBlogSummery.getText();
                // Setting the same text again makes the TextView measure its image spans anew, now
                // that the drawable has real bounds.
                tvBlogSummery.setText(t);
            }
        }
    }

    /**
     * Writes the last successful response under the key onCreate reads back. Nothing is written
     * when no request has succeeded yet.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstance) {
        super.onSaveInstanceState(savedInstance);
        if (jsonObjectBlogData != null) {
            savedInstance.putString("BLOG_DETAILS_DATA", jsonObjectBlogData.toString());
        }
    }

    /**
     * Shows the no-internet message on the layout's CoordinatorLayout and sets the snackbar's text
     * color to white.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar
                .make(cordianteBlogDetails, R.string.no_internet, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }

    /**
     * Acts only on the tag set by the login prompt: it opens LoginRegisterActivity with the
     * SKIP_LOGIN_INSTANCE extra, and overridePendingTransition(0, 0) turns off the transition
     * animation.
     */
    @Override
    public void onButtonYesClick(String from) {

        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("BLOG_SKIP_LOGIN_TYPE")) {
            Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
            intent.putExtra("SKIP_LOGIN_INSTANCE", "BACK_OLD_INSTANCE");
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }

    }

}
