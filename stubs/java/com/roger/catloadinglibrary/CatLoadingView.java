// Stand-in for the unserved CatLoadingView library: a loading dialog with a spinning indicator.
package com.roger.catloadinglibrary;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

public class CatLoadingView extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        return dialog;
    }

    @Override
    public void dismiss() {
        // the real library dismisses quietly when the dialog was never shown or the state is saved
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
