/*
 * Shows the product's thumbnails and keeps the selected one in preferences under
 * "PRODUCT_COUNT_ID", stored as the position written as text. Each bind compares that stored text
 * with its own position to decide on the highlight. A tap stores the new position, redraws every
 * row so the old highlight clears, and then gives ProductDetailsFragment the big image path and
 * the position. The selection is read from preferences rather than kept in a field.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Fragment.ProductDetailsFragment;
import com.belvelia.india.Model.ProductDetailsImagesModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.MyPreference;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The product's thumbnail strip. The thumbnail remembered under "PRODUCT_COUNT_ID" is
 * highlighted; a tap shows that image big in the details.
 */
public class ProductImageChangeAdapter extends RecyclerView.Adapter<ProductImageChangeAdapter.MyViewHolder> {
    private final Activity activity;
    private final ArrayList<ProductDetailsImagesModel> imagemodels;
    private final ProductDetailsFragment fragment;
    /**
     * Storage for the selected thumbnail, read on every bind and written on every tap.
     */
    private final MyPreference myPreference;

    public ProductImageChangeAdapter(Activity activity, ArrayList<ProductDetailsImagesModel> imagemodels, ProductDetailsFragment fragment) {
        this.activity = activity;
        this.imagemodels = imagemodels;
        this.fragment = fragment;
        myPreference = new MyPreference(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.product_image_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ProductDetailsImagesModel image = imagemodels.get(position);
        // Stored "2" highlights only the row at position 2; the default "" never equals a position
        // turned into text, so nothing is highlighted until a first tap.
        boolean selected = myPreference.getStringFromPreference("PRODUCT_COUNT_ID", "").equals(position + "");
        holder.imgThumb.setBackgroundResource(selected ? R.color.productSelected : android.R.color.transparent);
        Glide.with(activity).load(CommonApi.apiNikonAsiaImageUrl + image.getproductImageSmallImage())
                .error(R.drawable.gallery_noimage).into(holder.imgThumb);
        holder.imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's current position at tap time instead of the position captured at
                // bind time, which may be out of date after the list changes.
                int position = holder.getAdapterPosition();
                myPreference.saveStringInPreference("PRODUCT_COUNT_ID", position + "");
                // Saving comes before notifyDataSetChanged because the rebinds that follow read
                // the selection back from preferences.
                myPreference.commitPreference();
                // Redraws every row, not just the tapped one, so the previously highlighted
                // thumbnail loses its background.
                notifyDataSetChanged();
                fragment.Click(image.getproductImageBigImage(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagemodels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumb;

        public MyViewHolder(View view) {
            super(view);
            imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
        }
    }
}
