/*
 * Provides a shared base for the app's fragments: it reads a background colour from the fragment
 * arguments, caches the activity's layout inflater in onCreate, and shows a two-button popup
 * dialog on the UI thread. Each showCustomDialog overload builds a RunshowCustomDialogs runnable
 * and posts it with runOnUiThread. The runnable then replaces any dialog still held in the shared
 * customDialog field. Button taps either run a listener the caller passed in, or dismiss the
 * dialog and call the overridable onButtonYesClick/onButtonNoClick hooks with the caller's "from"
 * tag.
 */
package com.belvelia.india.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomDialog;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;

/**
 * Remains abstract, so concrete subclasses must supply the scroll-delegate and fling-over
 * callbacks as well as getTitle and getSelfTag.
 */
public abstract class BaseFragment extends Fragment implements CanScrollVerticallyDelegate, OnFlingOverListener {
    public CustomDialog customDialog;
    public ProgressDialog progressdialog;
    public LayoutInflater inflater;

    /**
     * Key under which the background colour int is expected in the fragment's arguments bundle.
     */
    static final String ARG_COLOR = "Color";

    /**
     * The cast is unchecked, so V is inferred from the assignment target and a wrong type only
     * fails with a ClassCastException where the result is used.
     */
    protected <V> V findView(View root, int viewId) {
        return (V) root.findViewById(viewId);
    }

    protected int getColor() {
        // Requires arguments to have been set, or this throws a NullPointerException; if the key
        // is absent, Bundle.getInt returns 0, which as a colour is fully transparent.
        return getArguments().getInt(ARG_COLOR);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        v.setBackgroundColor(getColor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because RunshowCustomDialogs.run inflates the popup layout through this
        // field, so dialogs can only be shown after onCreate has run.
        inflater = getActivity().getLayoutInflater();
    }

    public abstract CharSequence getTitle(Resources resources);


    public abstract String getSelfTag();


    public void showCustomDialog(
            Context context,
            String title,
            String message,
            String Btn1Name,
            String Btn2Name,
            String from,
            View.OnClickListener pos) {

        // The given listener becomes the Yes-button handler and replaces the default one, so that
        // button no longer dismisses the dialog or calls onButtonYesClick by itself.
        RunshowCustomDialogs dialog = new RunshowCustomDialogs(context, "Nikon Alert !", message, Btn1Name, Btn2Name, from, true);
        dialog.posClickListener = pos;
        // runOnUiThread runs the runnable at once when called on the UI thread, and otherwise
        // posts it to the main looper.
        getActivity().runOnUiThread(dialog);
    }

    /**
     * Inner (non-static) class so that run can reach the fragment's customDialog, inflater and
     * activity; posClickListener and negClickListener may be assigned after construction and
     * before run executes.
     */
    public class RunshowCustomDialogs implements Runnable {

        private String strTitle = "";
        private String strMessage = "";
        private String firstBtnName = "";
        private String secondBtnName = "";
        private View.OnClickListener posClickListener, negClickListener;
        private String from = "";
        private boolean isCancelable = false;

        public RunshowCustomDialogs(Context context, String Title, String Message, String Button1, String Button2, String from, boolean isCancelable) {
            this.strTitle = Title;
            this.strMessage = Message;
            this.firstBtnName = Button1;
            this.secondBtnName = Button2;
            this.isCancelable = isCancelable;
            if (from != null) {
                this.from = from;
            } else {
                this.from = "";
            }
        }

        @Override
        public void run() {
            // Closes a previous popup still on screen before the field is overwritten, so at most
            // one dialog is referenced by this fragment at a time.
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }

            View promptsView = inflater.inflate(R.layout.custom_common_popup, null);
            customDialog = new CustomDialog(getActivity(), promptsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            customDialog.setCancelable(isCancelable);
            TextView tvTitle = (TextView) promptsView.findViewById(R.id.tvTitlePopup);
            TextView tvMessage = (TextView) promptsView.findViewById(R.id.tvMessagePopup);
            Button btnYes = (Button) promptsView.findViewById(R.id.btnYesPopup);
            Button btnNo = (Button) promptsView.findViewById(R.id.btnNoPopup);
            // String concatenation turns a null title, message or button name into the literal
            // text "null" instead of throwing.
            tvTitle.setText("" + strTitle);
            tvMessage.setText("" + strMessage);
            btnYes.setText("" + firstBtnName);
            // A null or empty second button name hides the No button entirely, giving a
            // single-button alert.
            if(secondBtnName == null || secondBtnName.equalsIgnoreCase("")){
                btnNo.setVisibility(View.GONE);
            }else{
                btnNo.setText("" + secondBtnName);
            }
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

            // Any exception thrown while showing, for example when the activity window is no
            // longer valid, is swallowed, and the dialog simply does not appear.
            try {
                if (!customDialog.isShowing()) {
                    customDialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    public void showCustomDialog(
            Context context,
            String title,
            String message,
            String Btn1Name,
            String Btn2Name,
            String from) {

        getActivity().runOnUiThread(new RunshowCustomDialogs(context, "Nikon Alert !", message, Btn1Name, Btn2Name, from, true));
    }

    public void showCustomDialog(
            Context context,
            String title,
            String message,
            String Btn1Name,
            String Btn2Name,
            String from, boolean canCancle) {

        getActivity().runOnUiThread(new RunshowCustomDialogs(context, "Nikon Alert !", message, Btn1Name, Btn2Name, from, canCancle));
    }

    /**
     * Default no-op hooks called by the default button handlers after dismissal; subclasses
     * override them and use the "from" tag (empty when null was passed) to tell which dialog was
     * answered.
     */
    public void onButtonYesClick(String from) {
    }

    public void onButtonNoClick(String from) {
    }


}
