/*
 * Binds each comment's writer name, text and photo into gallery_pic_comment_row. It takes a plain
 * Context, so any host can use it. The photo takes one of two paths: with no URL the placeholder
 * drawable is set directly, and otherwise Glide loads the URL with the same drawable as its
 * placeholder.
 */
package com.belvelia.india.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Model.GalleryPicCommentModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CustomFont;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Comment rows of a gallery picture or a blog article: the writer's name, photo (if any) and text.
 */
public class GalleryPicCommentAdapter extends RecyclerView.Adapter<GalleryPicCommentAdapter.MyViewHolder> {
    private final Context mContext;
    private final ArrayList<GalleryPicCommentModel> arrayComment;
    private final CustomFont customFont;

    public GalleryPicCommentAdapter(Context mContext, ArrayList<GalleryPicCommentModel> arrayComment) {
        this.mContext = mContext;
        this.arrayComment = arrayComment;
        customFont = new CustomFont(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gallery_pic_comment_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GalleryPicCommentModel comment = arrayComment.get(position);
        holder.tvCommentUserName.setText(comment.getgalleryCommentUserName());
        holder.tvCommentText.setText(comment.getgalleryCommentText());
        holder.tvCommentUserName.setTypeface(customFont.setOpenSansBold());
        holder.tvCommentText.setTypeface(customFont.setOpenSansRegular());
        String url = comment.getgalleryCommentUserUrl();
        // A null URL and an empty URL both skip Glide. Setting the drawable directly also replaces
        // the photo a recycled row showed before.
        if (url == null || url.isEmpty()) {
            holder.ivCommentUser.setImageResource(R.drawable.user_place_holder);
        } else {
            // The placeholder covers the image view while the photo loads.
            Glide.with(mContext).load(url).placeholder(R.drawable.user_place_holder).into(holder.ivCommentUser);
        }
    }

    @Override
    public int getItemCount() {
        return arrayComment.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCommentUser;
        TextView tvCommentUserName, tvCommentText;

        public MyViewHolder(View view) {
            super(view);
            ivCommentUser = (ImageView) view.findViewById(R.id.ivCommentUser);
            tvCommentUserName = (TextView) view.findViewById(R.id.tvCommentUserName);
            tvCommentText = (TextView) view.findViewById(R.id.tvCommentText);
        }
    }
}
