/*
 * Binds each BlogMainModel in the list to an inflated article card. Glide loads the thumbnail, and
 * the title and summary are rendered from HTML text. The adapter keeps no state beyond the list it
 * was given, the host activity and one CustomFont helper. Every bind rewrites all card views, so a
 * recycled card never keeps another article's data. Tapping the card or its Read More text pushes
 * a BlogDetailsFragment carrying the article id into the activity's frame container.
 */
package com.belvelia.india.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Fragment.BlogDetailsFragment;
import com.belvelia.india.Model.BlogMainModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Blog article cards (all-articles grid and the blog home's tabs): image, title with comment count
 * and summary. A card opens the article.
 */
public class BlogCompleteDataAdapter extends RecyclerView.Adapter<BlogCompleteDataAdapter.MyViewHolder> {
    /**
     * This is cast to FragmentActivity when a card is tapped, so the host passed in must be one
     * for opening an article to work.
     */
    private final Activity mContext;
    /**
     * The list is held by reference and not copied, so changes the caller makes show up only after
     * the caller notifies the adapter.
     */
    private final ArrayList<BlogMainModel> arrayBlog;
    private final CustomFont customFont;

    public BlogCompleteDataAdapter(Activity mContext, ArrayList<BlogMainModel> arrayBlog) {
        this.mContext = mContext;
        this.arrayBlog = arrayBlog;
        customFont = new CustomFont(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blog_article_card, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BlogMainModel blogMainModel = arrayBlog.get(position);
        // A failed load shows no_image_small, which also replaces whatever image a recycled card
        // held.
        Glide.with(mContext).load(blogMainModel.getblogThumbImage()).error(R.drawable.no_image_small).into(holder.imgBlogCard);
        // The title and comment count share one TextView as HTML. For a title Tips and a count of
        // 3, the markup is a bold Tips, a space, then " (3 Comments)" inside a grey font tag.
        holder.tvBlogCardTitle.setText(Html.fromHtml("<b>" + blogMainModel.getblogMainTitle() + "</b>" + " " +
                "<font color='#989898'> " + "(" + blogMainModel.getcommentCount() + " Comments)" + "</font>"));
        holder.tvBlogCardSummary.setText(Html.fromHtml(blogMainModel.getblogMainSummery()));
        holder.tvBlogCardTitle.setTypeface(customFont.setOpenSansRegular());
        holder.tvBlogCardSummary.setTypeface(customFont.setOpenSansLight());
        holder.tvBlogCardReadMore.setTypeface(customFont.setOpenSansBold());
        // One listener serves both the whole card and the Read More label, so both open the same
        // article.
        View.OnClickListener openArticle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment blogDetailsFragment = new BlogDetailsFragment();
                Bundle bundle = new Bundle();
                // The article id is the fragment's only argument and travels under the BLOG_ID
                // key.
                bundle.putInt("BLOG_ID", blogMainModel.getblogMainId());
                blogDetailsFragment.setArguments(bundle);
                FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // Replacing R.id.frame swaps out the current screen, and adding the transaction to
                // the back stack lets Back return to this list.
                transaction.replace(R.id.frame, blogDetailsFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        };
        holder.itemView.setOnClickListener(openArticle);
        holder.tvBlogCardReadMore.setOnClickListener(openArticle);
    }

    @Override
    public int getItemCount() {
        return arrayBlog.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBlogCard;
        TextView tvBlogCardTitle, tvBlogCardSummary, tvBlogCardReadMore;

        public MyViewHolder(View view) {
            super(view);
            imgBlogCard = (ImageView) view.findViewById(R.id.imgBlogCard);
            tvBlogCardTitle = (TextView) view.findViewById(R.id.tvBlogCardTitle);
            tvBlogCardSummary = (TextView) view.findViewById(R.id.tvBlogCardSummary);
            tvBlogCardReadMore = (TextView) view.findViewById(R.id.tvBlogCardReadMore);
        }
    }
}
