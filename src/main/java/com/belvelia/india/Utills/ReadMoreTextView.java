package com.belvelia.india.Utills;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows long text cut short with "Read more"; a tap shows the whole text, another
 * tap cuts it short again.
 */
public class ReadMoreTextView extends AppCompatTextView {
    private static final int TRIM_LENGTH = 200;
    private CharSequence fullText;
    private boolean trimmed = true;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            trimmed = !trimmed;
            setText(fullText, BufferType.NORMAL);
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        if (text != null && text.length() > TRIM_LENGTH && trimmed) {
            text = new SpannableStringBuilder(text, 0, TRIM_LENGTH).append("... Read more");
        }
        super.setText(text, type);
    }
}
