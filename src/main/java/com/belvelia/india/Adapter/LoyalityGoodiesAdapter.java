/*
 * Shows loyalty reward items in RecyclerView rows, each with its image, name and point cost, and a
 * redeem area that is enabled only when the item is in stock and the stored point balance covers
 * its cost. Tapping the redeem area puts the item's name, image URL, points, id and size into a
 * Bundle. It then swaps the redeem form fragment into the activity's frame container and adds the
 * change to the back stack. A nested touch listener separately turns taps and long presses on rows
 * into ClickListener callbacks with the row's position.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvelia.india.Fragment.LoyalityRedeemPointFormFragment;
import com.belvelia.india.Model.LoyalityGoodiesModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.MyPreference;

import java.util.List;

/**
 * Keeps the caller's list by reference, so the caller must notify the adapter after changing it
 * for rows to update.
 */
public class LoyalityGoodiesAdapter extends RecyclerView.Adapter<LoyalityGoodiesAdapter.MyViewHolder> {
    /**
     * Shared by all rows and overwritten at the start of every bind, so it only holds the balance
     * read during the latest bind.
     */
    int userPoint;
    MyPreference myPreference;
    CustomFont customFont;
    private List<LoyalityGoodiesModel> loyalityGoodiesList;
    /**
     * Must be a FragmentActivity by the time a redeem tap happens, because the click handler casts
     * it to one to reach the fragment manager.
     */
    private Activity mContext;

    public LoyalityGoodiesAdapter(Activity context, List<LoyalityGoodiesModel> musicList) {
        this.mContext = context;
        this.loyalityGoodiesList = musicList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_loyality_goodies, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // RecyclerView passes a position between 0 and getItemCount() - 1, so this lookup stays in
        // range while the list and adapter are kept in step.
        final LoyalityGoodiesModel goodData = loyalityGoodiesList.get(position);
        // These helpers are rebuilt on every bind rather than once per adapter, which also means
        // the preference is read fresh for each row.
        customFont = new CustomFont(mContext);
        myPreference = new MyPreference(mContext);

        // The saved balance is read again on every bind, so rows follow the latest stored value.
        // It must be a decimal integer string; a missing key counts as 0 points.
        userPoint = Integer.parseInt(myPreference.getStringFromPreference("EMPLOYEE_AVAILABLE_POINT", "0"));

        // A null or empty URL skips the network load and shows the user placeholder as the view
        // background instead.
        if (goodData.getloyalityGoodiesImageBig() == null || goodData.getloyalityGoodiesImageBig().isEmpty()) {
            // A recycled holder may still show the previous row's image and spinner.
            Glide.clear(holder.ivLoyalityGoodiesImage);
            holder.progress.setVisibility(View.GONE);
            holder.ivLoyalityGoodiesImage.setBackgroundResource(R.drawable.user_place_holder);
        } else {
            // On failure Glide shows the no-image drawable, caches the original download, asks for
            // a 1000 by 1000 decode and sets the image without a crossfade.
            Glide.with(mContext).load(goodData.getloyalityGoodiesImageBig())
                    .error(R.drawable.gallery_noimage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(1000, 1000)
                    .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model,
                                           Target<GlideDrawable> target,
                                           boolean isFirstResource) {
                    // Returning false lets Glide go on and put the error drawable into the view;
                    // this only hides the spinner.
                    holder.progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model,
                                               Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false leaves Glide to set the loaded drawable on the view itself.
                    holder.progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.ivLoyalityGoodiesImage);
        }


        // Out of stock items, and items the user cannot afford, are not redeemable
        if (goodData.getitemStock() <= 0) {
            holder.tvNoStock.setVisibility(View.VISIBLE);
            holder.llRedeem.setClickable(false);
            holder.llRedeem.setEnabled(false);
            holder.llRedeem.setFocusable(true);
            holder.llRedeem.setBackgroundColor(ContextCompat
                    .getColor(mContext, R.color.white));
            holder.imgRedeemCheck.setBackgroundResource(R.drawable.loyality_normal_tick);
        } else {
            holder.tvNoStock.setVisibility(View.GONE);
            // Equal points are enough: with a balance of 500, an item costing 500 is enabled,
            // while one costing 501 gets the white, disabled look.
            if (userPoint >= goodData.getloyalityGoodiespointRedeem()) {
                holder.llRedeem.setClickable(true);
                holder.llRedeem.setEnabled(true);
                holder.llRedeem.setFocusable(false);
                holder.llRedeem.setBackgroundColor(ContextCompat
                        .getColor(mContext, R.color.yellow));
                holder.imgRedeemCheck.setBackgroundResource(R.drawable.loyality_select_tick);
            } else {
                holder.llRedeem.setClickable(false);
                holder.llRedeem.setEnabled(false);
                holder.llRedeem.setFocusable(true);
                holder.llRedeem.setBackgroundColor(ContextCompat
                        .getColor(mContext, R.color.white));
                holder.imgRedeemCheck.setBackgroundResource(R.drawable.loyality_normal_tick);
            }
        }




        holder.tvLoyalityGoodiesTitle.setText(goodData.getloyalityGoodiesName());
        // Prefixing the int with "" makes this the CharSequence overload of setText; passing the
        // raw int would be treated as a string resource id.
        holder.tvLoyalityGoodiesPoint.setText("" + goodData.getloyalityGoodiespointRedeem());

        holder.tvLoyalityGoodiesTitle.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvPoitnText.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvLoyalityGoodiesPoint.setTypeface(customFont.setOpenSansExtraBold());


        // The listener captures the item bound here, and the next bind of this holder replaces it,
        // so a tap always sends the row's current item.
        holder.llRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle loyalityPointBundle = new Bundle();
                loyalityPointBundle.putString("REDEEM_PRODUCT_NAME", goodData.getloyalityGoodiesName());
                 loyalityPointBundle.putString("REDEEM_PRODUCT_IMAGE_URL", goodData.getloyalityGoodiesImageBig());
                loyalityPointBundle.putInt("REDEEM_PRODUCT_POINT", goodData.getloyalityGoodiespointRedeem());
                loyalityPointBundle.putInt("REDEEM_PRODUCT_ID", goodData.getloyalityGoodiesId());
                loyalityPointBundle.putString("REDEEM_PRODUCT_SIZE", goodData.getLoyalityGoodiesSize());

                Fragment fragmentLoyalityPoint = new LoyalityRedeemPointFormFragment();
                fragmentLoyalityPoint.setArguments(loyalityPointBundle);
                // R.id.frame must be a container in the hosting activity's layout, or the replace
                // has nowhere to put the form.
                FragmentTransaction fragmentTransactionPoint = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                fragmentTransactionPoint.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransactionPoint.replace(R.id.frame, fragmentLoyalityPoint);
                // The back stack entry lets the back button pop the form and return to this list.
                fragmentTransactionPoint.addToBackStack(null);
                fragmentTransactionPoint.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return loyalityGoodiesList.size();
    }

