/*
 * Shows a mixed list as RecyclerView rows: a Category entry becomes a top row with name,
 * description and logo, and any other entry is bound as an Article post row with thumbnail, title
 * and an author and date line. getItemViewType picks the type from the entry's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts both the entry and
 * the holder by that same type. The list is held by reference, so its owner changes it and then
 * calls notifyDataSetChanged. Tapping a post row starts ArticleContentActivity with that post's
 * guid.
 */
package com.soldebex.wallets.features.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.Article;
import com.soldebex.wallets.dto.Category;
import com.soldebex.wallets.util.TimeUtils;

import java.util.List;

public class NewsChildAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_TOP = 0;
    private final int TYPE_POST = 1;
    private Context context;
    /**
     * Held by reference from the owner; entries must be Category or Article, since anything that
     * is not a Category is cast to Article when bound.
     */
    private List<Object> items;

    public NewsChildAdaper(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * 打开文章详情
     */
    private void openArticle(Article article, View view) {
        // Only the guid is passed on, under the key "post_guid".
        Intent intent = new Intent(context, ArticleContentActivity.class);
        intent.putExtra("post_guid", article.getPost_guid());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    private void bindPostItem(Article item, PostViewHolder viewHolder) {
        Glide.with(context).load(item.getThumb_image()).into(viewHolder.mIvIcon);
        viewHolder.mTvTitle.setText(item.getTitle());

        // time_published is read as seconds in a decimal string; multiplying by 1000 gives
        // milliseconds, so "1500000000" becomes 1500000000000. A null or non-numeric value throws
        // NumberFormatException.
        String time = TimeUtils.formatMonthDay(Long.parseLong(item.getTime_published()) * 1000);
        // Only the first author is shown, joined to the date by a middle dot; with a null or empty
        // author list the date appears alone.
        if (null != item.getAuthors() && item.getAuthors().size() > 0) {

            viewHolder.mTvAuthorTime.setText(item.getAuthors().get(0).getUsername() + "·" + time);
        } else {
            viewHolder.mTvAuthorTime.setText(time);

        }

        //打开文章详情
        viewHolder.itemView.setOnClickListener((v) -> {
            openArticle(item, v);
        });

    }

    private void bindTopItem(Category item, TopViewHolder viewHolder) {
        viewHolder.idName.setText(item.getTitle());
        viewHolder.idDes.setText(item.getMain());
        // A null or empty logo skips the Glide load entirely.
        if (!TextUtils.isEmpty(item.getLogo())) {
            Glide.with(context).load(item.getLogo()).into(viewHolder.idImage);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == TYPE_TOP) {
            bindTopItem((Category) items.get(i), (TopViewHolder) viewHolder);
        } else if (getItemViewType(i) == TYPE_POST) {
            bindPostItem((Article) items.get(i), (PostViewHolder) viewHolder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The class of the entry, not its position, decides the type; the fragment puts the
        // Category header at index 0.
        if (items.get(position) instanceof Category) {
            return TYPE_TOP;
        }
        return TYPE_POST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        if (viewType == TYPE_TOP) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new TopViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_news_child_top, viewGroup, false));
        }
        itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recommend_article_item, viewGroup, false);

        return new PostViewHolder(itemView);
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

        @BindView(R.id.id_image)
        ImageView idImage;
        @BindView(R.id.id_name)
        TextView idName;
        @BindView(R.id.id_des)
        TextView idDes;
        @BindView(R.id.line)
        ImageView line;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
