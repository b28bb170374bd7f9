/*
 * Hosts a six-page tabbed pager for the service-and-support section and opens on the page whose
 * index arrives in the VIEW_PAGER_ID argument. onCreateView reads that index, builds the adapter
 * through setupViewPager, and then binds the TabLayout so the tab labels come from the adapter's
 * page titles. Pages 0, 1, 3, 4 and 5 are ServiceSupportCustmerSupport and page 2 is
 * NearestServiceCenterMapView, each created with its own index. Callers such as the dashboard pick
 * indices that match this order.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Model.WorkshopSlideModel;
import com.belvelia.india.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceSupportTab extends BaseDialogFragment {
    AsyncHttpClient client;
    ViewPager viewpagerStoreLocator;
    View view;
    TabLayout StoreLocatorTabs;
    int tabPosition;
    ArrayList<WorkshopSlideModel>arrayWorkshopdata;
    private boolean _hasLoadedOnce = false;
    int loadFragmentType=0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ((MainActivity)getActivity()).tv_title.setText("SERVICE & SUPPORT");
        ((MainActivity)getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
         view = inflater.inflate(R.layout.fragment_service_support_tab, container,false);

         Bundle bundle = getArguments();
        // Reads the starting page, which the dashboard passes as 0 to 5. getInt returns 0 when the
        // key is absent, which opens CUSTOMER SUPPORT.
        tabPosition = bundle.getInt("VIEW_PAGER_ID");
        viewpagerStoreLocator = view.findViewById(R.id.viewpagerStoreLocator);
        StoreLocatorTabs = view.findViewById(R.id.StoreLocatorTabs);
        // The pager needs its adapter before setupWithViewPager runs, because that call builds one
        // tab per adapter page from getPageTitle.
        setupViewPager(viewpagerStoreLocator,tabPosition);
        StoreLocatorTabs.setupWithViewPager(viewpagerStoreLocator);

        arrayWorkshopdata = new ArrayList<>();
        client = new AsyncHttpClient();

        return view;
    }

    private void setupViewPager(ViewPager viewPager, int tabPosition) {
        // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // to the activity's.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order here fixes each page's index and title, from 0 (CUSTOMER SUPPORT) to 5
        // (TECHNICAL SUPPORT). These instances only feed getCount, while getItem creates the pages
        // that are shown.
        adapter.addFragment(new ServiceSupportCustmerSupport(), "CUSTOMER SUPPORT");
        adapter.addFragment(new ServiceSupportCustmerSupport(), "PRODUCT & SUPPORT");
        adapter.addFragment(new NearestServiceCenterMapView(), "SERVICES CENTER");
        adapter.addFragment(new ServiceSupportCustmerSupport(), "SERVICE  ADVISORY");
        adapter.addFragment(new ServiceSupportCustmerSupport(), "WARRANTY POLICY");
        adapter.addFragment(new ServiceSupportCustmerSupport(), "TECHNICAL SUPPORT");

        viewPager.setAdapter(adapter);
        // This is set after setAdapter so the index refers to an existing page; for example, 3
        // opens SERVICE ADVISORY.
        viewPager.setCurrentItem(tabPosition);
    }
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ServiceSupportCustmerSupport.newInstance(0);
                case 1:
                    return ServiceSupportCustmerSupport.newInstance(1);
                case 2:
                    return NearestServiceCenterMapView.newInstance(2);
                case 3:
                    return ServiceSupportCustmerSupport.newInstance(3);
                case 4:
                    return ServiceSupportCustmerSupport.newInstance(4);
                case 5:
                    return ServiceSupportCustmerSupport.newInstance(5);
            }
            return null;
        }
        @Override
        public int getCount() {
            // Returns six, from the addFragment calls in setupViewPager. This count must stay
            // equal to the cases in getItem and to the size of the title list.
            return mFragmentList.size();
        }
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
