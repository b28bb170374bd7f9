/*
 * Hosts a three-tab gallery in which the tab strip is bound to a ViewPager. Each tab's content is
 * a GalleryTabFragment made with a 1-based number. The pager opens on the tab named by the
 * CAT_TYPE_ID argument.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;

public class GalleryCategoryFragment extends Fragment {

    private TabLayout tabLayout;

    private ViewPager viewPager;
    private View view;
    private EditText search_box;
    private int tabPosition;

    public GalleryCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MainActivity.tv_title.setText("GALLERY");
        MainActivity.ivBack.setVisibility(View.VISIBLE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);
        if (getView() != null) {
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_gallery, container, false);
        }
        // Replaces the "GALLERY" title set above, so "Gallery" is what shows.
        MainActivity.tv_title.setText("Gallery");

        Bundle args = getArguments();
        // Arguments must be present; values 1 to 3 select the pro, user and mentor tabs.
        tabPosition = args.getInt("CAT_TYPE_ID");

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.galleryTabs);
        setupViewPager(viewPager,tabPosition);
        tabLayout.setupWithViewPager(viewPager);


        return view;

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab order fixes the number each tab receives: PRO is 1, USER is 2, MENTOR is 3.
         */
        private final String[] TITLES = {"PRO GALLERY", "USER GALLERY","MENTOR GALLERY"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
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
            // Converts the 0-based page to the 1-based number; for example, position 2 gives 3.
            return GalleryTabFragment.newInstance(position + 1);
        }

    }

    private void setupViewPager(ViewPager viewPager,int position) {
        // The child fragment manager makes this fragment the owner of the tab fragments. The
        // 1-based id is turned into the pager's 0-based index, so CAT_TYPE_ID 2 opens page 1, the
        // user gallery.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // Category ids are 1-based, pager pages are 0-based
        viewPager.setCurrentItem(position-1);
    }


}
