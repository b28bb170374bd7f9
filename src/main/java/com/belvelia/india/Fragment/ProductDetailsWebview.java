package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A product's web page (register, support, compatibility): shows the "SHORT_URL" argument in a
 * web view, titled by the "HEADER_TITLE" argument.
 */
public class ProductDetailsWebview extends WebViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments().putString("TITLE", getArguments().getString("HEADER_TITLE"));
        getArguments().putString("LINK", getArguments().getString("SHORT_URL"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
