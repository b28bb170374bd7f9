/*
 * Shows a three-tab pager for the loyalty screens. onCreateView reuses or inflates the pager
 * layout and reads the starting tab index from the arguments. It then attaches the nested adapter
 * through the child fragment manager, binds the TabLayout to the pager and jumps to that tab. The
 * adapter maps positions 0 to 2 to the earn, leaderboard and redeem fragments, and takes tab
 * titles from a fixed list in the same order.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvelia.india.R;

import java.util.ArrayList;
import java.util.List;

public class LoyalityViewPagerFragment extends Fragment {
    private View view;
    private TabLayout LoyalityTabs;
    private ViewPager viewpagerLoyality;
    private int tabPosition;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment's existing view when there is one; otherwise it inflates the pager
        // layout without attaching it to the container.
        if (getView() != null){
            view = getView();
        } else {
            view = inflater.inflate(R.layout.fragment_loyality_viewpager, container, false);
        }
        // Arguments must be set before the fragment is shown. A missing "VIEW_PAGER_ID" key reads
        // as 0, which opens the first tab.
        tabPosition = getArguments().getInt("VIEW_PAGER_ID");
        viewpagerLoyality = (ViewPager) view.findViewById(R.id.viewpagerLoyality);
        LoyalityTabs = (TabLayout) view.findViewById(R.id.LoyalityTabs);
        setupViewPager(viewpagerLoyality);
        // This runs after the adapter is set so the tabs are built from getPageTitle; the
        // TabLayout then follows page changes.
        LoyalityTabs.setupWithViewPager(viewpagerLoyality);
        // For example, an argument of 2 opens the REDEEM GOODIES tab.
        viewpagerLoyality.setCurrentItem(tabPosition);
        viewpagerLoyality.setOffscreenPageLimit(0);
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        // Title list of tab array
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

            // This order must match the positions in getItem's switch and the count returned by
            // getCount.
            mFragmentTitleList.add("EARN POINT");
            mFragmentTitleList.add("LEADERBOARD");
            mFragmentTitleList.add("REDEEM GOODIES");
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its own position through newInstance. A plain empty Fragment is
            // returned for any position outside 0 to 2.
            Fragment fragment =  new Fragment();
            switch (position) {
                case 0:
                    fragment = LoyalityEarnPointFragment.newInstance(position);
                    break;
                case 1:
                    fragment = LoyalityLeaderboardFragment.newInstance(position);
                    break;
                case 2:
                    fragment = LoyalityRedeemGoodiesFragment.newInstance(position);
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions run 0 to 2; a larger index would throw IndexOutOfBoundsException from the
            // list.
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at three to match the three titles and switch cases.
            return 3;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Always reported as visible, regardless of the incoming hint
        super.setUserVisibleHint(true);
    }
}
