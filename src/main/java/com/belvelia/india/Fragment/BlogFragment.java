/*
 * Builds a blog screen inside the host activity. It fills three carousels and a two-tab pager from
 * one JSON response, fetched over HTTP with basic authorization or restored from saved state.
 * onCreate restores the cached response string, and onCreateView binds the views and either
 * replays that cache through blogAllData or calls getBlogData. getBlogData stores a successful
 * response in jsonObjectAllData before parsing it, and onSaveInstanceState writes it out again, so
 * a recreated fragment redraws without a network call. The carousel listeners read the model lists
 * by page position, so those lists must be filled before each carousel's page count is set.
 */
package com.belvelia.india.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Model.BlogFeatureModel;
import com.belvelia.india.Model.BlogMainModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen with three carousels (main, featured, new launch) and a tabbed pager of recent and
 * tutorial articles, plus a link to the full article list. Every section comes from one response
 * object held in jsonObjectAllData.
 */
public class BlogFragment extends BaseDialogFragment {
    private ViewPager viewpagerBlog;
    private TabLayout blogTabs;
    private CarouselView carouselViewMainTitle, carouselViewFeatureArticle, carouselViewNewLaunch;
    private MyPreference myPreference;
    private CustomFont customFont;
    private ExpandableTextView expTv1;
    private TextView tvFeatureTitle, tvLoadMoreArticle;
    private CatLoadingView mLoginView;
    private AsyncHttpClient client;
    /**
     * Model lists that back the carousels; each listener indexes straight into its list by the
     * page position the carousel asks for.
     */
    private ArrayList<BlogMainModel> arrayBlogMain;
    private ArrayList<BlogFeatureModel> arrayBlogFeature;
    private ArrayList<BlogMainModel> arrayBlogNewLaunch;
    /**
     * Refreshed from the connection detector right before each network-dependent action, so it
     * reflects connectivity at that moment only.
     */
    private Boolean isInternetPresent = false;
    private ConnectionDetector cd;
    private CoordinatorLayout cordianteBlog;
    private View view;
    /**
     * Last successful GetBlog response, kept whole so it can be saved to the instance state as a
     * string and parsed again on recreation; null until a fetch succeeds or a saved copy is
     * restored.
     */
    private JSONObject jsonObjectAllData = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has a bundle. If the saved string is absent or cannot be
        // parsed, the exception is only printed and the cache stays null, so onCreateView falls
        // back to a network fetch.
        if (savedInstanceState != null) {
            String savedBlogData = savedInstanceState.getString("BLOG_ALL_DATA");
            try {
                jsonObjectAllData = new JSONObject(savedBlogData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the host toolbar, binds and styles the views, then fills the screen from the cache
     * or the network. The casts require the host to be MainActivity; any other activity throws
     * ClassCastException here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity()).tv_title.setText("BLOG");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses the fragment's existing root view when one is already attached; otherwise
        // inflates a fresh layout without attaching it to the container.
        view = getView() != null ? getView() : inflater.inflate(R.layout.fragment_blog, container, false);

        // The lists are recreated on every view creation, so blogAllData always appends into empty
        // lists and a second pass over the same response cannot duplicate carousel pages.
        arrayBlogMain = new ArrayList<>();
        arrayBlogFeature = new ArrayList<>();
        arrayBlogNewLaunch = new ArrayList<>();
        customFont = new CustomFont(getActivity());
        myPreference = new MyPreference(getActivity());
        client = new AsyncHttpClient();
        tvLoadMoreArticle = view.findViewById(R.id.tvLoadMoreArticle);
        viewpagerBlog = view.findViewById(R.id.viewpagerBlog);
        blogTabs = view.findViewById(R.id.blogTabs);
        carouselViewMainTitle = view.findViewById(R.id.carouselViewMainTitle);
        carouselViewFeatureArticle = view.findViewById(R.id.carouselViewFeatureArticle);
        carouselViewNewLaunch = view.findViewById(R.id.carouselViewNewLaunch);
        tvFeatureTitle = view.findViewById(R.id.tvFeatureTitle);
        cd = new ConnectionDetector(getActivity());
        cordianteBlog = view.findViewById(R.id.cordianteBlog);
        // Listeners are attached before any page count is set, because setting the count is what
        // makes a carousel ask the listener for pages.
        carouselViewMainTitle.setViewListener(MainTitleviewListener);
        carouselViewFeatureArticle.setViewListener(featureTitleLister);
        carouselViewNewLaunch.setViewListener(newLaunchListner);

        // The same indicator style is applied to all three carousels: grey fill and stroke on a
        // fully transparent page colour, with a one-pixel stroke.
        carouselViewMainTitle.setFillColor(Color.parseColor("#5b5b5b"));
        carouselViewMainTitle.setPageColor(Color.parseColor("#00000000"));
        carouselViewMainTitle.setStrokeColor(Color.parseColor("#5b5b5b"));
        carouselViewMainTitle.setStrokeWidth(1f);

        carouselViewFeatureArticle.setFillColor(Color.parseColor("#5b5b5b"));
        carouselViewFeatureArticle.setPageColor(Color.parseColor("#00000000"));
        carouselViewFeatureArticle.setStrokeColor(Color.parseColor("#5b5b5b"));
        carouselViewFeatureArticle.setStrokeWidth(1f);

        carouselViewNewLaunch.setFillColor(Color.parseColor("#5b5b5b"));
        carouselViewNewLaunch.setPageColor(Color.parseColor("#00000000"));
        carouselViewNewLaunch.setStrokeColor(Color.parseColor("#5b5b5b"));
        carouselViewNewLaunch.setStrokeWidth(1f);

        tvFeatureTitle.setTypeface(customFont.setOpenSansBold());
        tvLoadMoreArticle.setTypeface(customFont.setOpenSansSemiBold());

        // A restored cache is drawn immediately with no connectivity check; only when nothing is
        // cached does the screen need the network, and with no connection it shows the snackbar
        // and stays empty.
        if (jsonObjectAllData != null && !jsonObjectAllData.toString().equalsIgnoreCase("")) {
            blogAllData(jsonObjectAllData);
        } else {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                getBlogData();
            } else {
                noInternetSnackbar();
            }
        }

        // Connectivity is checked at click time rather than reused from the load, and without a
        // connection the full article list is not opened.
        tvLoadMoreArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    BlogArticleCompleteBlogData blogArticleCompleteBlogData = new BlogArticleCompleteBlogData();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Replaces whatever is in the frame container and adds the change to the back
                    // stack, so Back returns to this screen.
                    transaction.replace(R.id.frame, blogArticleCompleteBlogData);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });
        return view;
    }

    /**
     * Uses the child fragment manager because the tab fragments live inside this fragment's view
     * rather than directly in the activity.
     */
    private void setupViewPager(ViewPager viewPager, JSONArray jsonArrayRecentBlog, JSONArray jsonArrayTutorialBlog) {
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), jsonArrayRecentBlog, jsonArrayTutorialBlog);
        viewPager.setAdapter(adapter);
    }

    /**
     * Fixed two-page adapter whose titles array drives both the tab labels and the page count.
     * Both arrays are passed to every page, and the page decides from its number which one to
     * show.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"RECENT ARTICLES", "TUTORIAL BLOG"};
        JSONArray jsonArrayRecentBlog;
        JSONArray jsonArrayTutorialBlog;

        public MyPagerAdapter(FragmentManager fm, JSONArray jsonArrayRecentBlog, JSONArray jsonArrayTutorialBlog) {
            super(fm);
            this.jsonArrayRecentBlog = jsonArrayRecentBlog;
            this.jsonArrayTutorialBlog = jsonArrayTutorialBlog;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are numbered from one: position 0 (RECENT ARTICLES) passes 1, and position 1
            // (TUTORIAL BLOG) passes 2.
            return BlogTabArticleFragment.newInstance(position + 1, jsonArrayRecentBlog, jsonArrayTutorialBlog);
        }
    }

    /**
     * Builds one main-carousel page per position from arrayBlogMain. It shows the large image with
     * a spinner, the title with its comment count, the HTML summary, a read-more link to the
     * article details and a share action.
     */
    public ViewListener MainTitleviewListener = new ViewListener() {

        @Override
        public View setViewForPosition(int position) {
            BlogMainModel blogMainModel;
            View customView = getActivity().getLayoutInflater().inflate(R.layout.blog_main_title_view, null);
            // Position runs from 0 to the page count minus one, which blogAllData sets to the size
            // of arrayBlogMain.
            blogMainModel = arrayBlogMain.get(position);
            TextView tvMainTitle = customView.findViewById(R.id.tvMainTitle);
            TextView tvMainTitleDes = customView.findViewById(R.id.tvMainTitleDes);
            ImageView imgMainTitle = customView.findViewById(R.id.imgMainTitle);
            TextView tvReadMore = customView.findViewById(R.id.tvMainReadMore);
            final ProgressBar progressMainTitle = customView.findViewById(R.id.progressMainTitle);
            TextView tvMainVBLogShare = customView.findViewById(R.id.tvMainVBLogShare);

            // thumbnail(0.5f) loads a half-size version first. The spinner is hidden on both
            // failure and success, and returning false leaves Glide to finish with its default
            // handling, so the image or error state still shows.
            Glide.with(getActivity()).load(blogMainModel.getblogBigImage()).thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressMainTitle.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressMainTitle.setVisibility(View.GONE);
                    return false;
                }
            }).into(imgMainTitle);

            // Bold title followed by the count in grey; for example, title "Macro Tips" with count
            // 4 renders as "Macro Tips (4 Comments)", with only the title bold.
            tvMainTitle.setText(Html.fromHtml("<b>" + blogMainModel.getblogMainTitle() + "</b>" + " " +
                    "<font color='#989898'> " + "(" + blogMainModel.getcommentCount() + " Comments)" + "</font>"));
            tvMainTitleDes.setText(Html.fromHtml(blogMainModel.getblogMainSummery()));

            // Opens the details screen for this page's article, passing its numeric id under
            // BLOG_ID, and puts the transaction on the back stack so Back returns to the blog.
            tvReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment blogDetailsFragment = new BlogDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("BLOG_ID", blogMainModel.getblogMainId());
                    blogDetailsFragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, blogDetailsFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            tvMainTitle.setTypeface(customFont.setOpenSansRegular());
            tvMainTitleDes.setTypeface(customFont.setOpenSansLight());
            tvReadMore.setTypeface(customFont.setOpenSansBold());

            // Shares the large-image URL as plain text through the system chooser, with a subject
            // built from a fixed prefix plus the article title.
            tvMainVBLogShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imageUrlToShare = blogMainModel.getblogBigImage();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Nikon Blog Article " + blogMainModel.getblogMainTitle());
                    shareIntent.putExtra(Intent.EXTRA_TEXT, imageUrlToShare);
                    startActivity(Intent.createChooser(shareIntent, "Hii"));
                }
            });
            return customView;
        }
    };

    /**
     * Same page layout and actions as the main carousel, but backed by arrayBlogFeature and
     * BlogFeatureModel.
     */
    ViewListener featureTitleLister = new ViewListener() {

        @Override
        public View setViewForPosition(int position) {
            BlogFeatureModel blogFeatureModel;
            View customView = getActivity().getLayoutInflater().inflate(R.layout.blog_feature_titleview, null);
            blogFeatureModel = arrayBlogFeature.get(position);
            ImageView imgFeatureTitle = customView.findViewById(R.id.imgFeatureTitle);
            TextView tvFeatureTitle = customView.findViewById(R.id.tvFeatureTitle);
            TextView tvFeatureTitleDes = customView.findViewById(R.id.tvFeatureTitleDes);
            TextView tvFeatureReadMore = customView.findViewById(R.id.tvFeatureReadMore);
            TextView tvFeatureBLogShare = customView.findViewById(R.id.tvFeatureBLogShare);
            final ProgressBar progressFeatureTitle = customView.findViewById(R.id.progressFeatureTitle);

            Glide.with(getActivity()).load(blogFeatureModel.getblogFeatureBigImage().replaceAll("https", "http")).thumbnail(0.5f)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progressFeatureTitle.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressFeatureTitle.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imgFeatureTitle);

            tvFeatureTitle.setText(Html.fromHtml("<b>" + blogFeatureModel.getblogFeatureTitle() + "</b>" + " " +
                    "<font color='#989898'> " + "(" + blogFeatureModel.getcommentCount() + " Comments)" + "</font>"));
            tvFeatureTitleDes.setText(Html.fromHtml(blogFeatureModel.getblogFeatureSummery()));
            tvFeatureReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment blogDetailsFragment = new BlogDetailsFragment();
                    Bundle bundle = new Bundle();
                    // Passes the featured article's id under the same BLOG_ID key the main
                    // carousel uses, so the details screen handles both alike.
                    bundle.putInt("BLOG_ID", blogFeatureModel.getblogFeatureId());
                    blogDetailsFragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, blogDetailsFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            tvFeatureBLogShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imageUrlToShare = blogFeatureModel.getblogFeatureBigImage();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Nikon Blog Article " + blogFeatureModel.getblogFeatureTitle());
                    shareIntent.putExtra(Intent.EXTRA_TEXT, imageUrlToShare);
                    startActivity(Intent.createChooser(shareIntent, "Hii"));
                }
            });

            tvFeatureTitle.setTypeface(customFont.setOpenSansRegular());
            tvFeatureTitleDes.setTypeface(customFont.setOpenSansLight());
            tvFeatureReadMore.setTypeface(customFont.setOpenSansBold());

            return customView;
        }
    };

    /**
     * New-launch pages reuse BlogMainModel but are simpler: there is no spinner, the title is set
     * as plain text rather than HTML, and there is no comment count or share action.
     */
    ViewListener newLaunchListner = new ViewListener() {

        @Override
        public View setViewForPosition(int position) {
            BlogMainModel blogNewLaunch;
            View customView = getActivity().getLayoutInflater().inflate(R.layout.blog_feature_new_launch, null);
            blogNewLaunch = arrayBlogNewLaunch.get(position);
            ImageView imgNewLaunchTitle = customView.findViewById(R.id.imgNewLaunchTitle);
            TextView tvNewLaunchTitle = customView.findViewById(R.id.tvNewLaunchTitle);
            TextView tvNewLaunchTitleDes = customView.findViewById(R.id.tvNewLaunchTitleDes);
            TextView tvNewLaunchReadMore = customView.findViewById(R.id.tvNewLaunchReadMore);

            // Both callbacks return false without doing anything else, so Glide loads and sets the
            // image exactly as it would with no listener.
            Glide.with(getActivity()).load(blogNewLaunch.getblogBigImage()).thumbnail(0.5f)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imgNewLaunchTitle);

            tvNewLaunchTitle.setText(blogNewLaunch.getblogMainTitle());
            tvNewLaunchTitleDes.setText(Html.fromHtml(blogNewLaunch.getblogMainSummery()));
            tvNewLaunchReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read more here only shows a short toast; it opens no screen.
                    Toast.makeText(getActivity(), "New Launch Click", Toast.LENGTH_SHORT).show();
                }
            });
            return customView;
        }
    };

    /**
     * Fetches the whole blog payload with one GET to the GetBlog endpoint. A loading dialog blocks
     * the screen from start until the request finishes.
     */
    private void getBlogData() {
        // Timeout is in milliseconds, so 30000 allows 30 seconds.
        client.setTimeout(30000);
        // The client is recreated in every onCreateView, so this header is added once per client
        // instance.
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "GetBlog", new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Ensures a single non-cancelable loading dialog: an earlier one is dismissed
                // before a new one is shown under the same tag.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETBLOGDATA");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETBLOGDATA");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The value is unused, but getString throws when the key is absent, so a
                    // response without message is never parsed or cached.
                    response.getString("message");
                    // Status is compared case-insensitively. The response is cached before
                    // parsing, so it is also what onSaveInstanceState later saves.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        jsonObjectAllData = response;
                        blogAllData(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Does nothing beyond the default handling; the screen stays empty and the loading
            // dialog is closed in onFinish.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Turns on redirect following for any retry attempts of this client.
                client.setEnableRedirects(true);
            }

            // Runs after both success and failure, so the dialog shown in onStart is always
            // closed.
            @Override
            public void onFinish() {
                super.onFinish();
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Parses the response into the carousels and the pager. All five arrays are read first, so a
     * missing key throws before anything is shown. The exception is only printed, which leaves
     * every section unset.
     */
    private void blogAllData(JSONObject response) {
        try {
            final JSONArray jsonArrayMainBlog = response.getJSONArray("MainBlog");
            final JSONArray jsonArrayFeatureBlog = response.getJSONArray("FeaturedBlog");
            final JSONArray jsonArrayRecentBlog = response.getJSONArray("RecentBlog");
            final JSONArray jsonArrayTutorialBlog = response.getJSONArray("TotorialBlog");
            final JSONArray jsonArrayNewLaunchBlog = response.getJSONArray("NewLaunchBlog");

            // Each carousel follows the same pattern: hide it when its array is empty, otherwise
            // fill its list and then set the page count to the array length so the positions
            // match. A missing field inside an item aborts the remaining items, the later sections
            // and the tabs.
            if (jsonArrayMainBlog.length() > 0) {
                carouselViewMainTitle.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArrayMainBlog.length(); i++) {
                    JSONObject jsonObject = jsonArrayMainBlog.getJSONObject(i);
                    BlogMainModel blogMainModel = new BlogMainModel();
                    blogMainModel.setblogMainId(jsonObject.getInt("BlogID"));
                    blogMainModel.setblogMainCatId(jsonObject.getInt("CategoryID"));
                    blogMainModel.setblogMainTitle(jsonObject.getString("BlogTitle"));
                    blogMainModel.setblogMainSummery(jsonObject.getString("BlogSummary"));
                    blogMainModel.setblogThumbImage(jsonObject.getString("BlogThumbImage"));
                    blogMainModel.setblogBigImage(jsonObject.getString("BlogBigImage"));
                    // Ids and comment counts are read with getInt, so a non-numeric value throws
                    // and stops parsing here.
                    blogMainModel.setcommentCount(jsonObject.getInt("CommentCount"));
                    arrayBlogMain.add(blogMainModel);
                }
                carouselViewMainTitle.setPageCount(jsonArrayMainBlog.length());
            } else {
                carouselViewMainTitle.setVisibility(View.GONE);
            }

            if (jsonArrayFeatureBlog.length() > 0) {
                carouselViewFeatureArticle.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArrayFeatureBlog.length(); i++) {
                    JSONObject jsonObject = jsonArrayFeatureBlog.getJSONObject(i);
                    BlogFeatureModel blogFeatureModel = new BlogFeatureModel();
                    blogFeatureModel.setblogFeatureId(jsonObject.getInt("BlogID"));
                    blogFeatureModel.setblogFeatureCatId(jsonObject.getInt("CategoryID"));
                    blogFeatureModel.setblogFeatureTitle(jsonObject.getString("BlogTitle"));
                    blogFeatureModel.setblogFeatureSummery(jsonObject.getString("BlogSummary"));
                    blogFeatureModel.setblogFeatureThumbImage(jsonObject.getString("BlogThumbImage"));
                    blogFeatureModel.setblogFeatureBigImage(jsonObject.getString("BlogBigImage"));
                    blogFeatureModel.setcommentCount(jsonObject.getInt("CommentCount"));
                    arrayBlogFeature.add(blogFeatureModel);
                }
                carouselViewFeatureArticle.setPageCount(jsonArrayFeatureBlog.length());
            } else {
                carouselViewFeatureArticle.setVisibility(View.GONE);
            }

            if (jsonArrayNewLaunchBlog.length() > 0) {
                carouselViewNewLaunch.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArrayNewLaunchBlog.length(); i++) {
                    JSONObject jsonObject = jsonArrayNewLaunchBlog.getJSONObject(i);
                    // New-launch items are stored as BlogMainModel with the same fields as main
                    // items, which is why the new-launch listener reads them through the main
                    // getters.
                    BlogMainModel blogNewLaunchModel = new BlogMainModel();
                    blogNewLaunchModel.setblogMainId(jsonObject.getInt("BlogID"));
                    blogNewLaunchModel.setblogMainCatId(jsonObject.getInt("CategoryID"));
                    blogNewLaunchModel.setblogMainTitle(jsonObject.getString("BlogTitle"));
                    blogNewLaunchModel.setblogMainSummery(jsonObject.getString("BlogSummary"));
                    blogNewLaunchModel.setblogThumbImage(jsonObject.getString("BlogThumbImage"));
                    blogNewLaunchModel.setblogBigImage(jsonObject.getString("BlogBigImage"));
                    blogNewLaunchModel.setcommentCount(jsonObject.getInt("CommentCount"));
                    arrayBlogNewLaunch.add(blogNewLaunchModel);
                }
                carouselViewNewLaunch.setPageCount(jsonArrayNewLaunchBlog.length());
            } else {
                carouselViewNewLaunch.setVisibility(View.GONE);
            }

            // The recent and tutorial arrays are passed unparsed to the pager; the tabs are linked
            // only after the adapter is set so they can read the page titles.
            setupViewPager(viewpagerBlog, jsonArrayRecentBlog, jsonArrayTutorialBlog);
            blogTabs.setupWithViewPager(viewpagerBlog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the cached response as a string so onCreate can rebuild it; with nothing cached, no
     * key is written and the next creation fetches again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (jsonObjectAllData != null) {
            outState.putString("BLOG_ALL_DATA", jsonObjectAllData.toString());
        }
    }

    /**
     * Shows a long snackbar anchored to the coordinator layout, then recolours its message text
     * view to white using the activity's colour resources.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteBlog, R.string.no_internet, Snackbar.LENGTH_LONG);
        /** change color when text is display. */
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }
}
