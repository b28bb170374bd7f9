/*
 * Shows all blog posts in a two-column grid inside a coordinator layout. onCreateView either
 * rebuilds the list from a JSON response restored from saved state, or fetches it over HTTP when a
 * connection is available; otherwise it shows a no-internet snackbar. A successful response is
 * kept in jsonObjectCompleteBlogArticle, turned into BlogMainModel items by GetALLListData, and
 * written back to the bundle in onSaveInstanceState. That way, recreation after a configuration
 * change skips the network call.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.BlogCompleteDataAdapter;
import com.belvelia.india.Model.BlogMainModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogArticleCompleteBlogData extends Fragment {

    private View v;

    private GridLayoutManager gridLayoutManager;
    private BlogCompleteDataAdapter blogCompleteDataAdapter;

    private ArrayList<BlogMainModel> arrayBlogAllData;
    private AsyncHttpClient client;
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    private MyPreference myPreference;
    private JSONObject jsonObjectCompleteBlogArticle = null;

    private CoordinatorLayout cordianteBlofCompelete;
    private CatLoadingView mLoginView;

    private RecyclerView rvBlog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore with no saved response, or with one that fails to parse, the exception is
        // caught and the field stays null, so onCreateView falls back to a network fetch.
        if (savedInstanceState != null) {
            String blogComleteData;
            blogComleteData = savedInstanceState.getString("COMPLETE_BLOG_DATA");
            try {
                jsonObjectCompleteBlogArticle = new JSONObject(blogComleteData);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on MainActivity's static title and header views already being initialised; the
        // header is switched to the blog title with the back arrow shown.
        MainActivity.tv_title.setText("BLOG");
        MainActivity.ivBack.setVisibility(View.VISIBLE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);

        if (getView() != null) {
            v = getView();
        } else {
            v = inflater.inflate(R.layout.fragment_blog_complete_list, container, false);
        }

        cd = new ConnectionDetector(getActivity());

        cordianteBlofCompelete = ((CoordinatorLayout) v.findViewById(R.id.cordianteBlofCompelete));

        myPreference = new MyPreference(getActivity());

        rvBlog = (RecyclerView) v.findViewById(R.id.rvBlog);
        // Two columns per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        // A fresh list on every onCreateView means GetALLListData always appends into an empty
        // list, so recreating the view does not duplicate items.
        arrayBlogAllData = new ArrayList<BlogMainModel>();
        client = new AsyncHttpClient();

        rvBlog.setLayoutManager(gridLayoutManager);
        rvBlog.setItemAnimator(new DefaultItemAnimator());
        rvBlog.setNestedScrollingEnabled(false);

        // Reuse the data restored from the saved state instead of fetching it again
        if (jsonObjectCompleteBlogArticle != null && !jsonObjectCompleteBlogArticle.toString().equalsIgnoreCase("")) {
            GetALLListData(jsonObjectCompleteBlogArticle);
        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getVIewAllBlogData();
            } else {
                noInternetSnackbar();
            }
        }

        return v;
    }

    private void noInternetSnackbar() {

        final Snackbar snackbar = Snackbar.make(cordianteBlofCompelete, R.string.no_internet, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();

    }

    private void getVIewAllBlogData() {
        // Timeout in milliseconds, so 30 seconds.
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        // The filter values are sent as query parameters, with an empty search text; the response
        // is parsed as a JSON object.
        client.get(getActivity(), CommonApi.apiMainUrl + "GetBlog/GetAllBlog?Status=1&Publish=1&SearchText=", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The first request creates a non-cancelable loading view; later requests dismiss
                // the old one and show a new one under the same tag.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETALLBLOG");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETALLBLOG");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // getString throws if "message" or "status" is missing, and the catch below
                    // then leaves the list unfilled.
                    String message = response.getString("message");
                    String status = response.getString("status");
                    // Only a "success" status stores the response for saved state and fills the
                    // grid; any other status leaves the screen empty.
                    if (status.equalsIgnoreCase("success")) {
                        jsonObjectCompleteBlogArticle = response;
                        GetALLListData(response);

                    }
                } catch (Exception e) {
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
                // Redirect following is switched on once the client retries a request.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called after both success and failure, so the loading view created in onStart is
                // always closed.
                mLoginView.dismiss();
            }
        });
    }


    /**
     * Turns each entry of the "MainBlog" array into a BlogMainModel and attaches a new adapter
     * over arrayBlogAllData. Every listed key is required: a missing key or wrong type throws, and
     * the catch skips the adapter setup. For example, a response with 3 valid entries yields 3
     * models shown in two rows (2 + 1).
     */
    private void GetALLListData(JSONObject response) {

        try {
            JSONArray jsonArrayMainBlogData = response.getJSONArray("MainBlog");
            if (jsonArrayMainBlogData.length() > 0) {
                rvBlog.setVisibility(View.VISIBLE);

                for (int i = 0; i < jsonArrayMainBlogData.length(); i++) {
                    JSONObject jsonObjectMain = jsonArrayMainBlogData.getJSONObject(i);
                    BlogMainModel blogMainModel = new BlogMainModel();

                    blogMainModel.setblogMainId(jsonObjectMain.getInt("BlogID"));
                    blogMainModel.setblogMainCatId(jsonObjectMain.getInt("CategoryID"));
                    blogMainModel.setblogMainTitle(jsonObjectMain.getString("BlogTitle"));
                    blogMainModel.setblogMainSummery(jsonObjectMain.getString("BlogSummary"));
                    blogMainModel.setblogThumbImage(jsonObjectMain.getString("BlogThumbImage"));
                    blogMainModel.setblogBigImage(jsonObjectMain.getString("BlogBigImage"));
                    blogMainModel.setcommentCount(jsonObjectMain.getInt("CommentCount"));

                    arrayBlogAllData.add(blogMainModel);
                }
            } else {
                // An empty array hides the grid, but the adapter is still set below with the empty
                // list.
                rvBlog.setVisibility(View.GONE);
            }

            blogCompleteDataAdapter = new BlogCompleteDataAdapter(getActivity(), arrayBlogAllData);
            rvBlog.setAdapter(blogCompleteDataAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (jsonObjectCompleteBlogArticle != null) {
            // Stores the whole raw response as a string; onCreate parses it back under the same
            // key.
            outState.putString("COMPLETE_BLOG_DATA", jsonObjectCompleteBlogArticle.toString());
        }
    }
}