    /**
     * Looks up each child view once per inflated row so that binds only set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivLoyalityGoodiesImage;
        public TextView tvLoyalityGoodiesTitle, tvLoyalityGoodiesPoint, tvLoyalityGoodiesPointRedeem, tvPoitnText, tvNoStock;
        public ImageView imgRedeemCheck;
        LinearLayout llRedeem;
        ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            ivLoyalityGoodiesImage = (ImageView) view.findViewById(R.id.ivLoyalityGoodiesImage);
            tvLoyalityGoodiesTitle = (TextView) view.findViewById(R.id.tvLoyalityGoodiesTitle);
            tvLoyalityGoodiesPoint = (TextView) view.findViewById(R.id.tvLoyalityGoodiesPoint);
            tvLoyalityGoodiesPointRedeem = (TextView) view.findViewById(R.id.tvLoyalityGoodiesPointRedeem);
            tvPoitnText = (TextView) view.findViewById(R.id.tvPoitnText);
            tvNoStock = (TextView) view.findViewById(R.id.tvNoStock);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            llRedeem = (LinearLayout) view.findViewById(R.id.llRedeem);
            imgRedeemCheck = (ImageView) view.findViewById(R.id.imgRedeemCheck);
        }
    }

    /**
     * Registered on a RecyclerView, separately from the adapter, to report taps and long presses
     * on any row as positions.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private LoyalityGoodiesAdapter.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final LoyalityGoodiesAdapter.ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp returning true makes the detector report the finger-up of a tap as
            // handled, which is what triggers onClick in onInterceptTouchEvent. onLongPress fires
            // from the detector's own timer, so it looks up the row again from the press location.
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
            // Short-circuit order means events that land outside any row, or that arrive when
            // there is no listener, never reach the gesture detector.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returning false means the listener never takes over the gesture, so scrolling
            // and the rows' own click handlers still receive touches.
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
     * Callbacks for RecyclerTouchListener; position is the row's adapter position at the moment of
     * the touch.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
