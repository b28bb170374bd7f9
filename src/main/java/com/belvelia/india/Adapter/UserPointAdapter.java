/*
 * Shows a points history as rows of the adapter_point_view layout, one per UserPointModel. Each
 * row shows the earn type and the point value, and even positions get a shaded background. The
 * nested RecyclerTouchListener, once the caller attaches it, turns taps and long presses on rows
 * into ClickListener calls with the row's position.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Model.UserPointModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import java.util.List;

public class UserPointAdapter extends RecyclerView.Adapter<UserPointAdapter.MyViewHolder> {

    private Activity mContext;
    /**
     * Held by reference, not copied; count and bind always read its current contents.
     */
    private List<UserPointModel> pointList;
    CustomFont customFont;

    /**
     * Finds the two text views and the background layout once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRedeemPointType,tvRedeemedPoints;
        LinearLayout llView;
        public MyViewHolder(View view) {
            super(view);

            tvRedeemPointType = (TextView) view.findViewById(R.id.tvRedeemPointType);
            tvRedeemedPoints = (TextView) view.findViewById(R.id.tvRedeemedPoints);
            llView = (LinearLayout) view.findViewById(R.id.llView);
        }
    }

    public UserPointAdapter(Activity mContext, List<UserPointModel> pointList) {
        this.mContext = mContext;
        this.pointList = pointList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_point_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final UserPointModel pointModel = pointList.get(position);
        customFont = new CustomFont(mContext);
        // Positions 0, 2, 4 get the shade and 1, 3 are transparent. The else branch is what clears
        // the shade on a recycled row that moves to an odd position.
        if(position % 2 == 0){
            holder.llView.setBackgroundColor(Color.parseColor("#e4e7ea"));
        }
        else holder.llView.setBackgroundColor(Color.TRANSPARENT);

        // Concatenating with "" turns any value into text, so a null field shows as "null".
        holder.tvRedeemPointType.setText(""+pointModel.getpointEarnType());
        holder.tvRedeemedPoints.setText("" +pointModel.getpoint());

        // The earn type is semi-bold and the points regular, both set again on each bind.
        holder.tvRedeemPointType.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvRedeemedPoints.setTypeface(customFont.setOpenSansRegular());
    }

    @Override
    public int getItemCount() {
        return pointList.size();
    }

    public interface ClickListener{
        void onClick(View v, int position);
        void onLongClick(View v, int position);
    }

    //Touch Class
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        //Constructor
        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // A true result here is what lets the tap through to onClick in
                    // onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    View child = recycleView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                    // Fires only when a row lies under the press and a listener was given.
                    if(child != null && clickListener != null){
                        clickListener.onLongClick(child,recycleView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean arg0) {}

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if(child != null && clickListener!=null && gestureDetector.onTouchEvent(e)){
                clickListener.onClick(child,rv.getChildPosition(child));
            }
            // Always false, so the RecyclerView keeps scrolling and rows keep their own clicks.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView arg0, MotionEvent arg1) {}
    }
}
