/*
 * Hosts the sign-in and registration pages in a swipeable pager with tabs, and passes activity
 * results on to the static callback manager. The pager adapter serves a fixed two-page array,
 * sign-in first, and the pages' titles label the tabs.
 */
package com.belvelia.india.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvelia.india.Fragment.BaseFragment;
import com.belvelia.india.Fragment.ConfigurationFragmentCallbacks;
import com.belvelia.india.Fragment.LoginFragment;
import com.belvelia.india.Fragment.RegisterFragment;
import com.belvelia.india.R;
import com.facebook.CallbackManager;
import com.google.android.material.tabs.TabLayout;

/**
 * Sign in and register, as two tabs. The extra SKIP_LOGIN_INSTANCE ("BACK_OLD_INSTANCE") tells the
 * sign-in page to come back to the screen that opened it.
 */
public class LoginRegisterActivity extends AppCompatActivity implements ConfigurationFragmentCallbacks {
    /**
     * Receives every activity result while non-null; while null, results stop at the base class.
     */
    public static CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // Built once per onCreate, and the adapter always hands out these same instances. The
        // sign-in page gets the SKIP_LOGIN_INSTANCE extra, which is null when the intent lacks it.
        final BaseFragment[] pages = {
                LoginFragment.newInstance(getIntent().getStringExtra("SKIP_LOGIN_INSTANCE")),
                RegisterFragment.newInstance()};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With this behaviour only the page in view is resumed; the other page stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager takes the tab texts from here, so each page's getTitle
                // decides its tab label.
                return pages[position].getTitle(getResources());
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
