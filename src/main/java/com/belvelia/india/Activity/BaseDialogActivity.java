/*
 * Shows a shared popup with a title, a message and one or two buttons from any activity, and
 * passes each button tap to overridable hooks. showCustomDialog builds the popup on the UI thread,
 * closing any popup still showing, and each button closes the popup before calling
 * onButtonYesClick or onButtonNoClick with the caller's tag. customFont is set in onCreate and
 * read while the popup is built, so onCreate must run before showCustomDialog.
 */
package com.belvelia.india.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomDialog;
import com.belvelia.india.Utills.CustomFont;

/**
 * Base activity that shows the shared popup, the activity twin of BaseDialogFragment. Subclasses
 * react through onButtonYesClick and onButtonNoClick, using the from tag to tell dialogs apart.
 */
public class BaseDialogActivity extends AppCompatActivity {

    /**
     * Holds the newest popup so that the next call can close it before it shows another.
     */
    public CustomDialog customDialog;
    CustomFont customFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customFont = new CustomFont(this);
    }

    public void showCustomDialog(Context context, final String title, final String displayMessage,
                                 final String posTxt, final String negTxt, String strfrom) {
        // A null tag becomes an empty string, so the hooks never receive null.
        final String from = strfrom != null ? strfrom : "";
        // Posting through runOnUiThread lets callers that are off the UI thread show the popup
        // too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (customDialog != null && customDialog.isShowing())
                    customDialog.dismiss();

                View updatePopup = getLayoutInflater().inflate(R.layout.custom_common_popup, null);
                customDialog = new CustomDialog(BaseDialogActivity.this, updatePopup,
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

                TextView tvTitle = (TextView) updatePopup.findViewById(R.id.tvTitlePopup);
                TextView tvMessage = (TextView) updatePopup.findViewById(R.id.tvMessagePopup);
                Button btnYes = (Button) updatePopup.findViewById(R.id.btnYesPopup);
                Button btnNo = (Button) updatePopup.findViewById(R.id.btnNoPopup);
                btnYes.setTypeface(customFont.setOpenSansSemiBold());
                btnNo.setTypeface(customFont.setOpenSansSemiBold());

                // Concatenating with "" shows a null argument as the text "null", not as an empty
                // view.
                tvTitle.setText("" + title);
                tvMessage.setText("" + displayMessage);
                btnYes.setText("" + posTxt);
                // An empty second label hides the No button, giving a single-button alert.
                if (negTxt != null && !negTxt.equalsIgnoreCase("")) {
                    btnNo.setText("" + negTxt);
                } else {
                    btnNo.setVisibility(View.GONE);
                }
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing before the hook matters because the hook may call
                        // showCustomDialog again. That call replaces customDialog, so closing
                        // afterwards would close the new popup instead.
                        customDialog.dismiss();
                        onButtonYesClick(from);
                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        onButtonNoClick(from);
                    }
                });
                customDialog.show();
            }
        });
    }

    /**
     * Empty by default. Subclasses override it to act on the tag given to showCustomDialog.
     */
    public void onButtonYesClick(String from) {

    }

    public void onButtonNoClick(String from) {

    }
}
