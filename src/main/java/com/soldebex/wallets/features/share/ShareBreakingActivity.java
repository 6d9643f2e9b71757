/*
 * Shows an article's title, publish time and text, and lets the user share it either as a link or
 * as a picture of the rendered content, through Facebook, LinkedIn or WeChat, or by copying the
 * link or saving the picture. initData reads the article from the launch intent, prepares the
 * Facebook dialog and fills a three-column grid from shareItems, whose contents depend on linkMode
 * and on which apps are installed. A timer callback later hides the progress overlay and renders
 * the scroll view into the screenshot bitmap. Grid taps dispatch first on item type, then on icon,
 * to the per-platform methods.
 */
package com.soldebex.wallets.features.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldebex.wallets.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.TimeUtils;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.util.WeChatShare;
import com.soldebex.wallets.dto.Word;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.vo.ShareVo;
import com.soldebex.wallets.widget.RxTimerUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ShareBreakingActivity extends BaseActivity {

    /**
     * Set from the "word" extra in showWord; its guid, title, main text and thumbnail feed the
     * share methods.
     */
    private Word word;
    private RxPermissions rxPermissions;
    /**
     * Kept so onDestroy can dispose a pending storage-permission request.
     */
    private Disposable permissionDisposable;

    /**
     * Null until captureScreenshot succeeds; saving, the Facebook photo share and the WeChat
     * picture share all return early while it is null.
     */
    private Bitmap screenshot;
    private ClipboardManager clipboardManager;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Built in showWord from the word's guid; copyLink and the Facebook link share return early
     * when it is empty.
     */
    private String shareUrl;
    private String titleText;
    private String mainText;
    private String thumbUrl;
    /**
     * False at start, so the grid first offers picture sharing; the switch and back items flip it.
     */
    private boolean linkMode;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_share_title)
    TextView mTvShareTitle;

    @BindView(R.id.tv_year)
    TextView tvYear;

    @BindView(R.id.tv_content_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.scrollview)
    ScrollView scrollView;

    @BindView(R.id.rl_progressbar)
    RelativeLayout rl_progressbar;

    private CommonAdapter<ShareVo> adapter;
    private ArrayList<ShareVo> shareItems;

    /**
     * showWord() reads both extras; "word" must be present, or reading its fields throws.
     */
    public static void launch(Context context, Word word, String content) {
        Intent intent = new Intent(context, ShareBreakingActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("main", content);
        context.startActivity(intent);
    }

    /**
     * shareItems is created before initData and keeps the same identity for the activity's life,
     * because the adapter is constructed with this very list.
     */
    public ShareBreakingActivity() {
        shareItems = new ArrayList<>();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.share);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        rxPermissions = new RxPermissions(this);
        showWord();
        // The dialog is created before the grid is filled, so shareDialog is set before any
        // Facebook item can be tapped.
        initFacebookShare();
        setupShareList();
        // Capture is left to onTimerFired instead of being done here; until it runs, screenshot is
        // null and the picture actions do nothing. onDestroy stops this timer.
        RxTimerUtil.timer(1000, this::onTimerFired);
    }


    private void showWord() {
        Intent intent = getIntent();
        // Without an intent the text views keep their layout text and shareUrl stays null, which
        // copyLink and the Facebook link share check for.
        if (intent == null) {
            return;
        }
        word = (Word) intent.getSerializableExtra("word");
        String contentText = intent.getStringExtra("main");
        // The stored time is multiplied by 1000L so the product is a long before formatting; for
        // example 1500000000 becomes 1500000000000.
        String dateTime = TimeUtils.formatFullDateTime(word.getTime_published() * 1000L);
        String mainText = word.getMain();
        String title = word.getTitle();
        thumbUrl = word.getWordThumbImage();
        shareUrl = "https://m.soldebex.com/nictation/" + word.getGuid() + ".html";

        // Null or empty title and main text become "", so once showWord reaches here the WeChat
        // webpage share gets non-null text.
        this.mainText = TextUtils.isEmpty(mainText) ? "" : mainText;
        titleText = TextUtils.isEmpty(title) ? "" : title;

        tvTitle.setText(titleText);
        tvYear.setText(dateTime);
        // The body shown on screen comes from the "main" extra, while the shared description uses
        // the word's own main text.
        tvContent.setText(contentText);
    }

    private void setupShareList() {
        // Renders each ShareVo with item_share, setting its label and icon resource.
        adapter = new CommonAdapter<ShareVo>(this, R.layout.item_share, shareItems) {
            @Override
            protected void convert(ViewHolder holder, ShareVo vo, int position) {
                holder.setText(R.id.tv_share, vo.getName());
                holder.setImageResource(R.id.iv_share, vo.getIcon());
            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes shareItems directly, which matches the grid because the adapter
                // renders that same list.
                ShareVo vo = shareItems.get(position);
                switch (vo.getType()) {
                    case ShareVo.TYPE_SHARE_LINK:
                        // link shares
                        shareVia(vo);
                        break;

                    case ShareVo.TYPE_SHARE_PHOTO:
                        // photo shares
                        shareImageVia(vo);
                        break;

                    // The switch item appears in picture mode and the back item in link mode, so
                    // either one flips linkMode to the other list.
                    case ShareVo.TYPE_SWITCH:
                    case ShareVo.TYPE_BACK:
                        linkMode = !linkMode;
                        refreshShareItems();
                        break;

                    case ShareVo.TYPE_COPY_LINK:
                        copyLink();
                        break;

                    case ShareVo.TYPE_SAVE:
                        requestSavePicture();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Three columns; for example four items fill one row and the first cell of the next.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);

        // Fills the list for the initial picture mode; the adapter must already exist, since
        // refreshShareItems calls notifyDataSetChanged on it.
        refreshShareItems();
    }

    private void copyLink() {
        // shareUrl is null if showWord returned early for a missing intent.
        if (TextUtils.isEmpty(this.shareUrl)) {
            return;
        }

        ClipData clip = ClipData.newPlainText("url", shareUrl);
        clipboardManager.setPrimaryClip(clip);
        ToastUtils.showToast(this, R.string.copied, true);
    }

    private void requestSavePicture() {
        // The permission result arrives later in onStoragePermission; the subscription is kept so
        // onDestroy can dispose it.
        permissionDisposable = rxPermissions.request(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(this::onStoragePermission);
    }

    private void onStoragePermission(Boolean accepted) {
        // A denial shows a toast, while a missing screenshot returns with no message.
        if (!accepted) {
            ToastUtils.showToast(this, R.string.permission_denied);
            return;
        }

        if (screenshot == null) {
            return;
        }

        CommonUtils.saveBitmapToGallery(scrollView.getContext(), screenshot);
        ToastUtils.showToast(this, R.string.saved);
    }

    private void shareVia(ShareVo vo) {
        // Items are told apart by icon resource, so each platform's ShareVo must keep the icon set
        // in refreshShareItems.
        switch (vo.getIcon()) {
            case R.drawable.ic_facebook:
                shareLinkToFacebook();
                break;

            case R.drawable.ic_linkedin:
                openLinkedIn();
                break;

            case R.drawable.ic_wx_friends:
                shareLink(false);
                break;

            case R.drawable.ic_wx_moments:
                shareLink(true);
                break;
        }
    }

    /**
     * Opens the LinkedIn app's launch activity if one exists; nothing about the article is passed
     * to it, and without a launch intent the tap does nothing.
     */
    private void openLinkedIn() {
        String linkedInPackage = "com.linkedin.android";
        PackageManager manager = getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(linkedInPackage);

        if (intent == null) {
            return;
        }

        startActivity(intent);
    }

    private void shareLinkToFacebook() {
        // Returns silently when the Facebook dialog cannot show link content.
        if (!ShareDialog.canShow(ShareLinkContent.class)) {
            return;
        }

        if (TextUtils.isEmpty(this.shareUrl)) {
            return;
        }

        // Only the URL is shared; the title and text are not added to the content.
        ShareLinkContent content = new ShareLinkContent
                .Builder()
                .setContentUrl(Uri.parse(this.shareUrl))
                .build();

        shareDialog.show(content);
    }

    private void sharePhotoToFacebook() {
        if (!ShareDialog.canShow(SharePhotoContent.class)) {
            return;
        }

        if (screenshot == null) {
            return;
        }

        SharePhoto photo = new SharePhoto
                .Builder()
                .setBitmap(screenshot)
                .build();

        SharePhotoContent content = new SharePhotoContent
                .Builder()
                .addPhoto(photo)
                .build();

        shareDialog.show(content);
    }

    private void shareLink(boolean moment) {

        // Glide's load accepts either a URL string or a resource id, so the reference is typed
        // Object: the thumbnail URL, or the launcher icon when that URL is null or empty.
        Object imageRef = this.thumbUrl;
        if (TextUtils.isEmpty(this.thumbUrl)) {
            imageRef = R.mipmap.ic_launcher;
        }

        // The bitmap is requested at 100 by 100 pixels, and the WeChat call happens only once
        // loading succeeds, so a failed load shares nothing.
        Glide.with(this)
                .asBitmap()
                .load(imageRef)
                .into(new SimpleTarget<Bitmap>(100, 100) {
                    @Override
                    public void onResourceReady(Bitmap thumbnail, Transition<? super Bitmap> transition) {
                        // moment is true for the moments item and false for the friends item, as
                        // chosen in shareVia.
                        WeChatShare.getInstance().shareWebpage(
                                shareUrl, titleText, mainText, thumbnail, moment
                        );
                    }
                });
    }

    private void sharePicture(boolean moment) {
        if (screenshot == null) {
            return;
        }

        // Uses the same moment flag as shareLink, set by shareImageVia from the tapped icon.
        WeChatShare.getInstance().shareImage(screenshot, moment);
    }

    private void shareImageVia(ShareVo vo) {
        switch (vo.getIcon()) {
            case R.drawable.ic_facebook:
                sharePhotoToFacebook();
                break;

            case R.drawable.ic_linkedin:
                openLinkedIn();
                break;

            case R.drawable.ic_wx_friends:
                sharePicture(false);
                break;

            case R.drawable.ic_wx_moments:
                sharePicture(true);
                break;
        }
    }

    private void refreshShareItems() {
        // Cleared in place rather than replaced, because the adapter keeps the list it was
        // constructed with.
        shareItems.clear();

        // All four platform items get one type, link in link mode and photo otherwise, which
        // decides whether shareVia or shareImageVia handles the tap.
        int type = ShareVo.TYPE_SHARE_LINK;
        if (!linkMode) {
            type = ShareVo.TYPE_SHARE_PHOTO;
        }

        ShareVo wxFriend = new ShareVo(R.drawable.ic_wx_friends, getString(R.string.wechat), type);
        ShareVo wxMoment = new ShareVo(R.drawable.ic_wx_moments, getString(R.string.wechat_moments), type);
        ShareVo linkedIn = new ShareVo(R.drawable.ic_linkedin, getString(R.string.linkedin), type);
        ShareVo facebook = new ShareVo(R.drawable.ic_facebook, getString(R.string.facebook), type);

        // Platform items are added only for installed apps, in the order Facebook, LinkedIn,
        // WeChat Moments, WeChat friends, and the two mode items always come last. Example: in
        // picture mode with only WeChat installed, the grid is Moments, friends, save, share link.
        if (CommonUtils.isAppInstalled("com.facebook.katana")) {
            shareItems.add(facebook);
        }

        if (CommonUtils.isAppInstalled("com.linkedin.android")) {
            shareItems.add(linkedIn);
        }

        if (WeChatShare.getInstance().isWeChatInstalled()) {
            shareItems.add(wxMoment);
            shareItems.add(wxFriend);
        }

        if (linkMode) {
            ShareVo copyLink = new ShareVo(R.drawable.ic_link_share, getString(R.string.copy_link), ShareVo.TYPE_COPY_LINK);
            ShareVo back = new ShareVo(R.drawable.ic_share_back, getString(R.string.back), ShareVo.TYPE_BACK);
            shareItems.add(copyLink);
            shareItems.add(back);
            mTvShareTitle.setText(R.string.link_sharing);
        } else {
            ShareVo save = new ShareVo(R.drawable.ic_save_pic, getString(R.string.save), ShareVo.TYPE_SAVE);
            ShareVo shareLink = new ShareVo(R.drawable.ic_link_share, getString(R.string.share_link), ShareVo.TYPE_SWITCH);
            shareItems.add(save);
            shareItems.add(shareLink);
            mTvShareTitle.setText(R.string.picture_sharing);
        }

        adapter.notifyDataSetChanged();
    }

    private void onTimerFired(Long tick) {
        // The overlay is hidden in the same step as the capture, so it disappears when the picture
        // actions start to work.
        rl_progressbar.setVisibility(View.GONE);
        captureScreenshot();
    }

    private void captureScreenshot() {
        try {
            int contentHeight = 0;
            // The height is the sum of the children's heights plus top and bottom padding, so
            // content scrolled out of view is included; for example one child 2000 px tall with 16
            // px padding on each side gives a 2032 px bitmap.
            int verticalPadding = scrollView.getPaddingTop() + scrollView.getPaddingBottom();

            for (int i = 0; i < scrollView.getChildCount(); i++) {
                contentHeight += scrollView.getChildAt(i).getHeight();
            }

            // createBitmap throws for a zero width or height, such as before layout; the catch
            // then leaves screenshot null.
            screenshot = Bitmap.createBitmap(
                    scrollView.getWidth(),
                    contentHeight + verticalPadding,
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(screenshot);
            // White is painted first so that transparent areas of the views appear white in the
            // saved or shared picture.
            canvas.drawColor(Color.WHITE);
            scrollView.draw(canvas);
        } catch (Exception ignored) {
        }
    }

    private void initFacebookShare() {
        // The callback manager receives results only through the forwarding in onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                handleResult(result);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }

            private void handleResult(Sharer.Result result) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_breaking_share;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the Facebook share dialog's callback can run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the capture timer through RxTimerUtil and disposes any pending permission
        // subscription, so neither calls back into the destroyed activity.
        RxTimerUtil.cancel();
        if (permissionDisposable != null)
            permissionDisposable.dispose();
    }
}
