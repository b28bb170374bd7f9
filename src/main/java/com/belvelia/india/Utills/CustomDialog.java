/*
 * Wraps the caller's view in a dialog with no title and a transparent window background, so only
 * the view's own drawing shows.
 */
package com.belvelia.india.Utills;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows the given view at the given width and height.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View view, int width, int height, boolean cancelOnTouchOutside) {
        super(context);
        // Must come before setContentView, since the window rejects feature requests once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(width, height);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
