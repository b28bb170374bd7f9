/*
 * Binds each workshop level into the same gallery_category_row that albums use. The level name
 * goes in the name field, the description goes where a picture count would go, and the level image
 * is the cover. A tap pushes GalleryWorkshopCategoryFragment with the level id, name, image,
 * category type and mentor id. The adapter keeps only the host activity and the list it was given.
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

import com.belvelia.india.Fragment.GalleryWorkshopCategoryFragment;
import com.belvelia.india.Model.GalleryWorkshopLevelModel;
import com.belvelia.india.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Workshop levels; a tap opens the level's albums. */
public class GalleryWorkshopLevelAdapter extends RecyclerView.Adapter<GalleryWorkshopLevelAdapter.MyViewHolder> {

    private final FragmentActivity mContext;
    private final ArrayList<GalleryWorkshopLevelModel> arrayLevels;

    public GalleryWorkshopLevelAdapter(FragmentActivity mContext, ArrayList<GalleryWorkshopLevelModel> arrayLevels) {
        this.mContext = mContext;
        this.arrayLevels = arrayLevels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reuses the album row layout, so the holder's field names say category even though
        // they hold level data.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gallery_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GalleryWorkshopLevelModel model = arrayLevels.get(position);
        holder.tvCategoryName.setText(model.getlevelname());
        // The description fills the count slot as it is, with no suffix added.
        holder.tvCategoryCount.setText(model.getlevelDes());
        Glide.with(mContext).load(model.getlevelImage()).error(R.drawable.gallery_noimage).into(holder.imgCategory);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryWorkshopCategoryFragment fragment = new GalleryWorkshopCategoryFragment();
                Bundle args = new Bundle();
                args.putInt("LEVEL_ID", model.getlevelId());
                args.putString("LEVEL_NAME", model.getlevelname());
                args.putString("LEVEL_IMAGE", model.getlevelImage());
                // CAT_TYPE and MENTOR_ID are forwarded from the model unchanged.
                args.putString("CAT_TYPE", model.getcatType());
                args.putInt("MENTOR_ID", model.getmentorId());
                fragment.setArguments(args);
                // The level's screen replaces R.id.frame and goes on the back stack, so Back
                // returns to the levels.
                mContext.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .replace(R.id.frame, fragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayLevels.size();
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
