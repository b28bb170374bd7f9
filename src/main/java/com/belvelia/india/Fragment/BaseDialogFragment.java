/*
 * Base fragment that shows a shared two-button alert popup and lets subclasses react to its
 * buttons. Each showCustomDialog overload wraps its arguments in a RunshowCustomDialogs and posts
 * it to the UI thread, so callers may invoke it from background callbacks. The runnable replaces
 * any popup still showing, fills the layout and wires the buttons to onButtonYesClick or
 * onButtonNoClick, passing the from tag so one subclass can tell its dialogs apart. onCreate must
 * run first, because it sets the inflater and font the runnable uses.
 */
package com.belvelia.india.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomDialog;
import com.belvelia.india.Utills.CustomFont;

public class BaseDialogFragment extends Fragment {

    public CustomDialog customDialog;
    CustomFont customFont;
    public ProgressDialog progressdialog;
    public LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here and read by every dialog run, so showing a popup before onCreate would fail on
        // a null inflater.
        inflater = getActivity().getLayoutInflater();
        customFont = new CustomFont(getActivity());

    }

    public void showCustomDialog(Context context, String title, final String displayMessage,
                                 String posTxt, String negTxt, String strfrom, View.OnClickListener vl) {
        // A supplied listener replaces the default Yes handling: the popup is not dismissed and
        // onButtonYesClick is not called unless the listener does so itself.
        RunshowCustomDialogs dialog = new RunshowCustomDialogs(context, "Lumora Alert !",
                displayMessage, posTxt, negTxt, strfrom, true);
        dialog.posClickListener = vl;
        getActivity().runOnUiThread(dialog);
    }

    public void showCustomDialog(Context context, String title, final String displayMessage,
                                 String posTxt, String negTxt, String strfrom) {
        // This overload always builds a cancelable popup; the next one lets the caller choose.
        getActivity().runOnUiThread(new RunshowCustomDialogs(context, "Lumora Alert !",
                displayMessage, posTxt, negTxt, strfrom, true));
    }

    public void showCustomDialog(Context context, String title, final String displayMessage,
                                 String posTxt, String negTxt, String strfrom, boolean isCancelable) {
        getActivity().runOnUiThread(new RunshowCustomDialogs(context, "Lumora Alert !",
                displayMessage, posTxt, negTxt, strfrom, isCancelable));
    }

    public class RunshowCustomDialogs implements Runnable {
        private boolean isCancelable = false;
        private String strTitle = "";
        private String strMessage = "";
        private String firstBtnName = "", secondBtnName = "", from = "";
        private View.OnClickListener posClickListener, negClickListener;

        public RunshowCustomDialogs(Context context, String title,
                                    String strMessage, String firstBtnName, String secondBtnName,
                                    String from, boolean isCancelable) {
            this.strTitle = title;
            this.strMessage = strMessage;
            this.firstBtnName = firstBtnName;
            this.secondBtnName = secondBtnName;
            this.isCancelable = isCancelable;
            // A null tag becomes an empty string, so the click callbacks never receive null.
            if (from != null) {
                this.from = from;
            } else {
                this.from = "";
            }
        }

        @Override
        public void run() {
            // Only one popup exists at a time: any popup still showing is dismissed before
            // customDialog is reassigned.
            if (customDialog != null && customDialog.isShowing())
                customDialog.dismiss();

            final View updatePopup = inflater.inflate(
                    R.layout.custom_common_popup, null);
            customDialog = new CustomDialog(getActivity(), updatePopup,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            customDialog.setCancelable(isCancelable);

            TextView tvTitle = (TextView) updatePopup
                    .findViewById(R.id.tvTitlePopup);
            TextView tvMessage = (TextView) updatePopup
                    .findViewById(R.id.tvMessagePopup);
            Button btnYes = (Button) updatePopup.findViewById(R.id.btnYesPopup);
            Button btnNo = (Button) updatePopup.findViewById(R.id.btnNoPopup);

            btnYes.setTypeface(customFont.setOpenSansSemiBold());
            btnNo.setTypeface(customFont.setOpenSansSemiBold());

            tvTitle.setText("" + strTitle);
            tvMessage.setText("" + strMessage);
            btnYes.setText("" + firstBtnName);
            // An empty or null second label hides the No button, leaving a single-button alert.
            if (secondBtnName != null && !secondBtnName.equalsIgnoreCase("")) {
                btnNo.setText("" + secondBtnName);
            } else {
                btnNo.setVisibility(View.GONE);
            }

            // By default each button dismisses the popup first and then calls the matching hook
            // with the stored tag.
            if (posClickListener == null) {
                btnYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        onButtonYesClick(from);

                    }
                });

            } else {
                btnYes.setOnClickListener(posClickListener);
            }

            if (negClickListener == null) {
                btnNo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        onButtonNoClick(from);

                    }
                });
            } else {
                btnNo.setOnClickListener(negClickListener);
            }

            // Any exception from show is discarded, so in that case the popup simply does not
            // appear.
            try {
                if (!customDialog.isShowing()) {
                    customDialog.show();
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * Empty hooks that subclasses override, branching on from, the tag given to showCustomDialog.
     */
    public void onButtonYesClick(String from) {

    }

    public void onButtonNoClick(String from) {

    }

}
