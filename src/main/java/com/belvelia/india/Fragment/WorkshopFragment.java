/*
 * Presents workshop levels as pages of a ViewPager, with matching tabs and a circle indicator.
 * onCreateView reads the starting page from the hosting activity's "position" intent extra. It
 * then either rebuilds the pages from JSON restored in onCreate or, when connected, fetches
 * "Workshop/GetWorkshopLevel". setWorkshopCatData caches the response and turns each "GetList"
 * entry into a WorkshopSlideModel. That list feeds MyPagerWorkspaceAdapter, whose pages are
 * WorkspaceTabFragment instances. onSaveInstanceState stores the cached JSON, so recreation can
 * skip the request.
 */
package com.belvelia.india.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Model.WorkshopSlideModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.MyPreference;
import com.roger.catloadinglibrary.CatLoadingView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkshopFragment extends BaseDialogFragment {
    private ViewPager viewpagerWorkshop;
    private View view;
    private AsyncHttpClient client;
    private CircleIndicator indicator;
    private TabLayout workshopTabs;
    private ArrayList<WorkshopSlideModel> arrayWorkshopdata;
    private CatLoadingView mLoginView;
    private CoordinatorLayout cordinateWorkshop;
    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    private MyPreference myPreference;
    /**
     * Index of the page selected after the pager is set up. It stays 0 when the "position" extra
     * is missing or not an integer, because the parse failure is caught.
     */
    private int tabPosition;
    /**
     * Cached response, set as soon as setWorkshopCatData receives it; non-null means onCreateView
     * rebuilds the pages from it without a request.
     */
    JSONObject jsonObjectWorkshop = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the string saved under "WORKSHOP_DATA". When the key is missing, the
        // constructor fails on null, the failure is only logged, and jsonObjectWorkshop stays
        // null.
        if (savedInstanceState != null) {
            String jsonWorkshop = savedInstanceState.getString("WORKSHOP_DATA");
            try {
                jsonObjectWorkshop = new JSONObject(jsonWorkshop);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.tv_title.setText("WORKSHOP");
        MainActivity.ivBack.setVisibility(View.VISIBLE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);

        if (getView() != null) {
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_workspace, container, false);
        }
        viewpagerWorkshop = (ViewPager) view.findViewById(R.id.viewpagerWorkshop);
        workshopTabs = (TabLayout) view.findViewById(R.id.workshopTabs);
        arrayWorkshopdata = new ArrayList<>();
        client = new AsyncHttpClient();
        cd = new ConnectionDetector(getActivity());
        myPreference = new MyPreference(getActivity());
        cordinateWorkshop = (CoordinatorLayout) view.findViewById(R.id.cordinateWorkshop);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator_default);
        try {
            // The extra is a string parsed to an int; for example, "2" opens the third page.
            // Missing extras throw inside the try and leave tabPosition unchanged.
            tabPosition = Integer.parseInt(getActivity().getIntent().getExtras().getString("position"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A request is made only when nothing is cached; without a connection, only the snackbar
        // is shown and the pager stays empty.
        if (jsonObjectWorkshop == null || jsonObjectWorkshop.toString().equalsIgnoreCase("")) {
            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {
                setworkShopData();
            } else {
                noInternetSnackbar();
            }
        } else {
            setWorkshopCatData(jsonObjectWorkshop);
        }


        return view;
    }

    /**
     * Sets the adapter first, then attaches the indicator and selects the starting page. ViewPager
     * clamps a tabPosition past the last page to the last page.
     */
    private void setupViewPager(ViewPager viewPager, int tabPosition, final ArrayList<WorkshopSlideModel> arrayWorkshopdata) {
        viewPager.setAdapter(new MyPagerWorkspaceAdapter(getChildFragmentManager(), arrayWorkshopdata));
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(tabPosition);
    }


    /**
     * Builds one fragment per level through the child fragment manager. Count and titles come from
     * the list it holds, which is the same list setWorkshopCatData fills.
     */
    public class MyPagerWorkspaceAdapter extends FragmentPagerAdapter {
        ArrayList<WorkshopSlideModel> arrayWorkshopdata;

        public MyPagerWorkspaceAdapter(FragmentManager fm,
                                       ArrayList<WorkshopSlideModel> arrayWorkshopdata) {
            super(fm);
            this.arrayWorkshopdata = arrayWorkshopdata;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // return the slide name at each position
            return arrayWorkshopdata.get(position).getworkshopSlideName();
        }

        @Override
        public int getCount() {
            return arrayWorkshopdata.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index and the whole list, so the page fragment picks its own
            // entry.
            return WorkspaceTabFragment.newInstance(position, arrayWorkshopdata);
        }
    }

    /**
     * Sends a GET without parameters, using the same 30 s timeout and Basic Authorization header
     * pattern as other requests on this client.
     */
    public void setworkShopData() {
        client.setTimeout(30000);
        client.addHeader("Authorization", "Basic " + CommonApi.apiMainUrlBasicAuth);
        client.get(getActivity(), CommonApi.apiMainUrl + "Workshop/GetWorkshopLevel", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                try {

                    // An existing "WORKHOPLEVEL" dialog is replaced; any failure while showing it
                    // is only logged.
                    if (mLoginView == null) {
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "WORKHOPLEVEL");
                        mLoginView.setCancelable(false);
                    } else {
                        mLoginView.dismiss();
                        mLoginView = new CatLoadingView();
                        mLoginView.show(getFragmentManager(), "WORKHOPLEVEL");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    //get Status block
                    String strMessage = response.getString("message");
                    String strStatus = response.getString("status");

                    // A "success" status (any letter case) builds the pages; any other status
                    // shows the server message in a dialog tagged "GalleryDashboard". Exceptions
                    // other than JSONException are swallowed without logging.
                    if (strStatus.equalsIgnoreCase("success")) {
                        setWorkshopCatData(response);

                    } else {
                        showCustomDialog(getActivity(), "Nikon Alert !", strMessage, "Ok", "", "GalleryDashboard");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed request shows nothing to the user; onFinish still closes the loading
                // dialog.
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
                // Runs after both success and failure, closing the dialog created in onStart.
                mLoginView.dismiss();
            }
        });
    }

    /**
     * The response is cached before parsing, so it is saved for recreation even if a later key is
     * missing. Each entry must have "Level_Id", "Level_name", "Level_image", "level_image_large"
     * and "Level_desc"; a missing one aborts the loop and skips pager and tab setup. For example,
     * a "GetList" with three levels yields three pages whose tab titles come from "Level_name",
     * because the tabs are attached only after the adapter exists.
     */
    private void setWorkshopCatData(JSONObject response) {
        try {
            jsonObjectWorkshop = response;
            JSONArray jsonArray = response.getJSONArray("GetList");
            //Store the data in Arraylist of modal class
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                WorkshopSlideModel workshopSlideModel = new WorkshopSlideModel();
                workshopSlideModel.setworkshopSlideId(jsonObject.getInt("Level_Id"));
                workshopSlideModel.setworkshopSlideName(jsonObject.getString("Level_name"));
                workshopSlideModel.setworkshopSlideImage(jsonObject.getString("Level_image"));
                workshopSlideModel.setworkshopSlidemage_large(jsonObject.getString("level_image_large"));
                workshopSlideModel.setworkshopSlideDes(jsonObject.getString("Level_desc"));
                arrayWorkshopdata.add(workshopSlideModel);
            }


            // Call setupViewPager, which passes the fragment manager to viewPager adapter
            setupViewPager(viewpagerWorkshop, tabPosition, arrayWorkshopdata);
            //set tabLayout to view pager
            workshopTabs.setupWithViewPager(viewpagerWorkshop);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a response exists, so a fragment recreated before any success will fetch
        // again.
        if (jsonObjectWorkshop != null) {
            outState.putString("WORKSHOP_DATA", jsonObjectWorkshop.toString());
        }

    }

    private void noInternetSnackbar() {
        // The snackbar is anchored to cordinateWorkshop; its text is set to white from the hex
        // string through the standard snackbar_text view.
        Snackbar snackbar = Snackbar.make(cordinateWorkshop, R.string.no_internet, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));

        snackbar.show();
    }
}
