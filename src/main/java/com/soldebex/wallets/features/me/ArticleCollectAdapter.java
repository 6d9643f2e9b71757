/*
 * Shows a list of collected articles in a RecyclerView, using one row layout for every item. The
 * adapter keeps the caller's list reference, so the activity changes that same list and then calls
 * notifyDataSetChanged. Tapping a row passes the article guid to the listener set through
 * setOnItemClickListener, if there is one.
 */
package com.soldebex.wallets.features.me;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.CollectArticle;
import com.soldebex.wallets.util.TimeUtils;

import java.util.List;

public class ArticleCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<CollectArticle> articles;
    OnItemClickListener listener;

    public ArticleCollectAdapter(Context context, List<CollectArticle> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_article_item, parent, false);
        // Every view type gets a PostViewHolder, which onBindViewHolder relies on when it casts.
        return new PostViewHolder(view);

    }

    private void onArticleClick(CollectArticle article, View view) {
        // Taps are ignored when no listener has been set.
        if (listener != null) {
            listener.onItemClick(article.getGuid());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectArticle article = articles.get(position);
        bindArticle(article, (PostViewHolder) holder);

    }


    /**
     * Loads a bundled default drawable when the thumbnail URL is null or empty; otherwise Glide
     * loads the URL.
     */
    private void bindArticle(final CollectArticle article, PostViewHolder holder) {
        (TextUtils.isEmpty(article.getThumb_image())
                ? Glide.with(context).load(R.drawable.ic_article_default_map)
                : Glide.with(context).load(article.getThumb_image()))
                .into(holder.mIvIcon);
        holder.mTvTitle.setText(article.getTitle());
        // time_published is in seconds
        String formattedTime = TimeUtils.formatMonthDay(Long.parseLong(article.getTime_published()) * 1000L);
        // For the time, "1500000000" becomes 1500000000000 ms before formatting, and a non-numeric
        // value throws NumberFormatException. The label joins the first author's username and that
        // date with a middle dot, so authors must hold at least one entry.
        holder.mTvAuthorTime.setText(article.getAuthors().get(0).getUsername() + "·" + formattedTime);
        // The lambda captures this row's article, so a recycled holder gets a fresh listener on
        // each bind.
        holder.itemView.setOnClickListener(view -> onArticleClick(article, view));
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return articles == null ? 0 : articles.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_author_time)
        TextView mTvAuthorTime;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;


        public PostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_linear)
        LinearLayout mLayout;
        @BindView(R.id.id_viewpager)
        ViewPager mViewPager;

        protected TopViewHolder() {
            super(null);
        }
    }

    /**
     * Receives only the guid of the tapped article.
     */
    public interface OnItemClickListener {
        void onItemClick(String guid);
    }
}
