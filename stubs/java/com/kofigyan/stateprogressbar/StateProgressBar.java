// Stand-in for the unserved StateProgressBar library: a row of numbered steps that marks the current one.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StateProgressBar extends LinearLayout {

    public enum StateNumber {
        ZERO(0), ONE(1), TWO(2), THREE(3), FOUR(4);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int STEPS = 4;

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= STEPS; i++) {
            TextView step = new TextView(context);
            step.setText(String.valueOf(i));
            step.setGravity(Gravity.CENTER);
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentStateNumber(StateNumber.ZERO);
    }

    /** Steps up to the current one show as done (green), the rest as open (grey). */
    public void setCurrentStateNumber(StateNumber state) {
        for (int i = 0; i < STEPS; i++) {
            TextView step = (TextView) getChildAt(i);
            step.setBackgroundColor(i < state.getValue() ? Color.parseColor("#1f9f11") : Color.parseColor("#DDDDDD"));
            step.setTextColor(i < state.getValue() ? Color.WHITE : Color.BLACK);
        }
    }
}
