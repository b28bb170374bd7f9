/*
 * Fetches a list of challenges from the server and shows them in a vertical RecyclerView, with a
 * "no contest" text as the empty state. onCreateView wires up the views and starts the request at
 * once. The response handler clears the shared list and hands the "categories" array to
 * getAllChallengeList, which builds the models, attaches an adapter and swaps the list in for the
 * empty text. One loading dialog field is shared by the request callbacks and the LongOperation
 * task; each replaces any dialog still open before showing its own.
 */
package com.belvelia.india.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.ChallengeListAdapter;
import com.belvelia.india.Model.ChallegesListModels;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the app's dialog-fragment base, so it inherits the customFont helper, showCustomDialog
 * and the yes-button callback overridden below.
 */
public class ContestChallangeList extends BaseDialogFragment {

    private TextView tvChallenge, tvPhotographerText, tvTakeupChallange, tvNoContestAvailable;
    private RecyclerView rvChallenge;
    private View v;
    /**
     * Filled by getAllChallengeList and given to the adapter; the success callback empties it
     * first so a reload does not add items twice.
     */
    private ArrayList<ChallegesListModels> arrayListchallengeList;
    private ChallengeListAdapter challengeListAdapter;
    /**
     * Loading dialog shared by the request callbacks and LongOperation; a new instance replaces
     * the old one each time it is shown.
     */
    private CatLoadingView mLoginView;
    private AsyncHttpClient client;
    private CoordinatorLayout cordianteContestcallengelist;
    /**
     * Only written in LongOperation.onPostExecute.
     */
    private Boolean isInternetPresent = false;
    // Connection detector class
    private ConnectionDetector cd;
    private LinearLayoutManager linearLayoutManager;
    private MyPreference myPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set through a static field of MainActivity, so this casts nothing, unlike
        // the two lines below that need the host activity.
        MainActivity.tv_title.setText("CONTEST");

        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);

        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        // Reuses the current view if one exists, otherwise inflates the layout without attaching
        // it to the container.
        v = getView() != null ? getView() : inflater.inflate(R.layout.contest_challange_list, container, false);
        myPreference = new MyPreference(getActivity());

        tvChallenge = (TextView) v.findViewById(R.id.tvChallenge);
        tvPhotographerText = (TextView) v.findViewById(R.id.tvPhotographerText);
        tvTakeupChallange = (TextView) v.findViewById(R.id.tvTakeupChallange);
        rvChallenge = (RecyclerView) v.findViewById(R.id.rvChallenge);

        arrayListchallengeList = new ArrayList<>();


        client = new AsyncHttpClient();
        cd = new ConnectionDetector(getActivity());
        cordianteContestcallengelist = (CoordinatorLayout) v.findViewById(R.id.cordianteContestcallengelist);

        tvNoContestAvailable = (TextView) v.findViewById(R.id.tvNoContestAvailable);

        tvChallenge.setTypeface(customFont.setLobsterRegular());

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvChallenge.setLayoutManager(linearLayoutManager);
        rvChallenge.setItemAnimator(new DefaultItemAnimator());
        rvChallenge.setNestedScrollingEnabled(false);

        // Empty state comes first; only a parsed, non-empty response switches it, so a failure or
        // an empty array leaves the "no contest" text visible.
        tvNoContestAvailable.setVisibility(View.VISIBLE);
        rvChallenge.setVisibility(View.GONE);
        // Runs on every onCreateView, so each time the view is built the list is requested again.
        getChallengeList();

        tvTakeupChallange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only opens a fixed info dialog; the last argument is the tag passed
                // back to the dialog callbacks.
                showCustomDialog(getActivity(), "Nikon Alert !", "No data available.", "Ok", "", "GalleryDashboard");

            }
        });

        return v;
    }

    /**
     * Sends one GET to the challenge endpoint with basic auth and updates the list through the
     * handler callbacks below.
     */
    public void getChallengeList() {
        // 30000 ms, so a call with no reply fails after 30 seconds.
        client.setTimeout(30000); // SocketTimeout
        // Headers build up on the client, so calling this twice on one client sends the header
        // twice; a new client is made in each onCreateView.
        client.addHeader("Authorization", "Basic " + CommonApi.apiIAmNikonBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrlSecond + "challenge_info.php", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                // If a dialog is already open it is dismissed first, so only one loading dialog is
                // on screen.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETCHALLENGE");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "GETCHALLENGE");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("iiiiidata " + response);

                try {
                    if (arrayListchallengeList.size() > 0) {
                        arrayListchallengeList.clear();
                    }
                    JSONArray array = response.getJSONArray("categories");
                    // With an empty array nothing is parsed and the adapter is left unset.
                    if (array.length() > 0) {
                        getAllChallengeList(array);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Nothing beyond the base call; the dialog is still closed in onFinish and the
                // empty state stays.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Redirects are switched on only for the attempts after the first retry.
                client.setEnableRedirects(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the dialog closes in either case.
                mLoginView.dismiss();
            }
        });
    }

    /**
     * Maps each JSON object to a model with getString, which throws if a key is missing. For
     * example, if the third object has no "challenge_url", the first two models stay in the list,
     * but the adapter is not set and the empty text stays.
     */
    private void getAllChallengeList(JSONArray jsonArrayChallenges) {

        try {
            for (int i = 0; i < jsonArrayChallenges.length(); i++) {
                JSONObject challengeObjects = jsonArrayChallenges.getJSONObject(i);

                ChallegesListModels challegesListModels = new ChallegesListModels();
                challegesListModels.setChallengeBackground(challengeObjects.getString("background_image"));
                challegesListModels.setchallengePostTitle(challengeObjects.getString("post_title"));
                challegesListModels.setchallengePostStatus(challengeObjects.getString("post_status"));
                challegesListModels.setchallengePostCommentStatus(challengeObjects.getString("comment_status"));
                challegesListModels.setchallengePostPingStaus(challengeObjects.getString("ping_status"));
                challegesListModels.setchallengePostPostType(challengeObjects.getString("post_type"));
                challegesListModels.setchallengePostImage(challengeObjects.getString("post_image"));
                challegesListModels.setChallengeUrl(challengeObjects.getString("challenge_url"));
                challegesListModels.setChallengekey(challengeObjects.getString("challenge_key"));

                arrayListchallengeList.add(challegesListModels);
            }
            // A new adapter is made on each load; the fragment is passed so the adapter can call
            // back into it.
            challengeListAdapter = new ChallengeListAdapter(getActivity(), arrayListchallengeList, ContestChallangeList.this);
            rvChallenge.setAdapter(challengeListAdapter);
            tvNoContestAvailable.setVisibility(View.GONE);
            rvChallenge.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the no-internet message on the coordinator layout, with the text recoloured white so
     * it stays readable.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteContestcallengelist, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        // The tag is compared case-insensitively; other tags get only the base behaviour.
        if (from.equalsIgnoreCase("CONTEST_LIST_SKIP_LOGIN_TYPE")) {
            Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
            intent.putExtra("SKIP_LOGIN_INSTANCE", "BACK_OLD_INSTANCE");
            startActivity(intent);
            // Zero animation ids make the switch to the login screen instant.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Shows the loading dialog, waits in the background, then closes the dialog and checks the
     * connection.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Five one-second sleeps, so about five seconds in all.
            for (int i = 0; i < 5; i++) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Clears the interrupt flag and moves on, so an interrupt cuts short only the
                    // current sleep.
                    Thread.interrupted();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Guarded so that an exception from dismiss is printed and the connectivity check
                // below still runs.
                mLoginView.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            isInternetPresent = cd.isInternetAvailable();
            if (!isInternetPresent) {
                noInternetSnackbar();
            }
        }

        @Override
        protected void onPreExecute() {
            if (mLoginView == null) {
                mLoginView = new CatLoadingView();
                mLoginView.show(getFragmentManager(), "GETCHALLENGE");
                mLoginView.setCancelable(false);
            } else {
                mLoginView.dismiss();
                mLoginView = new CatLoadingView();
                mLoginView.show(getFragmentManager(), "GETCHALLENGE");
                mLoginView.setCancelable(false);
            }
        }
    }
}
