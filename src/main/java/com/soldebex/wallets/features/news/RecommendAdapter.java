/*
 * Shows the recommend feed as a list with two row kinds, a banner carousel and a single article.
 * Each row's kind comes from its RecommendItem, and both holder creation and binding switch on it.
 * A banner row gets its page views from TopBannerFactory, pages them through BannerPagerAdapter
 * and moves itself forward every 5000 ms through a Handler. An article row loads its thumbnail
 * with Glide and reports clicks, by post guid, to the listener set on the adapter.
 */
package com.soldebex.wallets.features.news;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import com.soldebex.wallets.dto.Article;
import com.soldebex.wallets.dto.RecommendItem;
import com.soldebex.wallets.util.ScreenUtils;
import com.soldebex.wallets.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the very list given to the constructor, so entries the caller adds show after a notify
     * call; every entry must be a RecommendItem.
     */
    List<Object> items =new ArrayList<>();
    Context context;
    OnArticleClickListener articleClickListener;

    public RecommendAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Final fields set from constants are constant expressions, which the switch case labels below
     * require.
     */
    final int viewTypeTop=RecommendItem.HOMEPAGE_TOP_GROUP;
    final int viewTypeArticle=RecommendItem.POST;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case viewTypeTop:
                // The parent supplies layout params while attachToRoot false leaves attaching the
                // row to the RecyclerView.
                View topView = LayoutInflater.from(context).inflate(R.layout.item_find_top, parent, false);
                holder = new TopViewHolder(topView);
                break;
            case viewTypeArticle:
                View postView = LayoutInflater.from(context).inflate(R.layout.recommend_article_item, parent, false);
                holder = new PostViewHolder(postView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry that is not a RecommendItem makes this cast throw ClassCastException.
        Object item=items.get(position);
        return RecommendItem.getItemViewType((RecommendItem) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the item, so the casts below follow the data at this
        // position.
        int type=getItemViewType(position);
        switch (type) {
            case viewTypeTop:
                RecommendItem item=(RecommendItem)items.get(position);
                bindTop(item,holder);
                break;
            case viewTypeArticle:
                // An article row's payload is the Article the fragment parsed when it added the
                // row.
                Article article = (Article) ((RecommendItem)items.get(position)).getItem();
                bindArticle(article, (PostViewHolder) holder);
                break;
        }
    }

    private void bindTop(RecommendItem item,RecyclerView.ViewHolder holder) {
        // The payload is the banner's untyped item list as parsed from JSON; the factory reads
        // each item's fields itself.
        List<Object> list=(List<Object>)item.getItem();
        TopViewHolder topHolder=(TopViewHolder)holder;
        // A new factory and new views are made on every bind, but they reach the pager only if it
        // has no adapter yet.
        TopBannerFactory factory=new TopBannerFactory(list,context);
        List<View> views=factory.createBannerViews();
        // Two banners get a second set of views, so the pages on either side of the shown one are
        // different views (one view can't stand in two places of the pager).
        if (list.size()==2){
            views.addAll(factory.createBannerViews());
        }
        //先判断是否已经添加指示器
        if (topHolder.mLayout.getChildCount() == 0){
            //如果指示器没有添加到容器里边，则添加父容器里边
            for (int i=0;i<list.size();i++){
                // One indicator dot per banner, so the dot count matches the page modulus used
                // below.
                ImageView imageView = new ImageView(context);
                // Every dot starts unselected; the lit one is set when the start page is placed or
                // a page is selected.
                imageView.setImageResource(R.drawable.indicator_unselected);
                // addView must come first: it gives the ImageView default LinearLayout params,
                // which the cast below relies on.
                topHolder.mLayout.addView(imageView);
                //通过布局参数，设置indicator之间的间隙
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.leftMargin = ScreenUtils.dp2px(context, 3.0F);
                imageView.setLayoutParams(params);
            }


        }
        // Made on the binding (main) thread, so its messages are handled there; message 0 moves
        // the pager one page on.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    int currentItem = topHolder.mViewPager.getCurrentItem();
                    // No wrap is needed, since with several banners the pager's count is
                    // Integer.MAX_VALUE.
                    topHolder.mViewPager.setCurrentItem(currentItem + 1);
                }
            }
        };
        // The adapter is set once per pager, so a rebound holder keeps its first page views.
        if(topHolder.mViewPager.getAdapter()==null){
            BannerPagerAdapter adapter=new BannerPagerAdapter(views);
            topHolder.mViewPager.setAdapter(adapter);
        }
        // Only a pager still at page 0, as on first setup, is moved to the middle and gets dot 0
        // lit.
        if (topHolder.mViewPager.getCurrentItem() == 0){
            //这样是为了实现无限扩散，数量多一点，指示器的效果
            topHolder.mViewPager.setCurrentItem(views.size() *50);
            ImageView imageView = (ImageView) topHolder.mLayout.getChildAt(0);
            imageView.setImageResource(R.drawable.indicator_selected);
        }

        topHolder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // A user drag cancels the pending advance; the next one is queued when a page is
                // selected.
                if(i== ViewPager.SCROLL_STATE_DRAGGING){
                    handler.removeMessages(0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change, whether swiped or timed, drops the pending message and starts
                // the wait for the next advance.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 5000);
                // With 2 banners the pager indexes 4 views but the dots use the banner count: page
                // 7 shows view 3, the second banner's copy, and lights dot 1.
                for (int i = 0; i < topHolder.mLayout.getChildCount(); i++) {
                    ImageView imageView = (ImageView) topHolder.mLayout.getChildAt(i);
                    // position % size maps the virtual page back to its dot. For example, page 201
                    // with 4 banners lights dot 1.
                    imageView.setImageResource(i == position % list.size() ? R.drawable.indicator_selected : R.drawable.indicator_unselected);
                }
            }
        });
        // The first advance comes after 5000 ms unless a drag or page change replaces it.
        handler.sendEmptyMessageDelayed(0, 5000);
    }
    private void bindArticle(Article article, PostViewHolder holder) {
        Glide.with(context)
                .load(article.getThumb_image())
                .into(holder.mIvIcon);

        holder.mTvTitle.setText(article.getTitle());
        // time_published is taken as seconds in a decimal string, so times 1000 gives
        // milliseconds; a non-numeric value makes parseLong throw.
        String date = TimeUtils.formatMonthDay(Long.parseLong(article.getTime_published()) * 1000);
        // Only the first author is shown; the list needs at least one entry, or get(0) throws.
        holder.mTvAuthorTime.setText(article.getAuthors().get(0).getUsername() + "·" + date);

        // The lambda captures this row's article, so a reused holder gets a new listener on each
        // bind.
        holder.itemView.setOnClickListener(view -> handleArticleClick(article, view));
    }


    private void handleArticleClick(Article article, View view) {
        // With no listener set, a click does nothing.
        if (articleClickListener != null) {
            articleClickListener.onArticleClick(article.getPost_guid());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items==null? 0 : items.size();
    }

    static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_viewpager)
        ViewPager mViewPager;
        @BindView(R.id.id_linear)
        LinearLayout mLayout;
        TopViewHolder(View itemView) {
            super(itemView);
            int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
            // Height is 330/750 of the screen width in integer math: a 1080 px wide screen gives
            // 475 px.
            int bannerHeight = screenWidth * 330 / 750;
            //这里才是主要设置item的高度动态计算
            itemView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth,bannerHeight));
            // Binding comes after the size is set and fills mViewPager and mLayout through the
            // generated binding class.
            ButterKnife.bind(this,itemView);
        }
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

    public void setOnArticleClickListener(OnArticleClickListener listener) {
        // Replaces any earlier listener; null turns clicks off.
        this.articleClickListener = listener;
    }
    public interface OnArticleClickListener {
        void onArticleClick(String guid);
    }
}
