/*
 * Binds the article screen's layout views and click handlers onto an ArticleContentActivity, and
 * undoes that binding on unbind. The constructor looks up each required view by id under a root
 * view and stores it in the activity's fields. It then attaches click listeners to four views,
 * which forward to the activity's collection, like, share and comment methods. Those four views
 * are also kept here so unbind can detach their listeners. unbind may run once: it nulls every
 * bound activity field, and a second call throws.
 */
package com.soldebex.wallets.features.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;
import com.soldebex.wallets.widget.VideoEnabledWebView;

public class ArticleContentActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is set to null by unbind, and that null is how a repeated unbind is
     * detected.
     */
    private ArticleContentActivity target;

    /**
     * Views that carry click listeners, held only so unbind can remove those listeners; share and
     * comment have no activity field, so these are the only references to their views.
     */
    private View collectionView;
    private View likeView;
    private View sharedView;
    private View commentView;

    public ArticleContentActivity_ViewBinding(ArticleContentActivity target) {
        // Uses the window's decor view as the lookup root, so any id inside the activity's content
        // view can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ArticleContentActivity_ViewBinding(final ArticleContentActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source, and the quoted text names
        // the field or method that needed it, so a layout that drops an id fails here rather than
        // later with a null field.
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_commenst, "field 'mTvComment'", TextView.class);
        target.commentLines = Utils.findRequiredView(source, R.id.commentlines, "field 'commentLines'");
        // One lookup serves both the field and the click method; castView then checks that the
        // view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_collection, "field 'mIvCollection' and method 'collection'");
        target.mIvCollection = Utils.castView(view, R.id.iv_collection, "field 'mIvCollection'", ImageView.class);
        collectionView = view;
        // The debouncing listener forwards each accepted click to the activity through doClick and
        // suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.collection();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'like'");
        target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.like();
            }
        });
        target.mTvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'mTvLikeNumber'", TextView.class);
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'mLoadingView'", LoadingView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", VideoEnabledWebView.class);
        // This id is bound only to a click method and to no field, so sharedView is its sole
        // reference.
        view = Utils.findRequiredView(source, R.id.iv_shared, "method 'share'");
        sharedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'comment'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.comment();
            }
        });
    }

    @Override
    public void unbind() {
        ArticleContentActivity target = this.target;
        // Reading target and nulling it first makes a second unbind throw instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so they no longer point into the old view tree.
        target.mTvComment = null;
        target.commentLines = null;
        target.mIvCollection = null;
        target.mIvLike = null;
        target.mTvLikeNumber = null;
        target.mRvComment = null;
        target.mLoadingView = null;
        target.webView = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the activity.
        collectionView.setOnClickListener(null);
        collectionView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        sharedView.setOnClickListener(null);
        sharedView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
