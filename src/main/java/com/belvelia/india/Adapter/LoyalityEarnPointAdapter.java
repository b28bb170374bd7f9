/*
 * Binds a list of LoyalityEarnPointModel rows to adapter_loyality_earnpoint rows in a
 * RecyclerView. The view holder finds the image, six text views and a progress bar once for each
 * inflated row. onBindViewHolder then fills those views for the row's position and starts a Glide
 * image load; the load's listener hides the spinner whether the load succeeds or fails. The
 * adapter keeps the caller's list by reference, so the caller must call the usual notify methods
 * after changing it.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvelia.india.Model.LoyalityEarnPointModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;

import java.util.List;

/**
 * Lists the ways to earn loyalty points: image, title, description, the points for owners and
 * non-owners of the brand's gear, and the two extra lines. The rows cannot be tapped.
 */
public class LoyalityEarnPointAdapter extends RecyclerView.Adapter<LoyalityEarnPointAdapter.MyViewHolder> {
    /**
     * Reassigned on every bind; it only hands out typefaces loaded from assets.
     */
    CustomFont customFont;
    /**
     * Assigned straight from the constructor argument, so the adapter and the caller share one
     * list; its size is the item count.
     */
    private List<LoyalityEarnPointModel> earnPointList;
    private Activity mContext;

    /**
     * Looks up each child view once per inflated row, so later binds reuse the references instead
     * of searching the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivEarnPointImage;
        TextView tvEarnPointTitle, tvEarnPointDes, tvNikonPoint, tvNonNikonPoint, tvPoint1, tvPoint2;
        ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            ivEarnPointImage = (ImageView) view.findViewById(R.id.ivEarnPointImage);
            tvEarnPointTitle = (TextView) view.findViewById(R.id.tvEarnPointTitle);
            tvEarnPointDes = (TextView) view.findViewById(R.id.tvEarnPointDes);
            tvNikonPoint = (TextView) view.findViewById(R.id.tvNikonPoint);
            tvNonNikonPoint = (TextView) view.findViewById(R.id.tvNonNikonPoint);
            tvPoint1 = (TextView) view.findViewById(R.id.tvPoint1);
            tvPoint2 = (TextView) view.findViewById(R.id.tvPoint2);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }

    public LoyalityEarnPointAdapter(Activity context, List<LoyalityEarnPointModel> earnPointList) {
        this.mContext = context;
        this.earnPointList = earnPointList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_loyality_earnpoint, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final LoyalityEarnPointModel earnData = earnPointList.get(position);
        customFont = new CustomFont(mContext);

        // Falls back to gallery_noimage when loading fails. SOURCE caches the downloaded original
        // on disk, override decodes at a 1000 by 1000 pixel target size, and dontAnimate shows the
        // image without a fade.
        Glide.with(mContext).load(earnData.getloyalityImage())
                .error(R.drawable.gallery_noimage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(1000, 1000)
                .dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
            // Returning false lets Glide go on and put the error drawable into the view; this
            // method only hides the spinner.
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }

            // Returning false again leaves it to Glide to set the loaded drawable on the image
            // view.
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.ivEarnPointImage);

        holder.tvEarnPointTitle.setText(earnData.getloyalityTitle());
        holder.tvEarnPointDes.setText(earnData.getloyalityDes());
        // Concatenating with "" makes each point value a String, so the CharSequence overload of
        // setText runs even when the getter returns a number; setText(int) would look that number
        // up as a resource id.
        holder.tvNikonPoint.setText("" + earnData.getloyalityNikonPoint());
        holder.tvNonNikonPoint.setText("" + earnData.getloyalityNonNikonPoint());
        holder.tvPoint1.setText(earnData.getloyalitypoint1());
        holder.tvPoint2.setText(earnData.getloyalitypoint2());

        // Typefaces are set on every bind because a recycled row may still show the typeface it
        // was last given.
        holder.tvEarnPointTitle.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvEarnPointDes.setTypeface(customFont.setOpenSansLight());
        holder.tvNikonPoint.setTypeface(customFont.setOpenSansExtraBold());
        holder.tvNonNikonPoint.setTypeface(customFont.setOpenSansExtraBold());
        holder.tvPoint1.setTypeface(customFont.setOpenSansRegular());
        holder.tvPoint2.setTypeface(customFont.setOpenSansRegular());
    }

    @Override
    public int getItemCount() {
        return earnPointList.size();
    }
}
