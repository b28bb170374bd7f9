package com.belvelia.india;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvelia.india.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shared by the gallery and contest tests: starts the main screen and taps through it as a user would. */
public abstract class GalleryTestSupport extends AppTestSupport {

    protected MainActivity main;

    protected MainActivity start(String userId) {
        signIn(userId, "Ravi", "Kumar");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    protected String screen() {
        return texts(main.findViewById(R.id.frame));
    }

    /** Runs the app for a second, for answers that change nothing on screen. */
    protected static void settle() {
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    protected void waitForText(String text) {
        waitFor(() -> screen().contains(text) || dialogText().contains(text));
    }

    /** Taps the nearest clickable view around the first text that equals the given one. */
    protected static boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            View target = view;
            while (!target.hasOnClickListeners()) {
                target = (View) target.getParent();
            }
            target.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void tap(String text) {
        waitFor(() -> tap(main.findViewById(R.id.frame), text));
        waitFor(() -> true);
    }

    protected static void popupYes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
    }

    /** Opens a screen with the arguments its caller in another area (profile, workshop) passes. */
    protected void open(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
        waitFor(() -> true);
    }
}
