/*
 * Shows question-and-answer entries in rows of adapter_nikon_question, rendering both texts from
 * HTML and adding an optional asker name between hyphens. A nested RecyclerTouchListener passes
 * row taps and long presses to a ClickListener with the row's adapter position.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Model.NikonQuestionModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import java.util.List;

public class NikonQuestionAdapter extends RecyclerView.Adapter<NikonQuestionAdapter.MyViewHolder> {
    private Activity mContext;
    /**
     * Held by reference, so changes the caller makes appear only after the adapter is notified.
     */
    private List<NikonQuestionModel> questionlist;

    CustomFont customFont;

    public NikonQuestionAdapter(Activity mContext, List<NikonQuestionModel> questionlist) {
        this.mContext = mContext;
        this.questionlist = questionlist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestionText, tvAnswer, tvUserName, tvQues, tvAns;

        public MyViewHolder(View view) {
            super(view);
            tvQuestionText = (TextView) view.findViewById(R.id.tvQuestionText);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvAnswer = (TextView) view.findViewById(R.id.tvAnswer);
            tvQues = (TextView) view.findViewById(R.id.tvQues);
            tvAns = (TextView) view.findViewById(R.id.tvAns);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_nikon_question, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position stays within 0..getItemCount()-1 while the list and the adapter's notifications
        // agree.
        final NikonQuestionModel listData = questionlist.get(position);
        customFont = new CustomFont(mContext);
        // Question text is parsed as HTML, so entities and tags such as <b> render as characters
        // and styling.
        holder.tvQuestionText.setText(Html.fromHtml(listData.getnikonquestion()));

        // A null or empty name hides the name view. Otherwise "abc" shows as "-abc-".
        if (listData.getnikonUserName() != null && !listData.getnikonUserName().isEmpty()) {
            // VISIBLE is set again because a recycled holder may still be GONE from an entry
            // without a name.
            holder.tvUserName.setVisibility(View.VISIBLE);
            holder.tvUserName.setText("-" + listData.getnikonUserName() + "-");
        } else {
            holder.tvUserName.setVisibility(View.GONE);
        }
        // The answer is parsed as HTML, just as the question is.
        holder.tvAnswer.setText(Html.fromHtml(listData.getnikonAnswer()));

        holder.tvUserName.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvQues.setTypeface(customFont.setOpenSansBold());
        holder.tvQuestionText.setTypeface(customFont.setOpenSansRegular());
        holder.tvAns.setTypeface(customFont.setOpenSansBold());
        holder.tvAnswer.setTypeface(customFont.setOpenSansRegular());
    }

    @Override
    public int getItemCount() {
        return questionlist.size();
    }

    public static interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }


    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // Returning true from onSingleTapUp makes the detector report a completed tap, which
            // triggers onClick. Long presses call onLongClick from here, with the row found under
            // the press point.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // With &&, the detector only sees events that land on a row while a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false leaves every touch to the rows, so RecyclerView never routes events
            // to onTouchEvent below.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
