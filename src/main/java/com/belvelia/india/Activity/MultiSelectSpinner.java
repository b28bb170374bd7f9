/*
 * A spinner whose tap opens a multi-choice dialog of camera names in place of a dropdown, with the
 * ticks kept in a boolean array parallel to items. A one-entry adapter shows the ticked names
 * joined by commas. setItems must run before setSelection, and showSelectedNames must follow
 * setSelection for the shown text to change.
 */
package com.belvelia.india.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.belvelia.india.Model.ContestCameraModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that lets the user tick several items in a dialog and shows the ticked names,
 * comma-separated.
 */
public class MultiSelectSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    private ArrayList<ContestCameraModel> items = new ArrayList<>();
    /**
     * Has the same length as items once setItems runs; index i ticks items.get(i).
     */
    private boolean[] selection = new boolean[0];
    private final ArrayAdapter<String> adapter;

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        setAdapter(adapter);
    }

    @Override
    public boolean performClick() {
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getcameraValue();
        }
        // The dialog reads and writes selection directly. Each tick lands at once through onClick,
        // but only OK refreshes the shown text.
        new AlertDialog.Builder(getContext()).setMultiChoiceItems(names, selection, this)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSelectedNames();
                    }
                }).show();
        // Returning true without calling super keeps the normal dropdown from opening.
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selection[which] = isChecked;
    }

    public void setItems(ArrayList<ContestCameraModel> items) {
        this.items = items;
        // A new array, so every tick starts cleared for the new items.
        selection = new boolean[items.size()];
        showSelectedNames();
    }

    /** Ticks the items with the given names. */
    public void setSelection(ArrayList<String> names) {
        for (int i = 0; i < items.size(); i++) {
            selection[i] = names.contains(items.get(i).getcameraValue());
        }
    }

    /** Shows the ticked items' names. */
    public void showSelectedNames() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (selection[i]) {
                // With items A, B and C, ticking A and C shows "A, C".
                shown.append(shown.length() > 0 ? ", " : "").append(items.get(i).getcameraValue());
            }
        }
        adapter.clear();
        adapter.add(shown.toString());
    }

    /** The ids of the ticked items. */
    public List<String> getSelectedStringsId() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selection[i]) {
                // Ids come back in list order, not in the order the items were ticked.
                ids.add(items.get(i).getcameraId());
            }
        }
        return ids;
    }
}
