/*
 * Shows leaderboard entries in RecyclerView rows, each with a round avatar loaded by Glide, the
 * name, a "city, state" location, the camera number, the total points and a level badge. The badge
 * background is chosen from the level name, and the camera number and its label are hidden
 * together when the number is empty. Each bind sets every view's text, visibility and font, so
 * recycled rows keep nothing from their earlier items. A nested touch listener reports taps and
 * long presses on rows to a ClickListener with the row's position.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvelia.india.Model.loyalityLeaderboardModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Stores the caller's list by reference; the caller must notify the adapter after changing it.
 */
public class LoyalityLeaderboardAdapter extends RecyclerView.Adapter<LoyalityLeaderboardAdapter.MyViewHolder> {
    CustomFont customFont;
    private List<loyalityLeaderboardModel> loyalityLeaderboardList;
    /**
     * Used as the Glide context and to build the font helper on every bind.
     */
    private Activity mContext;

    public LoyalityLeaderboardAdapter(Activity context, List<loyalityLeaderboardModel> loyalityLeaderboardList) {
        this.mContext = context;
        this.loyalityLeaderboardList = loyalityLeaderboardList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_loyality_leaderboard, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position comes from RecyclerView and is within the list's bounds while the adapter
        // has been notified of changes.
        final loyalityLeaderboardModel leaderboardData = loyalityLeaderboardList.get(position);
        customFont = new CustomFont(mContext);

        // There is no empty-URL branch here, so a missing avatar relies on Glide's failure path to
        // show the user placeholder.
        Glide.with(mContext).load(leaderboardData.getloyalityLeaderboardImage())
                .error(R.drawable.user_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(1000, 1000)
                .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves Glide to put the placeholder into the view; only the
                // spinner is hidden here.
                holder.progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.ivLoyalityLeaderboard);

        holder.tvloyalityLeaderboardName.setText(leaderboardData.getloyalityLeaderboardUserName());
        // The parts are joined as given: city "X" with state "Y" shows "X, Y", and an empty city
        // shows ", Y".
        holder.tvLoyalityLeaderboardLocation.setText(leaderboardData.getloyalityLeaderboardCityName() + ", " + leaderboardData.getloyalityLeaderboardStateName());
        holder.tvLoyalityLeaderboardCamera.setText(leaderboardData.getloyalityLeaderboardCameraNo());
        holder.tvloyalityLeaderboardPoint.setText(leaderboardData.getloyalityLeaderboardTotalPoint());

        // Level badge; hidden when the user has no level, any unknown level shows as gold
        holder.tvLoyalityLeaderboardLevel.setVisibility(View.VISIBLE);
        // Matching ignores case, so "PLATINUM" and "platinum" both get the platinum badge and
        // "Bronze" falls through to the last branch. Visibility is set back to VISIBLE just above
        // because a recycled row may still be hidden from an earlier entry with an empty level.
        if(leaderboardData.getloyalityLeaderboardLevelName().toString().equalsIgnoreCase("Platinum")){
            holder.tvLoyalityLeaderboardLevel.setBackgroundResource(R.drawable.paltinum_type);
        }else if(leaderboardData.getloyalityLeaderboardLevelName().toString().equalsIgnoreCase("Silver")){
            holder.tvLoyalityLeaderboardLevel.setBackgroundResource(R.drawable.silver_type);
       }else if(leaderboardData.getloyalityLeaderboardLevelName().toString().equalsIgnoreCase("")){
            holder.tvLoyalityLeaderboardLevel.setVisibility(View.INVISIBLE);
        }
        else{
            holder.tvLoyalityLeaderboardLevel.setBackgroundResource(R.drawable.gold_type);
        }

        // Both branches set the number and its label, so a recycled row never keeps a visibility
        // left over from another entry.
        if(leaderboardData.getloyalityLeaderboardCameraNo().toString().equalsIgnoreCase("")){
            holder.tvLoyalityLeaderboardCamera.setVisibility(View.GONE);
            holder.tvLoyalityLeaderboardCameratext.setVisibility(View.GONE);
        }else{
            holder.tvLoyalityLeaderboardCamera.setVisibility(View.VISIBLE);
            holder.tvLoyalityLeaderboardCameratext.setVisibility(View.VISIBLE);
        }


        // Fonts are applied on every bind through a helper rebuilt just above.
        holder.tvLoyalityLeaderboardCameratext.setTypeface(customFont.setOpenSansRegular());
        holder.tvloyalityLeaderboardName.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvLoyalityLeaderboardLocation.setTypeface(customFont.setOpenSansRegular());
        holder.tvLoyalityLeaderboardCamera.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvTotalPointText.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvloyalityLeaderboardPoint.setTypeface(customFont.setOpenSansExtraBold());
    }

    @Override
    public int getItemCount() {
        return loyalityLeaderboardList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView ivLoyalityLeaderboard;
        public TextView tvloyalityLeaderboardName, tvLoyalityLeaderboardLocation, tvLoyalityLeaderboardCamera, tvloyalityLeaderboardPoint, tvLoyalityLeaderboardLevel,tvTotalPointText,tvLoyalityLeaderboardCameratext;

        ProgressBar progress;
        public MyViewHolder(View view) {
            super(view);
            ivLoyalityLeaderboard = (CircleImageView) view.findViewById(R.id.ivLoyalityLeaderboard);
            tvloyalityLeaderboardName = (TextView) view.findViewById(R.id.tvloyalityLeaderboardName);
            tvLoyalityLeaderboardLocation = (TextView) view.findViewById(R.id.tvLoyalityLeaderboardLocation);
            tvLoyalityLeaderboardCamera = (TextView) view.findViewById(R.id.tvLoyalityLeaderboardCamera);
            tvloyalityLeaderboardPoint = (TextView) view.findViewById(R.id.tvloyalityLeaderboardPoint);
            tvLoyalityLeaderboardLevel = (TextView) view.findViewById(R.id.tvLoyalityLeaderboardLevel);
            tvTotalPointText = (TextView) view.findViewById(R.id.tvTotalPointText);
            tvLoyalityLeaderboardCameratext = (TextView) view.findViewById(R.id.tvLoyalityLeaderboardCameratext);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }

    /**
     * Registered on a RecyclerView to turn raw touches on rows into ClickListener calls.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true marks the finger-up of a single tap as handled, which makes
                    // onInterceptTouchEvent call onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses fire from the detector's own timer, so the row is looked up
                    // again from the press location.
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
            // The detector only sees events that land on a row while a listener is set, because
            // the earlier checks short-circuit the call.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Never intercepting keeps scrolling and the rows' own click handling working.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Callbacks for RecyclerTouchListener with the touched row view and its position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
