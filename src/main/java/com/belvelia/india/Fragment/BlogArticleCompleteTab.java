/*
 * Hosts a tab strip and a view pager whose adapter, built on the child fragment manager, supplies
 * two titled pages. Tabs.setupWithViewPager takes each tab label from getPageTitle. getItem
 * ignores the position, so each page is a new BlogArticleCompleteBlogData that loads the same blog
 * list.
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

public class BlogArticleCompleteTab extends BaseDialogFragment {

    TabLayout Tabs;
    ViewPager viewpager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        if (getView() != null) {
            v = getView();
        } else {
            v = inflater.inflate(R.layout.fragment_blog_article_tabcomplete_data, container, false);
        }


        MainActivity.tv_title.setText("BLOG");
        MainActivity.ivBack.setVisibility(View.VISIBLE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.GONE);

        viewpager = (ViewPager) v.findViewById(R.id.viewpager);
        Tabs = (TabLayout) v.findViewById(R.id.Tabs);

        setupViewPager(viewpager);
        Tabs.setupWithViewPager(viewpager);

        return v;
    }

    private void setupViewPager(ViewPager viewpager) {
        // The child fragment manager keeps the page fragments nested inside this fragment's
        // lifecycle rather than the activity's.
        MyPagerAdapter mPageAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mPageAdapter);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets the page count, and each index maps directly to a tab title.
         */
        private final String[] TITLES = {
                "RECENT ARTICLES", "TUTORIAL BLOG"
        };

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
            // Every position gets the same fragment type with no arguments, so both tabs show
            // identical content.
            return new BlogArticleCompleteBlogData();
        }
    }
}
