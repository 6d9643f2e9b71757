/*
 * Shows one news article whose guid arrives in the intent extra "post_guid". requestArticle
 * fetches the article, and onArticleLoaded stores it and its short link. It then renders the
 * article as an HTML string in a VideoEnabledWebView, sets the like and bookmark toolbar, and
 * loads the first page of comments. Comments are paged in tens into a RecyclerView that sits below
 * the WebView inside a NestedScrollView. commentOffset and the last reply, newComment, are shared
 * by the scroll listener, the reset paths and the load handler. Like, bookmark and share actions
 * work on the loaded article. Image requests from the page are intercepted so that cached files
 * are served when the device is offline or off Wi-Fi. Network subscriptions are held in
 * compositeDisposable until onDestroy.
 */
package com.soldebex.wallets.features.news;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldebex.wallets.R;
import com.soldebex.wallets.api.CommunityApi;
import com.soldebex.wallets.api.NewsApi;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.ImageSaver;
import com.soldebex.wallets.util.NetworkMonitor;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.util.ScreenUtils;
import com.soldebex.wallets.util.TimeUtils;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.util.WeChatShare;
import com.soldebex.wallets.dto.Article;
import com.soldebex.wallets.dto.NewComment;
import com.soldebex.wallets.dto.PhpResult;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.exceptions.PhpThrowable;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.login.LoginActivity;
import com.soldebex.wallets.vo.ShareVo;
import com.soldebex.wallets.widget.LoadingView;
import com.soldebex.wallets.widget.VideoEnabledWebChromeClient;
import com.soldebex.wallets.widget.VideoEnabledWebView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ArticleContentActivity extends BaseActivity {

    private Unbinder unbinder;
    /**
     * Created in initFacebookShare during initData. onActivityResult forwards every result to it,
     * so initData must have run before any result arrives.
     */
    private CallbackManager callbackManager;
    @BindView(R.id.webview)
    VideoEnabledWebView webView;
    /**
     * Built in setupViews. It reports video fullscreen toggles, which setFullscreen applies to the
     * window.
     */
    private VideoEnabledWebChromeClient webChromeClient;

    /**
     * The full page markup built by renderArticleHtml. It is rebuilt from scratch on each call.
     */
    String htmlContent;
    /**
     * Read from the intent in initData. It is sent with the article request and later given to the
     * comment adapter as its entity guid.
     */
    private String postGuid;
    /**
     * Null until onArticleLoaded runs. The comment, like and bookmark handlers return early while
     * it is null, and the success handlers update its flags and counts in place.
     */
    private Article article;

    @BindView(R.id.loadview)
    LoadingView mLoadingView;
    @BindView(R.id.tv_like_number)
    TextView mTvLikeNumber;
    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    /**
     * The most recent comment page returned. The scroll listener reads its count to decide whether
     * to request another page.
     */
    private NewComment newComment;
    @BindView(R.id.tv_commenst)
    TextView mTvComment;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.iv_collection)
    ImageView mIvCollection;
    /**
     * Taken from the loaded article. Copying the link and Facebook sharing do nothing while it is
     * empty.
     */
    private String shortUrl;

    private NewCommentListAdapter commentAdapter;
    /**
     * The offset sent with the next comment request. It is reset to 0 to reload from the start,
     * and it grows by the number of comment ids each page returns.
     */
    private int commentOffset = 0;
    /**
     * The comment request currently in flight, kept so that a newer load can remove it from
     * compositeDisposable.
     */
    private Disposable commentsLoad;

    private ShareDialog shareDialog;
    /**
     * Share targets in display order. The click handler indexes this list by adapter position, so
     * it must stay the adapter's own data.
     */
    private ArrayList<ShareVo> shareItems = new ArrayList<>();
    private BottomSheetDialog bottomSheetDialog;
    private ClipboardManager clipboardManager;
    @BindView(R.id.commentlines)
    View commentLines;
    /**
     * Collects the network subscriptions. It is cleared in onDestroy so that replies arriving
     * later stop before they reach the views.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article_content;
    }

    @OnClick(R.id.tv_share)
    void share() {
        // The sheet is built by initShareDialog during initData. This check only covers a tap
        // before that has happened.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    @OnClick(R.id.tv_collection)
    void collection() {
        // Bookmarking needs a login. Without one, the user is sent to LoginActivity and nothing
        // else happens.
        if (!PrefsHelper.isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        if (article == null) return;

        // The stored flag decides between adding and removing the bookmark. The flag and icon
        // change only in the success handlers; an error is swallowed, so the state stays as it
        // was.
        if (!article.isIf_current_user_bookmarked()) {
            compositeDisposable.add(ApiClient.getInstance().createService(CommunityApi.class)
                    .addBookmark(article.getPost_guid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(phpResult -> onCollectionSaved(phpResult),
                            new PhpThrowable() {
                                @Override
                                public void onError(Throwable e) {
                                }
                            }));

        } else {
            compositeDisposable.add(ApiClient.getInstance()
                    .createService(CommunityApi.class)
                    .removeBookmark(article.getPost_guid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCollectionCancelled,
                            new PhpThrowable() {
                                @Override
                                public void onError(Throwable e) {
                                }
                            }));
        }
    }

    @OnClick(R.id.tv_comment)
    void comment() {
        if (article == null) return;
        // The pop window posts the comment itself. Its callback reloads the list from offset 0 so
        // the new comment appears in the first page.
        CreateCommentPopWindow window = new CreateCommentPopWindow(this, String.valueOf(article.getPost_guid()));
        window.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        window.setListener(new CreateCommentPopWindow.OnCommentPostedListener() {
            @Override
            public void onPosted() {
                commentOffset = 0;
                loadComments();
            }
        });
    }

    /**
     * Runs on the main thread after a successful add. It marks the article as bookmarked, so the
     * next tap removes the bookmark.
     */
    private void onCollectionSaved(PhpResult phpResult) {
        article.setIf_current_user_bookmarked(true);
        mIvCollection.setImageResource(R.drawable.ic_collection_selected);
        ToastUtils.showToast(this, getString(R.string.saved_see_settings_my_favourites));
    }

    /**
     * The loading view shows its failure state, and its reload click requests the article again.
     */
    private void onArticleError(Throwable e) {
        mLoadingView.loadFailed();
    }

    /**
     * Runs after a successful removal. It clears the flag, so the next tap adds the bookmark
     * again.
     */
    private void onCollectionCancelled(PhpResult phpResult) {
        article.setIf_current_user_bookmarked(false);
        mIvCollection.setImageResource(R.drawable.ic_collection);
        ToastUtils.showToast(this, R.string.cancel);
    }

    /**
     * Builds the share bottom sheet once. An item appears only for an app installed on the device,
     * in the order Facebook, LinkedIn, WeChat Moments, WeChat friends. Copy-link is always added
     * last, so with none of these apps installed the sheet holds only copy-link.
     */
    private void initShareDialog() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ShareVo wx_friend = new ShareVo(R.drawable.ic_wx_friends, getString(R.string.wechat), ShareVo.TYPE_SHARE_LINK);
        ShareVo wx_moment = new ShareVo(R.drawable.ic_wx_moments, getString(R.string.wechat_moments), ShareVo.TYPE_SHARE_LINK);
        ShareVo linkedVo = new ShareVo(R.drawable.ic_linkedin, getString(R.string.linkedin), ShareVo.TYPE_SHARE_LINK);
        ShareVo facebookShare = new ShareVo(R.drawable.ic_facebook, getString(R.string.facebook), ShareVo.TYPE_SHARE_LINK);
        ShareVo copyLinkVo = new ShareVo(R.drawable.ic_link_share, getString(R.string.copy_link), ShareVo.TYPE_COPY_LINK);

        if (CommonUtils.isAppInstalled("com.facebook.katana")) {
            shareItems.add(facebookShare);
        }
        if (CommonUtils.isAppInstalled("com.linkedin.android")) {
            shareItems.add(linkedVo);
        }
        //check if the device has WeChat installed.
        if (WeChatShare.getInstance().isWeChatInstalled()) {
            shareItems.add(wx_moment);
            shareItems.add(wx_friend);
        }
        shareItems.add(copyLinkVo);
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        TextView mShareTitle = view.findViewById(R.id.tv_share_title);
        mShareTitle.setText(R.string.link_sharing);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<ShareVo> adapter = new CommonAdapter<ShareVo>(this, R.layout.item_share, shareItems) {
            @Override
            protected void convert(ViewHolder holder, ShareVo vo, int position) {
                // Each row shows the target's name and icon from its ShareVo.
                holder.setText(R.id.tv_share, vo.getName());
                holder.setImageResource(R.id.iv_share, vo.getIcon());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShareVo vo = shareItems.get(position);
                // Link-share items are routed by their icon in onShareItemSelected; the copy-link
                // item copies shortUrl.
                switch (vo.getType()) {
                    case ShareVo.TYPE_SHARE_LINK:
                        onShareItemSelected(vo);
                        break;
                    case ShareVo.TYPE_COPY_LINK:
                        copyLink();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Replaces the linear manager set above, so the targets are laid out three to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        bottomSheetDialog.setContentView(view);
    }

    private void copyLink() {
        // shortUrl is empty before the article loads or when the article has none. In that case
        // nothing is copied and no toast appears.
        if (!TextUtils.isEmpty(shortUrl)) {
            ClipData clipData = ClipData.newPlainText("url", shortUrl);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showToast(this, R.string.copied, true);
        }
    }

    private void onShareItemSelected(ShareVo vo) {
        int icon = vo.getIcon();
        boolean isTimeline = false;
        // Dispatches on the icon resource, because every link-share item has the same type.
        switch (icon) {
            // There is no break here. Moments sets isTimeline and falls into the friends case, so
            // both items call shareToWechat, with true for Moments and false for friends.
            case R.drawable.ic_wx_moments:
                isTimeline = true;
            case R.drawable.ic_wx_friends:
                shareToWechat(isTimeline);
                break;
            case R.drawable.ic_linkedin:
                shareToLinkedin();
                break;
            case R.drawable.ic_facebook:
                shareToFacebook();
                break;
        }
    }

    private void shareToLinkedin() {
        PackageManager packageManager = getPackageManager();
        // Opens LinkedIn through its launcher intent. If the package has no launch intent, nothing
        // happens.
        Intent launchIntent = packageManager.getLaunchIntentForPackage("com.linkedin.android");
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
    }

    private void shareToFacebook() {
        // Needs the Facebook dialog to support link content and a non-empty short link; otherwise
        // the tap is ignored. The outcome comes back through callbackManager.
        if (ShareDialog.canShow(ShareLinkContent.class) && !TextUtils.isEmpty(shortUrl)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shortUrl))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    private void shareToWechat(boolean isTimeLine) {

        // Title, summary and cover come from the loaded article and feed the WeChat web-page
        // share.
        String cover_url = article.getThumb_image();
        String title = article.getTitle();
        String summary = article.getSummary();

        // fall back to the launcher icon when the article has no thumbnail
        Object cover = TextUtils.isEmpty(cover_url) ? Integer.valueOf(R.mipmap.ic_launcher) : cover_url;

        // Glide decodes the cover as a 100 by 100 bitmap. The share is sent only in
        // onResourceReady, once that bitmap exists.
        Glide.with(this).asBitmap().load(cover).into(new SimpleTarget<Bitmap>(100, 100) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                WeChatShare.getInstance().shareWebpage(shortUrl, title, summary, resource, isTimeLine);
            }
        });
    }

    private void loadArticle() {
        // The single load path, used by initData and by the reload click.
        requestArticle();
    }

    private void onReloadClick(View v) {
        loadArticle();
    }

    /**
     * Called by the chrome client when video enters or leaves fullscreen. It sets or clears the
     * fullscreen and keep-screen-on window flags. On API 14 and above it also dims or restores the
     * system bars.
     */
    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(layoutParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        } else {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(layoutParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    public WebResourceResponse loadLocalImage(String url){
        // Opens a cached image file for the WebView. The MIME type comes from the first of .png,
        // .jpg or .jpeg found in the path, checked in that order. It returns null when the file
        // cannot be opened or none of the three occurs; the caller then falls back to
        // loadDefaultImage.
        WebResourceResponse response = null;
        try {
            FileInputStream inputStream = new FileInputStream(url);
            if (url.contains(".png")) {
                response = new WebResourceResponse("image/png", "UTF-8", inputStream);
            } else if (url.contains(".jpg")) {
                response = new WebResourceResponse("image/jpg", "UTF-8", inputStream);
            } else if (url.contains(".jpeg")) {
                response = new WebResourceResponse("image/jpeg", "UTF-8", inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public WebResourceResponse loadDefaultImage(){
        // Serves the bundled asset default.png as a placeholder. It returns null if the asset
        // cannot be opened.
        try{
            InputStream inputStream = getAssets().open("default.png");
            return new WebResourceResponse("image/png","UTF-8",inputStream);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public class JsBridge {

        @JavascriptInterface
        public void resizeWebview(final float height) {
            // Bridge calls arrive on a WebView thread rather than the main thread, so the layout
            // change is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    // The height the page reports is taken in dp and converted to pixels for the
                    // WebView's layout height.
                    layoutParams.height = ScreenUtils.dp2px(ArticleContentActivity.this, height);
                    webView.setLayoutParams(layoutParams);
                    webView.invalidate();
                }
            });
        }

        @JavascriptInterface
        public void viewPicture(int index) {
            // index selects an entry in the article's full-size image list and must lie within it.
            // ImageSaveActivity receives that entry as the "url" extra.
            List<String> full_size_images = article.getFull_size_images();
            Intent intent = new Intent(ArticleContentActivity.this, ImageSaveActivity.class);
            intent.putExtra("url", full_size_images.get(index));
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // View bindings are released only if any were taken. Clearing compositeDisposable disposes
        // pending requests so their callbacks no longer reach the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history. It falls through to the
        // default handling only when there is no history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pauses and resumes the WebView together with the activity. The version check limits the
        // calls to API 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // postGuid must be read before loadArticle, which sends it in the request. The loading
        // view stays in its loading state until the page finishes or the request fails.
        postGuid = getIntent().getStringExtra("post_guid");
        mLoadingView.loading();
        setupViews();
        loadArticle();
        initFacebookShare();
        initShareDialog();
        // A failed load shows the reload control, which fetches the article again.
        mLoadingView.setReloadClickListener(view -> onReloadClick(view));
        // The toolbar's back behaves like the back key: it walks back through WebView history
        // before it closes the activity.
        setNavigationClickListener(view -> onBackClick(view));
    }

    private void initFacebookShare() {
        // Dialog results reach the registered callback through callbackManager in
        // onActivityResult. The callback ignores success, cancel and error alike.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    public void initToolbar() {
        // Called after the article loads. The like and bookmark icons show the user's own state
        // only when a user key is stored; otherwise they keep their layout defaults.
        if (!TextUtils.isEmpty(PrefsHelper.getUserUniqueKey())) {
            int collectId = article.isIf_current_user_bookmarked() ? R.drawable.ic_collection_selected : R.drawable.ic_collection;
            mIvCollection.setImageDrawable(ContextCompat.getDrawable(this, collectId));
        }

        if (!TextUtils.isEmpty(PrefsHelper.getUserUniqueKey())){
            int likeId = article.isIf_current_user_voted() ? R.drawable.ic_like_selected : R.drawable.ic_like;
            mIvLike.setImageDrawable(ContextCompat.getDrawable(this, likeId));
        }
        int likes = article.getNumber_of_upvotes();
        // Count display: 0 shows blank, 1 to 99 show as they are, and anything over 99 shows 99+.
        // For example, 150 becomes 99+.
        if (likes > 99) {
            mTvLikeNumber.setText("99+");
        } else if (likes != 0) {
            mTvLikeNumber.setText(likes + "");
        } else {
            mTvLikeNumber.setText("");
        }
    }

    public void renderArticleHtml() {
        // Assembles a whole HTML document as a string. It holds a head with charset and viewport,
        // a language stylesheet, then the title, byline, date, summary and body, and finally the
        // article script.
        htmlContent = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n" +
                "    <title>Jeff Flake Suggests Delaying Kavanaugh Vote Amid Sexual Assault Allegations</title>\n";

        String language = PrefsHelper.getLanguage();

        // Only "en" and "zh" add a bundled stylesheet. Any other language gets no stylesheet from
        // these files.
        switch (language) {
            case "en":
                htmlContent += "<link rel=\"stylesheet\" href=\"file:///android_asset/index_files/css/style_en.css\">";
                break;
            case "zh":
                htmlContent += "<link rel=\"stylesheet\" href=\"file:///android_asset/index_files/css/style_zh.css\">";
                break;
        }

        htmlContent += "</head>";
        htmlContent += "<body class=\"large_font\">";
        htmlContent += "<body>\n" +
                "    <div class=\"article\">";
        // Title, author names and summary are HTML-escaped. The body from getMain is inserted as
        // markup, unchanged.
        htmlContent += " <h1 class=\"title\">" + TextUtils.htmlEncode(String.valueOf(article.getTitle())) + "</h1>";
        // time_published holds seconds as a decimal string. Multiplying by 1000 gives the
        // milliseconds that formatMonthDay takes, so 1500000000 becomes 1500000000000.
        String date = TimeUtils.formatMonthDay(Long.parseLong(article.getTime_published()) * 1000);
        StringBuffer authorNames = new StringBuffer();
        List<Article.AuthorsBean> authors = article.getAuthors();
        List<Article.AuthorsBean> displays = new ArrayList<>();
        // At most the first three authors are named. With five authors, only the first three
        // appear.
        if (authors.size() > 3) {
            for (int i = 0; i < 3; i++) {
                displays.add(authors.get(i));
            }
        } else {
            displays.addAll(authors);
        }

        // Byline forms: one author gives "by A", two give "by A , B", and three give "by A , B and
        // C". With no authors the byline is empty.
        if (displays.size() == 1) {
            authorNames.append("by " + displays.get(0).getUsername());
        }

        if (displays.size() == 2) {
            authorNames.append("by " + displays.get(0).getUsername() + " , " + displays.get(1).getUsername());
        }

        if (displays.size() == 3) {
            authorNames.append("by " + displays.get(0).getUsername() + " , " + displays.get(1).getUsername() + " and " + displays.get(2).getUsername());
        }


        htmlContent += " <div class=\"info\">\n" +
                "<a href=\"#\" class=\"type\">" + TextUtils.htmlEncode(authorNames.toString()) + "</a>" +
                "<i>·</i><span class=\"time\">" + date + "</b>\n" +
                "</div>";

        htmlContent += "<div class=\"inner\" style=\"padding-bottom:;\"><h5 class=\"summary\">" + TextUtils.htmlEncode(String.valueOf(article.getSummary())) + "</h5>" + article.getMain() + "</div></div>";

        // The script comes after the article content, so those elements are already parsed when it
        // runs.
        htmlContent += "<script src=\"file:///android_asset/index_files/js/article.js\" charset=\"utf-8\"></script>";

        htmlContent += "    </div>\n" +
                "</body>\n" +
                "</html>";
        Log.e("TAG", "" + htmlContent);
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }

    public void setupViews() {
        // The adapter is told it shows article comments through CreateCommentPopWindow's article
        // type.
        commentAdapter = new NewCommentListAdapter(this,CreateCommentPopWindow.articleType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvComment.setLayoutManager(layoutManager);
        mRvComment.setHasFixedSize(true);
        // The list sits inside the NestedScrollView, so its own nested scrolling is off and the
        // outer view scrolls the WebView and the comments together.
        mRvComment.setNestedScrollingEnabled(false);
        mRvComment.setAdapter(commentAdapter);
        // Scrolling to the end after a full page of comments loads the next page.
        ((NestedScrollView) findViewById(R.id.scroll_view)).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, x, y, oldX, oldY) -> {
                    // canScrollVertically(1) being false means the bottom has been reached. A
                    // count of 10, equal to the request limit, is taken to mean more comments may
                    // follow.
                    if (!v.canScrollVertically(1) && newComment != null && newComment.getCount() == 10) loadComments();
                });
        // A reply posted from inside the list reloads the list from its first page.
        commentAdapter.setReplyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentOffset = 0;
                loadComments();
            }
        });
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the page may load HTTP resources even though its assets use
            // file URLs.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Cached resources are used whenever they exist, even if stale, and the network only
        // otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Registers JsBridge under the name js_callback for page script to call.
        webView.addJavascriptInterface(new JsBridge(), "js_callback");
        webChromeClient = new VideoEnabledWebChromeClient();
        webChromeClient.setOnToggledFullscreen(fullscreen -> setFullscreen(fullscreen));
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading view is dismissed once the page has finished loading.
                mLoadingView.loadSuccess();

                // resize the WebView to its content 100 ms after the page has finished loading
                Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Long value) {
                                // Runs the page's resizeWebview function; its return value is
                                // ignored.
                                webView.evaluateJavascript("javascript:resizeWebview()", new ValueCallback() {
                                    @Override
                                    public void onReceiveValue(Object o) {
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // When no network is available, the parent is asked to lay out again as the page
                // starts.
                if (!NetworkMonitor.getInstance().isNetworkAvailable()){
                    view.getParent().requestLayout();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            // reload the page after a loading error
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.reload();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {

                // Only URLs containing .png, .jpg or .jpeg are handled here. Offline, the cached
                // copy is served, or default.png if there is no copy. On a connection without
                // Wi-Fi, the cached copy or the placeholder is served. On Wi-Fi, and for every
                // other URL, the WebView fetches normally.
                if (url.contains(".png") || url.contains(".jpg") || url.contains(".jpeg")) {
                    // The cache file name derived from the URL may be percent-encoded, so it is
                    // decoded before the path is built. If decoding fails, the undecoded name is
                    // kept.
                    String path = ImageSaver.getInstance(ArticleContentActivity.this).getFileName(url);
                    try {
                        path = URLDecoder.decode(path,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/btmedia/fileCache/images/" + path;
                    if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                        try {
                            FileInputStream inputStream = new FileInputStream(fullPath);
                            // The file is served as image/png whatever its extension.
                            return new WebResourceResponse("image/png", "UTF-8", inputStream);
                        } catch (FileNotFoundException e) {
                            try {
                                InputStream inputStream = getAssets().open("default.png");
                                return new WebResourceResponse("image/png","UTF-8",inputStream);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        // Without Wi-Fi, images come from the cache or the placeholder. Only when
                        // both fail does a null response let the WebView fetch the image.
                        if (!NetworkMonitor.getInstance().isWifiConnected()) {
                            WebResourceResponse response = loadLocalImage(fullPath);
                            return response != null ? response : loadDefaultImage();
                        }
                    }
                }
                // The default implementation lets the WebView load the URL itself.
                return super.shouldInterceptRequest(webView,url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true consumes every navigation, so tapping a link inside the article
                // leaves the page where it is.
                return true;
            }
        });
    }

    void loadComments() {
        // Requests one page of up to 10 comments for the loaded article, starting at commentOffset
        // and ordered "mixed". article must already be loaded.
        Map<String, String> params = new HashMap<>();
        params.put("limit", "10");
        params.put("offset", "" + commentOffset);
        params.put("orderby", "mixed");
        // A newer load (a reset after a post, or the next page) drops one still in flight, whose
        // reply would otherwise be read against the new offset.
        if (commentsLoad != null) compositeDisposable.remove(commentsLoad);
        commentsLoad = ApiClient.getInstance()
                .createService(CommunityApi.class)
                .listComments(article.getPost_guid(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentsLoaded, this::onCommentsError);
        compositeDisposable.add(commentsLoad);
    }

    private void onCommentsLoaded(PhpResult phpResult) {
        // A count of 0 hides the section header and divider and leaves the adapter's data as it
        // was.
        newComment = (NewComment) phpResult.getData();
        if (newComment.getCount()>0){
            mTvComment.setVisibility(View.VISIBLE);
            commentLines.setVisibility(View.VISIBLE);
            // Offset 0 means a fresh list. The adapter receives the entity guid and the first
            // author's guid, which requires at least one author, and its data is replaced. Later
            // pages are merged into the existing data.
            if (commentOffset == 0) {
                commentAdapter.setEntityGuid(postGuid+"");
                commentAdapter.setAuthorGuid(article.getAuthors().get(0).getGuid());
                commentAdapter.setNewComment(newComment);
            } else {
                commentAdapter.mergeNewComment(newComment);
            }
            commentAdapter.notifyDataSetChanged();
            // Grows by the ids actually returned. For example, pages of 10 and then 7 give an
            // offset of 17 for any later request.
            commentOffset += newComment.getCommentIds().size();
            // The list is scrolled back to its first item after every page.
            mRvComment.scrollToPosition(0);
        }else {
            mTvComment.setVisibility(View.GONE);
            commentLines.setVisibility(View.GONE);
        }
    }

    private void onCommentsError(Throwable e) {
        // On failure, the comment header and divider are hidden; the adapter keeps whatever data
        // it already had.
        Log.e("TAG", e.toString());
        mTvComment.setVisibility(View.GONE);
        commentLines.setVisibility(View.GONE);
        commentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_likes)
    void like() {
        // Liking needs a login, just as bookmarking does.
        if (!PrefsHelper.isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        if (article == null) return;

        // The stored vote flag decides between removing and adding the vote. The count and icon
        // change only after the server succeeds; errors are swallowed.
        if (article.isIf_current_user_voted()) {
            compositeDisposable.add(ApiClient.getInstance().createService(CommunityApi.class)
                    .removeUpvote(article.getPost_guid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onUnlikeSuccess(result), error -> onUnlikeError(error)));
        } else {
            compositeDisposable.add(ApiClient.getInstance().createService(CommunityApi.class)
                    .upvotePost(article.getPost_guid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onLikeSuccess(result),
                            error -> onLikeError(error)));
        }
    }

    private void onLikeSuccess(PhpResult result) {
        mIvLike.setImageResource(R.drawable.ic_like_selected);
        // The count is adjusted locally rather than fetched again. For example, 99 becomes 100 and
        // shows as 99+.
        int likes = article.getNumber_of_upvotes() + 1;
        article.setNumber_of_upvotes(likes);
        article.setIf_current_user_voted(true);

        if (likes > 99) {
            mTvLikeNumber.setText("99+");
        } else {
            mTvLikeNumber.setText(likes + "");
        }
    }

    private static void onLikeError(Throwable t) {
    }

    private void onUnlikeSuccess(PhpResult result) {
        // Local decrement: for example, 100 becomes 99 and shows 99, and 1 becomes 0 and shows
        // blank.
        int likes = article.getNumber_of_upvotes()-1;
        mIvLike.setImageResource(R.drawable.ic_like);
        article.setNumber_of_upvotes(likes);
        article.setIf_current_user_voted(false);

        if (likes > 99) {
            mTvLikeNumber.setText("99+");
        } else if (likes == 0) {
            mTvLikeNumber.setText("");
        } else {
            mTvLikeNumber.setText(likes + "");
        }
    }

    private static void onUnlikeError(Throwable t) {

    }

    private void requestArticle() {
        Map<String, String> params = new HashMap<>();
        // fields lists the article attributes the server should return. The image-size keys are
        // built from the screen width, and from the thumbnail (95 by 75 dp) and featured (375 by
        // 165 dp) sizes converted to pixels.
        params.put("fields", "related_english_post_guid;related_chinese_post_guid;tags;summary;thumb_image;" +
                "authors;number_of_upvotes;number_of_comments;if_current_user_voted;if_current_user_bookmarked;full_size_images;featured_image;number_of_reads;access");
        params.put("disable_images_small_to_large", "true");
        params.put("images_size", ScreenUtils.toSingleKey(ScreenUtils.getScreenWidth(this)));
        params.put("thumb_image_size", ScreenUtils.toPairKey(ScreenUtils.dp2px(this, 95), ScreenUtils.dp2px(this, 75)));
        params.put("featured_image_size", ScreenUtils.toPairKey(ScreenUtils.dp2px(this, 375), ScreenUtils.dp2px(this, 165)));
        Disposable disposable = ApiClient.getInstance().createService(NewsApi.class)
                .getArticle(postGuid, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onArticleLoaded(result), e -> onArticleError(e));
        compositeDisposable.add(disposable);
    }

    private void onArticleLoaded(Result result) {
        // article and shortUrl are set first because rendering, the toolbar and the comment load
        // all read them.
        article = (Article) result.getData();
        shortUrl = article.getShort_url();
        renderArticleHtml();
        initToolbar();
        loadComments();
    }

    private void onBackClick(View v){
        // Walks back through WebView history while there is any, and finishes the activity
        // otherwise.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
