/*
 * Shows one swatch image for each ProductDeatilsColorModel in product_color_row cells and passes
 * each tap straight to the ProductDetailsFragment that created the adapter. The adapter keeps no
 * selection of its own; the fragment's setImageColorWise gets the tapped colour's large and small
 * image paths.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Fragment.ProductDetailsFragment;
import com.belvelia.india.Model.ProductDeatilsColorModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The product's colour swatches. A tap shows that colour's image big in the details.
 */
public class ProductDetailsColorAdapter extends RecyclerView.Adapter<ProductDetailsColorAdapter.MyViewHolder> {
    private final Activity activity;
    private final ArrayList<ProductDeatilsColorModel> colors;
    /**
     * Back-reference to the details screen; taps call into it directly, so it must stay attached
     * while the list is shown.
     */
    private final ProductDetailsFragment fragment;

    public ProductDetailsColorAdapter(Activity activity, ArrayList<ProductDeatilsColorModel> colors, ProductDetailsFragment fragment) {
        this.activity = activity;
        this.colors = colors;
        this.fragment = fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.product_color_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProductDeatilsColorModel color = colors.get(position);
        // Swatch paths are relative, so the image server base is put in front of them.
        Glide.with(activity).load(CommonApi.apiNikonAsiaImageUrl + color.getimageSwatch())
                .error(R.drawable.gallery_noimage).into(holder.imgSwatch);
        // Only the swatch image takes taps, not the rest of the row.
        holder.imgSwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the large path first and the small one second, as the model gives them;
                // unlike the swatch, they get no base URL here.
                fragment.setImageColorWise(color.getimageLarge(), color.getimageSmall());
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSwatch;

        public MyViewHolder(View view) {
            super(view);
            imgSwatch = (ImageView) view.findViewById(R.id.imgSwatch);
        }
    }
}
