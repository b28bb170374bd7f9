/*
 * Shows a searchable list of question-and-answer entries, with a spinner that narrows the search
 * by query type. Both the spinner's types and the entries come from the same "Faq" endpoint: the
 * types from its GetFaqType array and the entries from its Faqlist array. Each successful response
 * is cached as a JSON string in preferences, so later views parse the cache instead of calling the
 * network. Picking a spinner item only records a type id; the search button sends that id with the
 * typed text, and the reply replaces the shown list.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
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

/**
 * Both requests share one HTTP client and one loading-dialog field, so their start and finish
 * callbacks affect each other.
 */
public class FaqFragment extends BaseDialogFragment {

    private View v;
    private NikonQuestionAdapter nikonQuestionAdapter;
    /**
     * Backing list for the recycler adapter; it is cleared at the start of each successful search
     * response and refilled by getFAQListData.
     */
    private ArrayList<NikonQuestionModel> arrayFaqQuestion;
    /**
     * Parsed query types; getSpinnerQuerydata appends to it and then rebuilds the parallel name
     * and id lists from it.
     */
    private ArrayList<AskQuestionTagModel> arrayFaqTag;
    private RecyclerView rvFAQQuestion;
    private AsyncHttpClient client;
    /**
     * Spinner labels; index i here matches index i in arrayFaqTypeId, which is how a selected
     * position becomes a type id.
     */
    private ArrayList<String> arrayFaqTypeName;
    private ArrayList<Integer> arrayFaqTypeId;
    /**
     * Sent as QueryType; an empty string means no type was chosen.
     */
    private String selectedFaqTagId = "";
    private ArrayAdapter<String> arrayFaqTypeAdapter = null;
    private EditText etFAQSearch;
    private TextView tvFAQSEarchSubmit, tvNoFAQQues;
    private LinearLayoutManager linearLayoutManager;
    private CoordinatorLayout cordianteFaq;

    // Connection detector
    private Boolean isInternetPresent = false;

