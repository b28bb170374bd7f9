/*
 * Shows the loyalty program's landing screen inside MainActivity: it sets the host's toolbar,
 * styles the labels, and wires four tiles plus the terms link to navigation. Each click first asks
 * ConnectionDetector whether the network is up. If it is, the click replaces the content of
 * R.id.frame with the chosen screen behind a fade and pushes the change on the back stack; if not,
 * it shows a no-internet Snackbar. The earn, leaderboard and goodies tiles all open
 * LoyalityViewPagerFragment and differ only in the VIEW_PAGER_ID argument (0, 1, 2), while the
 * workshop tile and the terms link open their own fragments.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.ConnectionDetector;
import com.belvelia.india.Utills.CustomFont;

public class LoyalityDashboardFragment extends Fragment {
    private View view;
    /**
     * Root CoordinatorLayout of the layout; noInternetSnackbar anchors to it, so it is looked up
     * in onCreateView before any click handler can run.
     */
    private CoordinatorLayout loyalityDashboard;
    private LinearLayout llEarnPoint,llLeaderBoard,llRedeemWorkshop,llRedeemGoodies;
    private TextView  tvFanDeatils,tvEarnPoint,tvLeaderboard,tvRedeeemWorkshop,tvRedeemGoodies,tvHowEranPoint,tvTermConditon,tvAboutText,tvNikonFantext;
    private CustomFont customFont;
    /**
     * Holds the result of the last connectivity check; each click handler overwrites it before
     * branching, so no click ever reads its starting false value.
     */
    private Boolean isInternetPresent = false;
    private ConnectionDetector cd;

    /**
     * Casts the host to MainActivity to reach its toolbar fields, so any other host activity
     * throws ClassCastException here. The title, back arrow and hidden logo are set on every view
     * creation, which re-applies them when the user comes back to this screen via the back stack
     * and the view is rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).tv_title.setText("LOYALTY");
        ((MainActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imgAnniversaryLogo.setVisibility(View.GONE);

        // Reuses the fragment's current root view if one exists; otherwise inflates the layout
        // with attachToRoot false, because the fragment manager adds the returned view to the
        // container itself.
        if (getView() != null) {
            view = getView();
        } else {
            view = inflater.inflate(R.layout.loyality_dashboard, container, false);
        }

        llEarnPoint = (LinearLayout) view.findViewById(R.id.llEarnPoint);
        llLeaderBoard = (LinearLayout) view.findViewById(R.id.llLeaderBoard);
        llRedeemWorkshop = (LinearLayout) view.findViewById(R.id.llRedeemWorkshop);
        llRedeemGoodies = (LinearLayout) view.findViewById(R.id.llRedeemGoodies);
        tvHowEranPoint = (TextView) view.findViewById(R.id.tvHowEranPoint);
        tvTermConditon = (TextView) view.findViewById(R.id.tvTermConditon);
        tvAboutText = (TextView) view.findViewById(R.id.tvAboutText);
        tvNikonFantext = (TextView) view.findViewById(R.id.tvNikonFantext);

        tvFanDeatils = (TextView) view.findViewById(R.id.tvFanDeatils);
        tvEarnPoint = (TextView) view.findViewById(R.id.tvEarnPoint);
        tvLeaderboard = (TextView) view.findViewById(R.id.tvLeaderboard);
        tvRedeeemWorkshop = (TextView) view.findViewById(R.id.tvRedeeemWorkshop);
        tvRedeemGoodies = (TextView) view.findViewById(R.id.tvRedeemGoodies);

        // customFont supplies the typefaces applied below; cd is queried on every click rather
        // than once here, so a connection lost or regained after the screen opened is taken into
        // account.
        customFont = new CustomFont(getActivity());
        cd = new ConnectionDetector(getActivity());

        loyalityDashboard = (CoordinatorLayout) view.findViewById(R.id.loyalityDashboard);
        // The HTML makes "ABOUT THE" bold and colours "PROGRAM" with the tag's font colour; the
        // typeface set just after applies to the whole text.
        tvAboutText.setText(Html.fromHtml("<b>ABOUT THE</b> <font color='#7fffffff'>PROGRAM</font>"));

        tvAboutText.setTypeface(customFont.setOpenSansRegular());
        tvNikonFantext.setTypeface(customFont.setOpenSansSemiBold());
        tvFanDeatils.setTypeface(customFont.setOpenSansLight());
        tvEarnPoint.setTypeface(customFont.setOpenSansSemiBold());
        tvLeaderboard.setTypeface(customFont.setOpenSansSemiBold());
        tvRedeeemWorkshop.setTypeface(customFont.setOpenSansSemiBold());
        tvRedeemGoodies.setTypeface(customFont.setOpenSansSemiBold());
        tvTermConditon.setTypeface(customFont.setOpenSansSemiBold());

        llEarnPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Bundle mBundle = new Bundle();
                    // Index 0 selects the page LoyalityViewPagerFragment opens on; the leaderboard
                    // and goodies tiles pass 1 and 2 to the same fragment under the same key.
                    mBundle.putInt("VIEW_PAGER_ID", 0);
                    Fragment fragment = new LoyalityViewPagerFragment();
                    fragment.setArguments(mBundle);
                    FragmentTransaction mActivityFragmentTransaction = getFragmentManager().beginTransaction();
                    // Animations must be set before replace so they apply to this operation;
                    // addToBackStack(null) lets the back button restore this dashboard rather than
                    // leave the frame.
                    mActivityFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    mActivityFragmentTransaction.replace(R.id.frame, fragment);
                    mActivityFragmentTransaction.addToBackStack(null);
                    mActivityFragmentTransaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });

        llLeaderBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("VIEW_PAGER_ID", 1);
                    Fragment fragment = new LoyalityViewPagerFragment();
                    fragment.setArguments(mBundle);
                    FragmentTransaction mActivityFragmentTransaction = getFragmentManager().beginTransaction();
                    mActivityFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    mActivityFragmentTransaction.replace(R.id.frame, fragment);
                    mActivityFragmentTransaction.addToBackStack(null);
                    mActivityFragmentTransaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });

        llRedeemGoodies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("VIEW_PAGER_ID", 2);
                    Fragment fragment = new LoyalityViewPagerFragment();
                    fragment.setArguments(mBundle);
                    FragmentTransaction mActivityFragmentTransaction = getFragmentManager().beginTransaction();
                    mActivityFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    mActivityFragmentTransaction.replace(R.id.frame, fragment);
                    mActivityFragmentTransaction.addToBackStack(null);
                    mActivityFragmentTransaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });

        llRedeemWorkshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();

                if (isInternetPresent) {
                    // Unlike the other tiles, the workshop screen is opened without an arguments
                    // bundle.
                    Fragment fragment = new WorkshopFragmentWebview();
                    FragmentTransaction mActivityFragmentTransaction = getFragmentManager().beginTransaction();
                    mActivityFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    mActivityFragmentTransaction.replace(R.id.frame, fragment);
                    mActivityFragmentTransaction.addToBackStack(null);
                    mActivityFragmentTransaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });

        tvTermConditon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isInternetAvailable();
                if (isInternetPresent) {
                    Bundle mBundle = new Bundle();
                    // AboutUsActivity is used here as a Fragment, since it is passed to replace,
                    // and it receives LOYALITY_TERM_CONDITION under the TYPE key.
                    mBundle.putString("TYPE", "LOYALITY_TERM_CONDITION");
                    Fragment fragment = new AboutUsActivity();
                    fragment.setArguments(mBundle);
                    FragmentTransaction mActivityFragmentTransaction = getFragmentManager().beginTransaction();
                    mActivityFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    mActivityFragmentTransaction.replace(R.id.frame, fragment);
                    mActivityFragmentTransaction.addToBackStack(null);
                    mActivityFragmentTransaction.commit();
                } else {
                    noInternetSnackbar();
                }
            }
        });

        return view;
    }
    /**
     * Shows the no-internet string for LENGTH_LONG, anchored to the dashboard's CoordinatorLayout.
     * It finds the Material Snackbar's own text view by R.id.snackbar_text and sets its colour to
     * white.
     */
    private void noInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(loyalityDashboard, R.string.no_internet, Snackbar.LENGTH_LONG);
        TextView snackbarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        snackbar.show();
    }
}
