/*
 * Binds each album's display name, picture count and cover image into gallery_category_row. A tap
 * opens GalleryPhotoFragment with the album's id, display name, cover URL, category name and
 * mentor id. It also passes a numeric GALLERY_ID derived from the category name. The adapter keeps
 * only the host activity and the list it was given.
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
import com.belvelia.india.Model.GalleryCategoryDataModel;
import com.belvelia.india.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Album rows of the pro, user and mentor tabs. A row opens the album's pictures; GalleryPhotoFragment
 * numbers the galleries 1 = user, 2 = pro, 3 = mentor, unlike the tabs.
 */
public class GalleryCategoryAdapter extends RecyclerView.Adapter<GalleryCategoryAdapter.MyViewHolder> {

    private final FragmentActivity mContext;
    private final ArrayList<GalleryCategoryDataModel> arrayCategory;

    public GalleryCategoryAdapter(FragmentActivity mContext, ArrayList<GalleryCategoryDataModel> arrayCategory) {
        this.mContext = mContext;
        this.arrayCategory = arrayCategory;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gallery_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GalleryCategoryDataModel model = arrayCategory.get(position);
        holder.tvCategoryName.setText(model.getgalleryCatFirstName());
        // The count gets a " Pics" suffix, so 12 becomes "12 Pics".
        holder.tvCategoryCount.setText(model.getgalleryCatNoPic() + " Pics");
        Glide.with(mContext).load(model.getgalleryCatPicUrl()).error(R.drawable.gallery_noimage).into(holder.imgCategory);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two names are used here. getgalleryCatName is the category kind that drives
                // CAT_TYPE and GALLERY_ID. getgalleryCatFirstName is the label shown in the row
                // and sent as GALLERY_CAT_NAME.
                String catName = model.getgalleryCatName();
                GalleryPhotoFragment fragment = new GalleryPhotoFragment();
                Bundle args = new Bundle();
                args.putInt("GALLERY_CAT_ID", model.getgalleryCatId());
                args.putString("GALLERY_CAT_NAME", model.getgalleryCatFirstName());
                args.putString("GALLERY_CAT_IMAGE_URL", model.getgalleryCatPicUrl());
                args.putString("CAT_TYPE", catName);
                args.putInt("MENTOR_ID", model.getmentorId());
                // The mapping ignores case: "user" gives 1 and "pro" or "PRO" gives 2. Every other
                // name, whether "mentor" or any unexpected value, falls through to 3.
                args.putInt("GALLERY_ID", catName.equalsIgnoreCase("user") ? 1 : catName.equalsIgnoreCase("pro") ? 2 : 3);
                fragment.setArguments(args);
                // The pushed fragment replaces R.id.frame and goes on the back stack, so Back
                // returns to these albums.
                mContext.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .replace(R.id.frame, fragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayCategory.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCategory;
        TextView tvCategoryName, tvCategoryCount;

        public MyViewHolder(View view) {
            super(view);
            imgCategory = (ImageView) view.findViewById(R.id.imgCategory);
            tvCategoryName = (TextView) view.findViewById(R.id.tvCategoryName);
            tvCategoryCount = (TextView) view.findViewById(R.id.tvCategoryCount);
        }
    }
}