    private ConnectionDetector cd;
    private MaterialSpinner spinnerFaqQueryType;
    private MyPreference myPreference;
    private CatLoadingView mLoginView;
    private CustomFont customFont;
    private int loadFragmentType = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        MainActivity.tv_title.setText("FAQ's");
        MainActivity.ivBack.setVisibility(View.VISIBLE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses the fragment's existing view when there is one, otherwise inflates the layout.
        if (getView() != null) {
            v = getView();
        } else {
            v = inflater.inflate(R.layout.fragment_faq, container, false);
        }
        spinnerFaqQueryType = (MaterialSpinner) v.findViewById(R.id.spinnerFaqQueryType);
        etFAQSearch = (EditText) v.findViewById(R.id.etFAQSearch);
        tvFAQSEarchSubmit = (TextView) v.findViewById(R.id.tvFAQSEarchSubmit);
        tvNoFAQQues = (TextView) v.findViewById(R.id.tvNoFAQQues);
        rvFAQQuestion = (RecyclerView) v.findViewById(R.id.rvFAQQuestion);

        // A new client is made on each view creation; both requests add their Authorization header
        // to this one client.
        client = new AsyncHttpClient();
        arrayFaqQuestion = new ArrayList<>();
        arrayFaqTag = new ArrayList<>();
        arrayFaqTypeName = new ArrayList<>();
        arrayFaqTypeId = new ArrayList<>();

        customFont = new CustomFont(getActivity());
        myPreference = new MyPreference(getActivity());
        cd = new ConnectionDetector(getActivity());
        cordianteFaq = (CoordinatorLayout) v.findViewById(R.id.cordianteFaq);
        etFAQSearch.setTypeface(customFont.setOpenSansRegular());
        tvFAQSEarchSubmit.setTypeface(customFont.setOpenSansBold());
        tvNoFAQQues.setTypeface(customFont.setOpenSansBold());
        rvFAQQuestion.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvFAQQuestion.setLayoutManager(linearLayoutManager);
        rvFAQQuestion.setItemAnimator(new DefaultItemAnimator());


        // While a cached string exists this path makes no network call; otherwise it fetches only
        // when connected, and the fetch writes its response back under this same key.
        String cachedSpinnerData = myPreference.getStringFromPreference("FAQ_SPINNER_DATA","");
        // A null or empty cached string counts as missing.
        if (cachedSpinnerData == null || cachedSpinnerData.isEmpty() || cachedSpinnerData
                .toString().equalsIgnoreCase("")) {

            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent){
                getFaqTagList();
            }else{
                noInternetSnackbar();
            }


        }else {
            try {
                // Malformed cached JSON throws here and is only logged, so the spinner gets no
                // adapter.
                getSpinnerQuerydata(new JSONObject(cachedSpinnerData));
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        // The list follows the same cache-or-fetch rule under its own key.
        String cachedListData = myPreference.getStringFromPreference("FAQ_LIST_DATA","");
        if (cachedListData == null || cachedListData.isEmpty() || cachedListData
                .toString().equalsIgnoreCase("")) {

            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent){
                faqQuestionData();
            }else{
                noInternetSnackbar();
            }


        }else {
            try {
                getFAQListData(new JSONObject(cachedListData));
            }catch (Exception e){
                e.printStackTrace();
            }
        }



        spinnerFaqQueryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerPosition, long id) {
                try {
                    // Position -1 clears the filter; any other position indexes the parallel id
                    // list. Example: with ids [4, 7], position 1 gives "7".
                    if (spinnerPosition == -1) {
                        selectedFaqTagId = "";
                    } else {
                        selectedFaqTagId = String.valueOf(arrayFaqTypeId.get(spinnerPosition));
                    }
                }
                catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvFAQSEarchSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rechecks connectivity and reruns the search with the current text and
                // the selected type.
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent){
                    faqQuestionData();
                }else{
                    noInternetSnackbar();
                }
            }
        });
        return v;
    }

    /**
     * Sends Searchtext and QueryType as request parameters. On a success status it parses the list
     * and caches the whole response under FAQ_LIST_DATA. The next view creation therefore shows
     * the last search result rather than an unfiltered list.
     */
    public void faqQuestionData() {
        RequestParams params = new RequestParams();
        params.put("Searchtext", etFAQSearch.getText().toString());
        params.put("QueryType", selectedFaqTagId);

        // 30000 ms, i.e. a 30-second timeout.
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "Faq",params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog field is shared with getFaqTagList; an existing dialog is dismissed
                // and replaced, so onFinish dismisses whichever dialog is current.
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "FAQQUESTION");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "FAQQUESTION");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Runs before the status check, so the old entries are dropped even when the
                    // status is not success; in that case the recycler is hidden.
                    if (arrayFaqQuestion.size() > 0) {
                        arrayFaqQuestion.clear();
                    }
                    String message = response.getString("message");
                    String status = response.getString("status");
                    // Compared case-insensitively; any other status shows "No Related Search" and
                    // leaves the cache unchanged.
                    if (status.equalsIgnoreCase("success")) {


                        getFAQListData(response);

                        // for save data sharePreference
                        myPreference.saveStringInPreference("FAQ_LIST_DATA", response.toString());
                        myPreference.commitPreference();


                    } else {
                        rvFAQQuestion.setVisibility(View.GONE);
                        tvNoFAQQues.setVisibility(View.VISIBLE);
                        tvNoFAQQues.setText("No Related Search");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure only calls the superclass; the list and cache stay as they were, and
                // onFinish still dismisses the dialog.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // This turns on redirects for the shared client, which then holds for every later
                // request too.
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
     * Calls the same endpoint with no parameters. On success it parses the types into the spinner
     * and caches the response under FAQ_SPINNER_DATA; otherwise it shows the server's message in a
     * dialog.
     */
    public void getFaqTagList() {
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "Faq", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (mLoginView == null) {
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "FAQ");
                    mLoginView.setCancelable(false);
                } else {
                    mLoginView.dismiss();
                    mLoginView = new CatLoadingView();
                    mLoginView.show(getFragmentManager(), "FAQ");
                    mLoginView.setCancelable(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Emptied so that getSpinnerQuerydata appends onto an empty list.
                    if (arrayFaqTag.size() > 0) {
                        arrayFaqTag.clear();
                    }
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {

                        getSpinnerQuerydata(response);

                        // for save data sharePreference
                        myPreference.saveStringInPreference
                                ("FAQ_SPINNER_DATA", response.toString());
                        myPreference.commitPreference();

                    } else {
                        showCustomDialog(getActivity(), "Nikon Alert !", message,
                                "Ok", "", "GalleryDashboard");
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


   // Spinner Set Adapter
    private void getSpinnerQuerydata(JSONObject response) {
        // Appends each GetFaqType entry, then rebuilds the name and id lists from the whole tag
        // list, so index i in both refers to the same type. It then sets a new adapter with a
        // hint. A parse error stops it silently and keeps whatever was added so far.
        try {
            JSONArray jsonArray = response.getJSONArray("GetFaqType");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                AskQuestionTagModel tagModel = new AskQuestionTagModel();
                tagModel.settagId(jsonObject.getInt("ContactUsQueryTypeID"));
                tagModel.settagName(jsonObject.getString("ContactUsQueryType"));
                arrayFaqTag.add(tagModel);
            }

            // The parallel lists are cleared only when at least one tag exists; with no tags they
            // keep their old contents, and the adapter is built from those.
            if (arrayFaqTag.size() > 0) {
                arrayFaqTypeName.clear();
                arrayFaqTypeId.clear();
            }
            for (int i = 0; i < arrayFaqTag.size(); i++) {
                AskQuestionTagModel tagModel = arrayFaqTag.get(i);
                arrayFaqTypeName.add(tagModel.gettagName());
                arrayFaqTypeId.add(tagModel.gettagId());

            }

            arrayFaqTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout
                    .simple_spinner_item, arrayFaqTypeName);
            arrayFaqTypeAdapter.setDropDownViewResource(android.R.layout
                    .simple_spinner_dropdown_item);
            spinnerFaqQueryType.setHint("Select query type");
            spinnerFaqQueryType.setHintColor(ContextCompat.getColor(getActivity(), R.color.black));
            spinnerFaqQueryType.setAdapter(arrayFaqTypeAdapter);
        } catch (Exception e) {

        }
    }

    private void getFAQListData(JSONObject response) {
        // A non-empty Faqlist shows the recycler, appends each Question/Answer pair and sets a new
        // adapter over the list; an empty array hides the recycler and shows the no-results text.
        // Network callers clear the list first, while the cached path relies on the list made
        // fresh in onCreateView.
        try {
            JSONArray jsonArray = response.getJSONArray("Faqlist");
            if (jsonArray.length()>0) {
                rvFAQQuestion.setVisibility(View.VISIBLE);
                tvNoFAQQues.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    NikonQuestionModel questionModel = new NikonQuestionModel();
                    questionModel.setnikonquestion(jsonObject.getString("Question"));
                    questionModel.setnikonAnswer(jsonObject.getString("Answer"));
                    arrayFaqQuestion.add(questionModel);
                }

                // A new adapter is made each time rather than notifying the old one.
                nikonQuestionAdapter = new NikonQuestionAdapter(getActivity(), arrayFaqQuestion);
                rvFAQQuestion.setAdapter(nikonQuestionAdapter);
            }else {
                rvFAQQuestion.setVisibility(View.GONE);
                tvNoFAQQues.setVisibility(View.VISIBLE);
                tvNoFAQQues.setText("No Related Search");

            }
        } catch (Exception e) {

        }
    }

    private void noInternetSnackbar() {
        // Anchored to the coordinator layout; the message is recolored white through the Material
        // snackbar_text view.
        Snackbar snackBar = Snackbar.make(cordianteFaq, R.string.no_internet, Snackbar.LENGTH_LONG);
        View view = snackBar.getView();
        TextView txtv = (TextView) view.findViewById(R.id.snackbar_text);
        txtv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackBar.show();
    }
}
