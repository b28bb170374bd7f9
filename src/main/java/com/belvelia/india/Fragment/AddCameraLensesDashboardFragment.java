/*
 * Shows the camera and lens forms as two swipeable tabs on one screen. onCreateView sets the
 * shared MainActivity title and back button, reads an optional FROM_BACKSTACK value and passes it
 * through setupViewPager into ViewPagerAdapter, which hands it to each tab's newInstance. The
 * TabLayout takes its labels from the titles registered with addFragment.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;

import java.util.ArrayList;
import java.util.List;

public class AddCameraLensesDashboardFragment extends Fragment {
    /*
    We have added this class as dashboard to have two tabs named ADD CAMERA and ADD LENSES.
     */

    ViewPager viewPager;
    TabLayout addCameraLensTabs;
    String strBackType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        if (getView() != null ) {
            view = getView();
        } else  {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.add_camera_lens_dashboard, container, false);
        }

        ((MainActivity) getActivity()).tv_title.setText("CAMERA/LENSES");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);
        // When the fragment has no arguments, the exception is caught and strBackType stays empty,
        // which is then what each tab receives.
        try {
            strBackType = getArguments().getString("FROM_BACKSTACK");
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        addCameraLensTabs = (TabLayout) view.findViewById(R.id.addCameraLensTabs);

        setupViewPager(viewPager, strBackType);
        addCameraLensTabs.setupWithViewPager(viewPager);

        return view;
    }

    private void setupViewPager(ViewPager viewPager, String strBackType) {
        // Uses the child fragment manager because the tab fragments are nested inside this
        // fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), strBackType);
        // The order of addFragment calls fixes the tab order and must match the positions in
        // getItem: 0 is camera, 1 is lenses.
        adapter.addFragment(new AddCameraFragment(), "ADD CAMERA");
        adapter.addFragment(new AddLenseFragment(), "ADD LENSES");
        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        String editType = "";
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager, String editType) {
            super(manager);
            this.editType = editType;
        }

        /**
         * Builds a new fragment for each position from newInstance with editType; the instances
         * stored by addFragment only count pages and pair them with titles. Any position other
         * than 0 or 1 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return AddCameraFragment.newInstance(editType);
                case 1:
                    return AddLenseFragment.newInstance(editType);

            }
            return null;
        }

        @Override
        public int getCount() {
            // Two addFragment calls give a count of 2, so the pager only asks getItem for
            // positions 0 and 1.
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
