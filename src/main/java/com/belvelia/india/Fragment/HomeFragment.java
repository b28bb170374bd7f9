/*
 * Sets up MainActivity's shared toolbar views for the home screen and greets the user by the first
 * name stored in preferences.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;

/**
 * The first screen of MainActivity: the only one that shows the logo and hides the back arrow.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        MainActivity.tv_title.setText("HOME");
        // These toolbar views are static fields of MainActivity, so other screens see the same
        // state until they change it.
        MainActivity.ivBack.setVisibility(View.GONE);
        MainActivity.imgAnniversaryLogo.setVisibility(View.VISIBLE);
        MyPreference myPreference = new MyPreference(getActivity());
        String name = myPreference.getStringFromPreference("EMPLOYEE_FIRST_NAME", "");
        TextView tvHomeWelcome = (TextView) view.findViewById(R.id.tvHomeWelcome);
        tvHomeWelcome.setTypeface(new CustomFont(getActivity()).setOpenSansSemiBold());
        // An empty name gives "Welcome! Open the menu to explore."; a name X gives "Welcome, X!
        // Open the menu to explore.".
        tvHomeWelcome.setText("Welcome" + (name.isEmpty() ? "" : ", " + name) + "! Open the menu to explore.");
        return view;
    }
}
