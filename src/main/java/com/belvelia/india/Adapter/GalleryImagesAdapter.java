/*
 * Binds each picture's title and thumbnail into a grid cell and shows a progress bar until Glide
 * reports that the load finished or failed. Whether a cell is tappable depends on the fragment
 * passed in: only a GalleryPhotoFragment host gets a click listener. That listener checks the
 * stored LOGIN_TYPE and then either asks the host to show its sign-in dialog or pushes
 * GalleryPicDetailsFragment. The details fragment gets the picture's ids, large image, category
 * type and mentor id. The nested ClickListener and RecyclerTouchListener only re-expose the
 * workshop adapter's types under this adapter's name.
 */
package com.belvelia.india.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Fragment.BaseDialogFragment;
import com.belvelia.india.Fragment.GalleryPhotoFragment;
import com.belvelia.india.Fragment.GalleryPicDetailsFragment;
import com.belvelia.india.Model.GalleryImagesDataModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.MyPreference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * The picture grid of an album. In GalleryPhotoFragment a tap opens the picture's details (a guest
 * is asked to sign in first); other hosts handle taps themselves through RecyclerTouchListener.
 */
public class GalleryImagesAdapter extends RecyclerView.Adapter<GalleryImagesAdapter.MyViewHolder> {

    private final FragmentActivity mContext;
    private final ArrayList<GalleryImagesDataModel> arrayImages;
    /**
     * This is the host fragment. Typed as BaseDialogFragment, it supplies showCustomDialog, and
     * its concrete class decides whether cells get click listeners.
     */
    private final BaseDialogFragment mFragment;

    public GalleryImagesAdapter(FragmentActivity mContext, ArrayList<GalleryImagesDataModel> arrayImages, BaseDialogFragment mFragment) {
        this.mContext = mContext;
        this.arrayImages = arrayImages;
        this.mFragment = mFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gallery_image_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final GalleryImagesDataModel model = arrayImages.get(position);
        holder.tvGalleryTitle.setText(model.getgalleryTitle());
        // The spinner is shown again on every bind, so a recycled cell shows it while its new
        // image loads.
        holder.progress.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(model.getgalleryThumbImage())
                .error(R.drawable.gallery_noimage)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        holder.progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable drawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        holder.progress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.imgGalleryThumb);

        // No listener is set for other hosts. The host is fixed for the adapter's lifetime, so
        // recycled cells never carry a listener from another mode.
        if (mFragment instanceof GalleryPhotoFragment) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LOGIN_TYPE is read at tap time. A missing value becomes an empty string
                    // rather than "0", so the details screen opens.
                    if (new MyPreference(mContext).getStringFromPreference("LOGIN_TYPE", "").equalsIgnoreCase("0")) {
                        mFragment.showCustomDialog(mContext, "", mContext.getResources().getString(R.string.login_popup_text), "Ok", "Cancel", "PIC_DETAILS_SKIP_LOGIN_TYPE");
                    } else {
                        GalleryPicDetailsFragment fragment = new GalleryPicDetailsFragment();
                        Bundle args = new Bundle();
                        // The details screen gets the large image rather than the grid thumbnail.
                        args.putString("BANNER_IMAGE", model.getgalleryBigImage());
                        args.putInt("GALLERY_MASTER_ID", model.getgalleryImagesId());
                        args.putInt("USER_GALLERY_ID", model.getgalleryUserId());
                        args.putString("CAT_TYPE", model.getcatType());
                        args.putInt("MENTOR_ID", model.getmentorId());
                        fragment.setArguments(args);
                        mContext.getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                .replace(R.id.frame, fragment).addToBackStack(null).commit();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayImages.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgGalleryThumb;
        ProgressBar progress;
        TextView tvGalleryTitle;

        public MyViewHolder(View view) {
            super(view);
            imgGalleryThumb = (ImageView) view.findViewById(R.id.imgGalleryThumb);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            tvGalleryTitle = (TextView) view.findViewById(R.id.tvGalleryTitle);
        }
    }

    /**
     * This adds nothing and only lets callers name the listener type through this adapter.
     */
    public static interface ClickListener extends WorkshopCategoryDeatilsAdapter.ClickListener {
    }

    /** Reports taps and long presses on the list's rows, as the workshop list's listener does. */
    public static class RecyclerTouchListener extends WorkshopCategoryDeatilsAdapter.RecyclerTouchListener {

        /**
         * All three arguments pass unchanged to the workshop adapter's listener.
         */
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
