/*
 * Builds one tab of blog articles. newInstance picks the recent or tutorial array by page number
 * and stores it as JSON text in the arguments. onCreateView parses that text back into
 * BlogMainModel rows and shows them in a vertical list with BlogCompleteDataAdapter. The root of
 * the inflated layout is itself the RecyclerView.
 */
package com.belvelia.india.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Adapter.BlogCompleteDataAdapter;
import com.belvelia.india.Model.BlogMainModel;
import com.belvelia.india.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A tab of the blog home: the recent (page 1) or tutorial (page 2) articles, each opening the
 * article.
 */
public class BlogTabArticleFragment extends Fragment {

    /**
     * Any page other than 1, for example 2 or 3, gets the tutorial array; only the chosen array
     * must be non-null.
     */
    public static Fragment newInstance(int page, JSONArray jsonArrayRecentBlog, JSONArray jsonArrayTutorialBlog) {
        Bundle bundle = new Bundle();
        // A JSONArray can't go into a Bundle, so the page's articles travel as JSON text.
        bundle.putString("BLOG_ARTICLES", (page == 1 ? jsonArrayRecentBlog : jsonArrayTutorialBlog).toString());
        Fragment fragment = new BlogTabArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rvBlogTabArticle = (RecyclerView) inflater.inflate(R.layout.fragment_blog_tab_article, container, false);
        ArrayList<BlogMainModel> arrayBlog = new ArrayList<>();
        try {
            // Parses the arguments' JSON text again, so every view creation rebuilds the list from
            // the stored JSON.
            JSONArray jsonArray = new JSONArray(getArguments().getString("BLOG_ARTICLES"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A missing or mistyped key makes getInt or getString throw, which ends the loop
                // at that article.
                arrayBlog.add(new BlogMainModel(jsonObject.getInt("BlogID"), jsonObject.getInt("CategoryID"),
                        jsonObject.getString("BlogTitle"), jsonObject.getString("BlogSummary"), jsonObject.getString("BlogThumbImage"),
                        jsonObject.getString("BlogBigImage"), jsonObject.getInt("CommentCount")));
            }
        } catch (JSONException e) {
            // After a parse error the list keeps the articles read before it, possibly none, and
            // the tab shows those.
            e.printStackTrace();
        }
        // The list takes no part in nested scrolling, so a scrolling parent moves it as a whole.
        rvBlogTabArticle.setNestedScrollingEnabled(false);
        rvBlogTabArticle.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBlogTabArticle.setAdapter(new BlogCompleteDataAdapter(getActivity(), arrayBlog));
        return rvBlogTabArticle;
    }
}
