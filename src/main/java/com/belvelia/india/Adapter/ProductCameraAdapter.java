/*
 * Fills product_camera_row cards from a list of ProductCameraModel. A tap on a card swaps
 * ProductDetailsFragment into the host activity's R.id.frame container. The font helper is made
 * once in the constructor and shared by every bind. Each bind sets the title, the price rendered
 * from HTML, the image, and a new click listener that captures that row's product.
 */
package com.belvelia.india.Adapter;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Fragment.ProductDetailsFragment;
import com.belvelia.india.Model.ProductCameraModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.CustomFont;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Product grid cards: image, title and price. A tap opens the product's details.
 */
public class ProductCameraAdapter extends RecyclerView.Adapter<ProductCameraAdapter.MyViewHolder> {
    private final FragmentActivity activity;
    private final ArrayList<ProductCameraModel> arrayCamModel;
    /**
     * Created once per adapter instead of per bind; every row takes its typefaces from it.
     */
    private final CustomFont customFont;

    public ProductCameraAdapter(FragmentActivity activity, ArrayList<ProductCameraModel> arrayCamModel) {
        this.activity = activity;
        this.arrayCamModel = arrayCamModel;
        customFont = new CustomFont(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.product_camera_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProductCameraModel product = arrayCamModel.get(position);
        holder.tvProductTitle.setText(product.getproductDetailsLocalTitle());
        // The price comes as HTML, so Html.fromHtml turns its tags and entities into styled text
        // before display.
        holder.tvProductPrice.setText(Html.fromHtml(product.getproductOverviewPrice()));
        holder.tvProductTitle.setTypeface(customFont.setOpenSansSemiBold());
        holder.tvProductPrice.setTypeface(customFont.setOpenSansRegular());
        // The model holds a path relative to the image server, so the image base is put in front;
        // a path "a.jpg" becomes SERVER_URL + "asia/images/a.jpg".
        Glide.with(activity).load(CommonApi.apiNikonAsiaImageUrl + product.getproductOverviewImage())
                .error(R.drawable.gallery_noimage).into(holder.imgProduct);
        // The listener is replaced on each bind and captures that bind's product, so a recycled
        // card opens the product it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailsFragment fragment = new ProductDetailsFragment();
                Bundle bundle = new Bundle();
                // The product id goes to the details screen as the "ID" string argument.
                bundle.putString("ID", product.getproductId());
                fragment.setArguments(bundle);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // replace drops whatever fragment filled the frame, and addToBackStack(null) lets
                // Back bring the grid back.
                transaction.replace(R.id.frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayCamModel.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProduct;
        TextView tvProductTitle, tvProductPrice;

        public MyViewHolder(View view) {
            super(view);
            imgProduct = (ImageView) view.findViewById(R.id.imgProduct);
            tvProductTitle = (TextView) view.findViewById(R.id.tvProductTitle);
            tvProductPrice = (TextView) view.findViewById(R.id.tvProductPrice);
        }
    }
}
