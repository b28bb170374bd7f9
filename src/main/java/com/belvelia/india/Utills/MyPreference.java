/*
 * Wraps one private SharedPreferences file. Reads go straight to the file, while
 * saveStringInPreference only stages values on the single editor made in the constructor, and
 * nothing is stored until commitPreference runs.
 */
package com.belvelia.india.Utills;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store: saveStringInPreference edits, commitPreference writes the edits.
 */
public class MyPreference {
    private static final String PREFERENCE_NAME = "BelveliaIndiaPreference";
    private final SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public MyPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void saveStringInPreference(String key, String value) {
        editor.putString(key, value);
    }

    public String getStringFromPreference(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void commitPreference() {
        // commit writes synchronously and stores, in one batch, every string staged on this
        // instance since the last commit.
        editor.commit();
    }
}
