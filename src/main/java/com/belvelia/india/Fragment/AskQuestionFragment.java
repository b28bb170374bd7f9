/*
 * Shows a three-tab question screen inside MainActivity: the latest questions with a search box, a
 * form to ask a question under a chosen tag, and the signed-in user's own questions. onCreateView
 * binds the views, opens on the latest-question tab and fetches it when a connection is present.
 * Each tab click shows one of three LinearLayouts, hides the other two, restyles the tab labels
 * and starts that tab's request. All four requests share one AsyncHttpClient and one
 * loading-dialog field, mLoginView, which each onStart replaces and each onFinish dismisses.
 * Posting relies on getTagList having filled arrayTagId in the same order as the spinner's names,
 * because the selected position indexes that list. When the stored LOGIN_TYPE is "0", the ask and
 * my-question actions open a dialog instead, and its yes button reaches onButtonYesClick, which
 * starts LoginRegisterActivity.
 */
package com.belvelia.india.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Adapter.NikonQuestionAdapter;
import com.belvelia.india.Model.AskQuestionTagModel;
import com.belvelia.india.Model.NikonQuestionModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Fragment used to ask question to NIKON and view another question answers
public class AskQuestionFragment extends BaseDialogFragment{
    // Display Latest QUESTION
    private View rootView;
    /**
     * The three tab labels; the selected one gets the selected background and the semi-bold face,
     * and the other two get the unselected background and the regular face.
     */
    private TextView tvLatestQuestion, tvAskQuestion, tvMyQuestion;
    /**
     * rcLatestQuestion lists the latest or searched questions; rvQuestionView lists the signed-in
     * user's questions.
     */
    private RecyclerView rcLatestQuestion, rvQuestionView;
    /**
     * Each RecyclerView needs its own LinearLayoutManager, because one layout manager cannot be
     * attached to two RecyclerViews at once.
     */
    private LinearLayoutManager linearLayoutManagerLatestQues, linearLayoutManagerMyQuestion;
    /**
     * Backing lists for the two question lists; each is cleared at the start of a successful
     * response and refilled from it.
     */
    private ArrayList<NikonQuestionModel> arrayLatestQuestion, arrayListMyQuestion;
    /**
     * One client serves all four requests; the timeout and Authorization header are set on it
     * again before each call.
     */
    private AsyncHttpClient client;
    /**
     * Loading dialog shared by every request; onStart replaces any dialog still held here and
     * onFinish dismisses it.
     */
    private CatLoadingView mLoginView;
    private TextView tvLatestQuestionSearch, tvAskQuestionSubmit;
    private EditText etLatestQuestionSearch, etAskQuestion;
    private MaterialSpinner spinnerAskQuestionType;
    /**
     * Rebuilt on each successful load of either list, so it refers to whichever list loaded last.
     */
    private NikonQuestionAdapter nikonQuestionAdapter;
    /**
     * arrayListTag, arrayTagName and arrayTagId are filled together from the same TagList entries,
     * so index i in each refers to the same tag.
     */
    private ArrayList<AskQuestionTagModel> arrayListTag;
    private MyPreference mPreference;
    /**
     * Spinner adapter over arrayTagName; a new one is built on every successful tag load.
     */
    private ArrayAdapter<String> arrayAdapter;
    private CustomFont customFont;
    /**
     * Refreshed from cd.isInternetAvailable() right before each request is started.
     */
    private Boolean isInternetPresent = false;
    private ConnectionDetector cd;
    /**
     * Anchor for the no-connection snackbar.
     */
    private CoordinatorLayout cordianteAskques;
    /**
     * Tag id sent with a posted question; set to 0 when the spinner listener reports position -1.
     */
    private int selectedTagId;
    private ArrayList<String> arrayTagName;
    private ArrayList<Integer> arrayTagId;
    private LinearLayout llMyQuestionView, lltvLatestQuestionView, lltvAskQuestionView;
    private TextView tvNoUserQues, tvNoLatestQues;
    private int loadFragmentType = 0;
@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The toolbar title and icons are static fields on MainActivity, so this screen sets its own
    // title and shows the back icon every time its view is created.
    MainActivity.tv_title.setText("ASK A QUESTION");
    MainActivity.ivBack.setVisibility(View.VISIBLE);
    MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);


        // reuse the existing view if there is one
        if (getView() != null) {
            // When a view already exists, every findViewById and listener below is applied again
            // to that same view.
            rootView = getView();
        } else {
            rootView = inflater.inflate(R.layout.blog_nikon_question, container, false);
        }

        // Every lookup below expects its id in the inflated layout; an id that is missing gives
        // null and the first call on it throws.
        tvLatestQuestion = (TextView) rootView.findViewById(R.id.tvLatestQuestion);
        tvAskQuestion = (TextView) rootView.findViewById(R.id.tvAskQuestion);
        tvNoLatestQues = (TextView) rootView.findViewById(R.id.tvNoLatestQues);
        tvMyQuestion = (TextView) rootView.findViewById(R.id.tvMyQuestion);
        spinnerAskQuestionType = (MaterialSpinner) rootView.findViewById(R.id.spinnerAskQuestionType);
        tvLatestQuestionSearch = (TextView) rootView.findViewById(R.id.tvLatestQuestionSearch);
        tvAskQuestionSubmit = (TextView) rootView.findViewById(R.id.tvAskQuestionSubmit);
        rcLatestQuestion = (RecyclerView) rootView.findViewById(R.id.rcLatestQuestion);
        rvQuestionView = (RecyclerView) rootView.findViewById(R.id.rvQuestionView);
        etLatestQuestionSearch = (EditText) rootView.findViewById(R.id.etLatestQuestionSearch);
        etAskQuestion = (EditText) rootView.findViewById(R.id.etAskQuestion);
        lltvLatestQuestionView = (LinearLayout) rootView.findViewById(R.id.lltvLatestQuestionView);
        lltvAskQuestionView = (LinearLayout) rootView.findViewById(R.id.lltvAskQuestionView);
        llMyQuestionView = (LinearLayout) rootView.findViewById(R.id.llMyQuestionView);
        tvNoUserQues = (TextView) rootView.findViewById(R.id.tvNoUserQues);


        // New lists each time the view is created, so an adapter left on a RecyclerView keeps
        // pointing at the previous list until a load replaces it.
        arrayLatestQuestion = new ArrayList<>();
        arrayListMyQuestion = new ArrayList<>();
        //array i used for binding data to spinner ask question type
        arrayListTag = new ArrayList<>();
        // Preference, font and connection helpers, all built from the hosting activity.
        mPreference = new MyPreference(getActivity());
        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());
        cordianteAskques = (CoordinatorLayout) rootView.findViewById(R.id.cordianteAskques);
        //list array bind data for spinner ask question type
        arrayTagName = new ArrayList<String>();
        arrayTagId = new ArrayList<Integer>();
        // latest question tab is shown first
        lltvLatestQuestionView.setVisibility(View.VISIBLE);
        lltvAskQuestionView.setVisibility(View.GONE);
        llMyQuestionView.setVisibility(View.GONE);

        // The same background and typeface swap is repeated in each tab listener, so a new tab has
        // to be added to all three places.
        tvLatestQuestion.setBackgroundResource(R.drawable.ask_question_selected_background);
        tvAskQuestion.setBackgroundResource(R.drawable.ask_question_unseleted_background);
        tvMyQuestion.setBackgroundResource(R.drawable.ask_question_unseleted_background);

        // The client is created here, so any request method called before onCreateView would find
        // it null.
        client = new AsyncHttpClient();
        // Plain vertical lists with the default add/remove animations.
        linearLayoutManagerLatestQues = new LinearLayoutManager(getActivity());
        rcLatestQuestion.setLayoutManager(linearLayoutManagerLatestQues);
        rcLatestQuestion.setItemAnimator(new DefaultItemAnimator());

        linearLayoutManagerMyQuestion = new LinearLayoutManager(getActivity());
        rvQuestionView.setLayoutManager(linearLayoutManagerMyQuestion);
        rvQuestionView.setItemAnimator(new DefaultItemAnimator());

        //set open san regular fonts default
        etAskQuestion.setTypeface(customFont.setOpenSansRegular());
        etLatestQuestionSearch.setTypeface(customFont.setOpenSansRegular());
        tvAskQuestionSubmit.setTypeface(customFont.setOpenSansBold());
        tvLatestQuestionSearch.setTypeface(customFont.setOpenSansBold());
        tvNoLatestQues.setTypeface(customFont.setOpenSansSemiBold());
        tvNoUserQues.setTypeface(customFont.setOpenSansBold());
        tvLatestQuestion.setTypeface(customFont.setOpenSansSemiBold());
        tvAskQuestion.setTypeface(customFont.setOpenSansRegular());
        tvMyQuestion.setTypeface(customFont.setOpenSansRegular());


        // disable nested scrolling of the recyclerviews
        rcLatestQuestion.setNestedScrollingEnabled(false);
        // With nested scrolling off, the lists do not take scroll gestures for themselves and move
        // with their parent layout instead.
        rvQuestionView.setNestedScrollingEnabled(false);


        // Checked once at creation; only with a connection does the first latest-question request
        // start, otherwise the snackbar is shown and the list stays empty.
        isInternetPresent = cd.isInternetAvailable();

        // check for Internet status
        if (isInternetPresent) {
            // Internet Connection is Present
            // make Latest Question API call
            latestQuestionData();
        } else {
            noInternetSnackbar();
        }

        // keep the id of the selected tag, sent with the posted question
         spinnerAskQuestionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             // The spinner reports a position of -1 for its hint row, which this listener handles
             // as no tag chosen.
             @Override
             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 try {
                     // The hint case stores 0 as the tag id.
                     if (position == -1) {
                         selectedTagId = 0;
                     } else {
                         //get the id to view with 0,1,2,3...like that
                         selectedTagId = arrayTagId.get(position);
                     }
                 } catch (Exception e) {
                     // A position outside arrayTagId throws IndexOutOfBoundsException, which lands
                     // here and leaves selectedTagId at its previous value.
                     e.printStackTrace();
                 }
             }

             @Override
             public void onNothingSelected(AdapterView<?> adapterView) {

             }
         });
            //when teh user click the latest_question view tab after success visble recycler view and calling the method latestQUestionData time the data display
            tvLatestQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tab click rechecks the connection, because it may have changed since
                    // the view was created.
                    isInternetPresent = cd.isInternetAvailable();

                    // check for Internet status
                    if (isInternetPresent) {
                        // Internet Connection is Present
                        // make Latest Question API call
                        latestQuestionData();
                    } else {
                        noInternetSnackbar();
                    }

                    // Only the latest-question panel stays visible; the ask form and the user's
                    // list are hidden.
                    lltvLatestQuestionView.setVisibility(View.VISIBLE);
                    lltvAskQuestionView.setVisibility(View.GONE);
                    llMyQuestionView.setVisibility(View.GONE);


                    tvLatestQuestion.setBackgroundResource(R.drawable.ask_question_selected_background);
                    tvAskQuestion.setBackgroundResource(R.drawable.ask_question_unseleted_background);
                    tvMyQuestion.setBackgroundResource(R.drawable.ask_question_unseleted_background);

                    tvLatestQuestion.setTypeface(customFont.setOpenSansSemiBold());
                    tvAskQuestion.setTypeface(customFont.setOpenSansRegular());
                    tvMyQuestion.setTypeface(customFont.setOpenSansRegular());

                    latestQuestionData();

                }
            });

            //when teh user click the ask_question view tab it shows the ask question view and calls getTagList to fill the spinner
            tvAskQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Tags are fetched again each time this tab opens, which rebuilds the
                        // spinner adapter and its hint row.
                        isInternetPresent = cd.isInternetAvailable();
                        // check for Internet status
                        if (isInternetPresent) {
                            // Internet Connection is Present
                            // make ask question tag API call
                            getTagList();
                        } else {
                            noInternetSnackbar();
                        }
                        // Only the ask-question panel stays visible.
                        lltvLatestQuestionView.setVisibility(View.GONE);
                        lltvAskQuestionView.setVisibility(View.VISIBLE);
                        llMyQuestionView.setVisibility(View.GONE);

                        tvLatestQuestion.setBackgroundResource(R.drawable.ask_question_unseleted_background);
                        tvAskQuestion.setBackgroundResource(R.drawable.ask_question_selected_background);
                        tvMyQuestion.setBackgroundResource(R.drawable.ask_question_unseleted_background);

                        tvLatestQuestion.setTypeface(customFont.setOpenSansRegular());
                        tvAskQuestion.setTypeface(customFont.setOpenSansSemiBold());
                        tvMyQuestion.setTypeface(customFont.setOpenSansRegular());

                }
            });

            //when user has not login than display a dailog u want to login
            tvMyQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* the type passed to the dialog tells the yes click where the login flow comes from:
                    * My_questions/ Ask Questions */
                    if (mPreference.getStringFromPreference("LOGIN_TYPE", "").toString().equalsIgnoreCase("0")) {
                        // While LOGIN_TYPE is "0" the tab is not switched; the last argument comes
                        // back as from in onButtonYesClick, which opens the login screen.
                        showCustomDialog(getActivity(), "Nikon India",
                                getResources().getString(R.string.login_popup_text),
                                "Ok", "Cancel", "MY_QUESTION_SKIP_LOGIN_TYPE");

                    } else {
                        // Signed-in path: the user's questions are requested with the EMPLOYEE_ID
                        // stored in preferences.
                        isInternetPresent = cd.isInternetAvailable();
                        if (isInternetPresent) {
                            // Internet Connection is Present
                            // make my question API call
                            myQuestionData();
                        } else {
                            noInternetSnackbar();
                        }
                        // Only the user's question panel stays visible.
                        lltvLatestQuestionView.setVisibility(View.GONE);
                        lltvAskQuestionView.setVisibility(View.GONE);
                        llMyQuestionView.setVisibility(View.VISIBLE);

                        tvLatestQuestion.setBackgroundResource(R.drawable.ask_question_unseleted_background);
                        tvAskQuestion.setBackgroundResource(R.drawable.ask_question_unseleted_background);
                        tvMyQuestion.setBackgroundResource(R.drawable.ask_question_selected_background);

                        tvLatestQuestion.setTypeface(customFont.setOpenSansRegular());
                        tvAskQuestion.setTypeface(customFont.setOpenSansRegular());
                        tvMyQuestion.setTypeface(customFont.setOpenSansSemiBold());
                    }

                }
            });


            //when the user after search the get the data for question and answer from server via searchtext
            tvLatestQuestionSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //the method sends the search text and gets the data
                    isInternetPresent = cd.isInternetAvailable();

                    // check for Internet status
                    if (isInternetPresent) {
                        // Internet Connection is Present
                        // make Latest Question API call
                        latestQuestionData();
                    } else {
                        noInternetSnackbar();
                    }
                }
            });

            //when the user after post a question after clicking the post button
            tvAskQuestionSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // handle Login, if user interact with AskQuestion Fragment via skip login
                    /* the type passed to the dialog tells the yes click where the login flow comes from:
        * My_questions/ Ask Questions */
                    if (mPreference.getStringFromPreference("LOGIN_TYPE", "").toString().equalsIgnoreCase("0")) {
                        // Same login dialog as the my-question tab, but with a different type, so
                        // the yes click can tell the two apart.
                        showCustomDialog(getActivity(), "Nikon India",
                                getResources().getString(R.string.login_popup_text),
                                "Ok", "Cancel", "ASK_QUESTION_SKIP_LOGIN_TYPE");

                    } else {
                        // Checks run in order: question text first, then tag; only when both pass
                        // is the connection checked and the post sent.
                        if (etAskQuestion.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please enter your question", Toast.LENGTH_SHORT).show();
                        } else if (spinnerAskQuestionType.getSelectedItemPosition() <= 0) {
                            // Position 0 or below means the hint row is still selected, so the
                            // post stops here and the spinner shows this error.
                            spinnerAskQuestionType.setError("Please select an item");
                        } else {
                            //post the user's question

                            //here we are checking the internet
                            isInternetPresent = cd.isInternetAvailable();

                            // check for Internet status
                            if (isInternetPresent) {
                                // Internet Connection is Present
                                // make post question API call
                                postAskQuestion();
                            } else {
                                noInternetSnackbar();
                            }
                        }
                    }
                }
            });

        /*return rootView to view on screen*/
        return rootView;
    }
    //method is used to get the latest question to clear and get the defult for latestquestion viw and binding the data via array in adapter
    public void latestQuestionData() {
        // The current search box text is sent as searchtext, so the latest tab and the search
        // button both go through this single request.
        RequestParams params = new RequestParams();
        // search text used to filter the latest questions
        params.put("searchtext", etLatestQuestionSearch.getText().toString());
        // 30 * 1000 = 30000 milliseconds, a 30 second timeout, set on the shared client for this
        // and later requests.
        client.setTimeout(30 * 1000);
        // The Basic Authorization header is added to the shared client before every request; the
        // value comes from CommonApi.
        client.addHeader("Authorization","Basic "+ CommonApi.apiMainUrlBasicAuth);
        // GET on the AskaQuestion path; myQuestionData uses the same path and adds a Userid
        // parameter.
        client.get(getActivity(), CommonApi.apiMainUrl + "AskaQuestion",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only one loading dialog is held at a time: a new one is created, and any
                        // dialog still in mLoginView is dismissed first so two never stack.
                        if (null == mLoginView) {
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "AskaQuestion");
                            // Not cancelable, so the user cannot close it by hand; it closes only
                            // in onFinish.
                            mLoginView.setCancelable(false);
                        } else {
                            mLoginView.dismiss();
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "AskaQuestion");
                            mLoginView.setCancelable(false);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // Clear previous array list
                            if (arrayLatestQuestion.size() > 0) {
                                arrayLatestQuestion.clear();

                            }
                            // The message value is not used, but getString throws JSONException
                            // when the key is missing, which skips the rest of the parsing.
                            response.getString("message");
                            String strStatus = response.getString("status");
                        /*first if the data are success*/
                            if (strStatus.equalsIgnoreCase("success")) {
                                //calling the setter method to get the data from server and bind to view.
                                setLatestQuestionData(response);
                            } else {
                                // Any other status hides the list and shows the no-question text.
                                rcLatestQuestion.setVisibility(View.GONE);
                                tvNoLatestQues.setVisibility(View.VISIBLE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                        // Nothing is done on failure beyond the superclass; the loading dialog is
                        // still closed, because onFinish runs after both success and failure.
                        super.onFailure(statusCode, headers, throwable, response);

                    }

                    @Override
                    public void onRetry(int retryNo) {
                        super.onRetry(retryNo);
                        // Redirects are turned on from the first retry onward, and they stay on
                        // for later requests on the shared client.
                        client.setEnableRedirects(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog that onStart created for this request.
                        mLoginView.dismiss();
                    }
                });
    }

    //setter method to bind the data from server to the viw and display in the latest question tab
    private void setLatestQuestionData(JSONObject response) {
        // Any exception is caught here, so an entry missing question, UserName or answer stops the
        // loop, keeps the rows already parsed in the list and skips building a new adapter.
        try {
            JSONArray jsonArray = response.getJSONArray("AskQuestion");
            // An empty AskQuestion array shows the no-question text in place of the list.
            if (jsonArray.length() > 0) {
                rcLatestQuestion.setVisibility(View.VISIBLE);
                tvNoLatestQues.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);

                    // Each entry becomes one model holding the question, the asker's name and the
                    // answer.
                    NikonQuestionModel question = new NikonQuestionModel();
                    question.setnikonquestion(jObj.getString("question"));
                    question.setnikonUserName(jObj.getString("UserName"));
                    question.setnikonAnswer(jObj.getString("answer"));

                    arrayLatestQuestion.add(question);
                }
                // A new adapter is set on every load, rather than notifying the existing one.
                nikonQuestionAdapter = new NikonQuestionAdapter(getActivity(), arrayLatestQuestion);
                rcLatestQuestion.setAdapter(nikonQuestionAdapter);
            } else {
                // set no question
                rcLatestQuestion.setVisibility(View.GONE);
                tvNoLatestQues.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //when the user click on my_question view the question of user question are get through from server to view in my quetion view
    public void myQuestionData() {
        // Same endpoint as latestQuestionData, but with an empty search text and the user's id, so
        // the rows are this user's questions.
        RequestParams params = new RequestParams();
        // empty search text and the user id to get the user's own questions
        params.put("searchtext", "");
        // Userid comes from the EMPLOYEE_ID preference.
        params.put("Userid", mPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization","Basic "+ CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "AskaQuestion",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Same dialog replacement as in latestQuestionData, under its own fragment
                        // tag.
                        if (null == mLoginView) {
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "MYQUESTION");
                            mLoginView.setCancelable(false);
                        } else {
                            mLoginView.dismiss();
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "MYQUESTION");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // Clear previous array list
                            if (arrayListMyQuestion.size() > 0) {
                                arrayListMyQuestion.clear();

                            }
                            response.getString("message");
                            String strStatus = response.getString("status");

                            if (strStatus.equalsIgnoreCase("success")) {

                                //get the data from server and bind to view.
                                JSONArray jsonArray = response.getJSONArray("AskQuestion");
                                if (jsonArray.length() > 0) {
                                    rvQuestionView.setVisibility(View.VISIBLE);
                                    tvNoUserQues.setVisibility(View.GONE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jObj = jsonArray.getJSONObject(i);

                                        NikonQuestionModel question = new NikonQuestionModel();
                                        question.setnikonquestion(jObj.getString("question"));
                                        question.setnikonUserName(jObj.getString("UserName"));
                                        question.setnikonAnswer(jObj.getString("answer"));

                                        arrayListMyQuestion.add(question);
                                    }
                                    // The adapter is bound to the user's own list, not the
                                    // latest-question list.
                                    nikonQuestionAdapter = new NikonQuestionAdapter(getActivity(), arrayListMyQuestion);
                                    rvQuestionView.setAdapter(nikonQuestionAdapter);
                                } else {
                                    // set no question
                                    rvQuestionView.setVisibility(View.GONE);
                                    tvNoUserQues.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A non-success status shows the no-question text in place of the
                                // list.
                                rvQuestionView.setVisibility(View.GONE);
                                tvNoUserQues.setVisibility(View.VISIBLE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                        super.onFailure(statusCode, headers, throwable, response);

                    }

                    @Override
                    public void onRetry(int retryNo) {
                        super.onRetry(retryNo);
                        // As in the other requests, this turns on redirects for the shared client
                        // from the first retry onward.
                        client.setEnableRedirects(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the loading dialog after success or failure.
                        mLoginView.dismiss();
                    }
                });
    }

    // here is calling the method to get the tag. to display in the spinner.
    public void getTagList() {
        // The tag request sends no parameters.
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization","Basic "+ CommonApi.apiMainUrlBasicAuth);
        // GET on the AskaQuestion/GetTag path; the reply lists the tags offered in the spinner.
        client.get(getActivity(), CommonApi.apiMainUrl + "AskaQuestion/GetTag",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (null == mLoginView) {
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "GETTAG");
                            mLoginView.setCancelable(false);
                        } else {
                            mLoginView.dismiss();
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "GETTAG");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // Clear previous array list
                            if (arrayListTag.size() > 0) {
                                arrayListTag.clear();
                                arrayTagName.clear();
                                arrayTagId.clear();
                            }
                            // The message is shown in the alert dialog when the status is not
                            // success.
                            String strMsg = response.getString("message");
                            String strStatus = response.getString("status");
                            if (strStatus.equalsIgnoreCase("success")) {
                                JSONArray jsonArray = response.getJSONArray("TagList");
                                // Each entry adds one item to each list at the same index; for
                                // example, [{TagId:4,Tagname:"A"},{TagId:9,Tagname:"B"}] gives
                                // arrayTagName [A, B] and arrayTagId [4, 9].
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jObj = jsonArray.getJSONObject(i);
                                    AskQuestionTagModel tag = new AskQuestionTagModel();
                                    // getInt throws when TagId is missing or not a number; the
                                    // catch then leaves the lists partly filled and the spinner
                                    // adapter unchanged.
                                    tag.settagId(jObj.getInt("TagId"));
                                    tag.settagName(jObj.getString("Tagname"));
                                    arrayTagName.add(jObj.getString("Tagname"));
                                    arrayTagId.add(jObj.getInt("TagId"));
                                    arrayListTag.add(tag);


                                }

                                //Bind data on spinnerAskQuestionType
                                arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrayTagName);
                                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // The hint is row 0 of the spinner, so no tag chosen is position 0.
                                spinnerAskQuestionType.setHint("Select Tag");
                                // The hint is drawn in black.
                                spinnerAskQuestionType.setHintColor(ContextCompat.getColor(getActivity(), R.color.black));
                                // The adapter is set after the hint, so the hint row is in place
                                // when the spinner shows its list.
                                spinnerAskQuestionType.setAdapter(arrayAdapter);

                            } else {
                                // The from value passed here matches neither login type in
                                // onButtonYesClick, so a yes click on this alert does nothing
                                // beyond the superclass.
                                showCustomDialog(getActivity(), "Nikon Alert !", strMsg, "Ok", "", "GalleryDashboard");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                        super.onFailure(statusCode, headers, throwable, response);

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

//calling method to post question: means is to ask question in the question tab.
    private void postAskQuestion() {
        // The user's id from EMPLOYEE_ID, the question text and selectedTagId are sent as form
        // parameters.
        RequestParams params = new RequestParams();
        params.put("NikonUserId", mPreference.getStringFromPreference("EMPLOYEE_ID", ""));
        params.put("question", etAskQuestion.getText().toString());
        // Holds the id the spinner listener last stored; the submit check has already rejected the
        // hint row.
        params.put("TagId", selectedTagId);
        //Timeout Settings:
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization","Basic "+ CommonApi.apiMainUrlBasicAuth);
        // POST to the same AskaQuestion path that the two GET requests use; only the HTTP method
        // differs.
        client.post(getActivity(), CommonApi.apiMainUrl + "AskaQuestion",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (null == mLoginView) {
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "POSTASKQUES");
                            mLoginView.setCancelable(false);
                        } else {
                            mLoginView.dismiss();
                            mLoginView = new CatLoadingView();
                            mLoginView.show(getFragmentManager(), "POSTASKQUES");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            String strMsg = response.getString("message");
                            String strStatus = response.getString("status");

                            if (strStatus.equalsIgnoreCase("success")) {
                                // The question box is cleared only on success; the server message
                                // is shown in the same alert either way.
                                etAskQuestion.setText("");
                                showCustomDialog(getActivity(), "Nikon Alert !", strMsg, "Ok", "", "GalleryDashboard");
                            } else {
                                showCustomDialog(getActivity(), "Nikon Alert !", strMsg, "Ok", "", "GalleryDashboard");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                        // Failures show nothing to the user; onFinish still closes the loading
                        // dialog.
                        super.onFailure(statusCode, headers, throwable, response);

                    }

                    @Override
                    public void onRetry(int retryNo) {
                        super.onRetry(retryNo);
                        // As in the other requests, this turns on redirects for the shared client
                        // from the first retry onward.
                        client.setEnableRedirects(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the loading dialog opened in onStart.
                        mLoginView.dismiss();
                    }
                });
    }

    /**
     * Shows a long snackbar on the coordinator layout with the no-internet message; every request
     * path calls it when the connection check fails.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(cordianteAskques, R.string.no_internet, Snackbar.LENGTH_LONG);

        // Changing message text color
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));


        // Showing the Snackbar
        snackbar.show();
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);


        if (from.equalsIgnoreCase("ASK_QUESTION_SKIP_LOGIN_TYPE")) {
            Intent i = new Intent(getActivity(), LoginRegisterActivity.class);
            // Tells the login screen which start mode to use; both login types pass the same
            // value.
            i.putExtra("SKIP_LOGIN_INSTANCE", "BACK_OLD_INSTANCE");
            startActivity(i);
            // Passing 0 and 0 turns off the enter and exit animations for the switch to the login
            // screen.
            getActivity().overridePendingTransition(0, 0);
        }
        // A separate if rather than else-if; the two type strings differ, so at most one branch
        // runs for a given from.
        if (from.equalsIgnoreCase("MY_QUESTION_SKIP_LOGIN_TYPE")) {
            Intent i = new Intent(getActivity(), LoginRegisterActivity.class);
            i.putExtra("SKIP_LOGIN_INSTANCE", "BACK_OLD_INSTANCE");
            startActivity(i);
            getActivity().overridePendingTransition(0, 0);
        }

    }
}
