/*
 * Binds each workshop album's name, picture count and cover image into
 * gallery_workshop_category_row. A tap pushes GalleryPhotoFragment with the same argument keys
 * that GalleryCategoryAdapter uses, so both album lists open the same photo screen. Here the
 * category type and mentor id come straight from the model, and GALLERY_ID is fixed. The adapter
 * holds only the activity and the list given to it.
 */
package com.belvelia.india.Adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Fragment.GalleryPhotoFragment;
import com.belvelia.india.Model.GallaryWorkshopCategoryModel;
import com.belvelia.india.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Albums of a workshop level. A tap opens the album's pictures; a GALLERY_ID of 0 selects the
 * workshop gallery in GalleryPhotoFragment.
 */
public class GalleryWorkshopCategoryAdapter extends RecyclerView.Adapter<GalleryWorkshopCategoryAdapter.MyViewHolder> {

    private final FragmentActivity mContext;
    private final ArrayList<GallaryWorkshopCategoryModel> arrayAlbums;

    public GalleryWorkshopCategoryAdapter(FragmentActivity mContext, ArrayList<GallaryWorkshopCategoryModel> arrayAlbums) {
        this.mContext = mContext;
        this.arrayAlbums = arrayAlbums;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gallery_workshop_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GallaryWorkshopCategoryModel model = arrayAlbums.get(position);
        holder.tvAlbumName.setText(model.getgalleryWorkshopAlbumName());
        // " Pics" is appended, so a count of 8 reads "8 Pics".
        holder.tvAlbumCount.setText(model.getgalleryWorkshopImageCount() + " Pics");
        Glide.with(mContext).load(model.getgalleryWorkshopAlbumImage()).error(R.drawable.gallery_noimage).into(holder.imgAlbum);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryPhotoFragment fragment = new GalleryPhotoFragment();
                Bundle args = new Bundle();
                // The workshop album id fills GALLERY_CAT_ID, the slot that GalleryCategoryAdapter
                // fills with a category id.
                args.putInt("GALLERY_CAT_ID", model.getgalleryWorkshopid());
                args.putString("GALLERY_CAT_NAME", model.getgalleryWorkshopAlbumName());
                args.putString("GALLERY_CAT_IMAGE_URL", model.getgalleryWorkshopAlbumImage());
                // CAT_TYPE and MENTOR_ID are passed through from the model unchanged rather than
                // derived from a name.
                args.putString("CAT_TYPE", model.getcatType());
                args.putInt("MENTOR_ID", model.getmentorId());
                // GALLERY_ID is always 0 here, a value GalleryCategoryAdapter's mapping never
                // produces because that mapping yields only 1 to 3.
                args.putInt("GALLERY_ID", 0);
                fragment.setArguments(args);
                // The photo screen replaces R.id.frame and goes on the back stack, so Back returns
                // to this album list.
                mContext.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .replace(R.id.frame, fragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayAlbums.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAlbum;
        TextView tvAlbumName, tvAlbumCount;

        public MyViewHolder(View view) {
            super(view);
            imgAlbum = (ImageView) view.findViewById(R.id.imgAlbum);
            tvAlbumName = (TextView) view.findViewById(R.id.tvAlbumName);
            tvAlbumCount = (TextView) view.findViewById(R.id.tvAlbumCount);
        }
    }
}
