/*
 * Fetches one announcement by the id passed in the launching intent and fills in its title,
 * avatar, source name, a signature line and an HTML body. The request runs on the IO scheduler and
 * its result comes back on the main thread, going to showBulletin on success or showError on
 * failure. After a failure the loading view's reload button runs the same request again. The
 * subscription is disposed in onDestroy.
 */
package com.soldebex.wallets.features.markets;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.soldebex.wallets.R;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.dto.Announcement;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.ColoredClickableSpan;
import com.soldebex.wallets.util.TimeUtils;
import com.soldebex.wallets.widget.LoadingView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BulletinDetailActivity extends BaseActivity {

    @BindView(R.id.bulletin_title)
    TextView mBulletinTitle;
    @BindView(R.id.media_avatar)
    RoundedImageView mMediaAvatar;
    @BindView(R.id.media_name)
    TextView mMediaName;
    @BindView(R.id.bulletin_signature)
    TextView mBulletinSignature;
    @BindView(R.id.bulletin_main)
    TextView mBulletinMain;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    /**
     * Read once from the "id" intent extra in initData and reused by every reload, so a retry
     * always asks for the same bulletin.
     */
    private String bulletinId;
    /**
     * Holds only the most recent subscription, since each loadBulletin call overwrites it, so
     * onDestroy disposes just that request.
     */
    private Disposable disposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The screen title comes from the caller's "title" extra, not from the loaded
        // announcement.
        setTitleText(getIntent().getStringExtra("title"));
        bulletinId = getIntent().getStringExtra("id");
        mLoadingView.setReloadClickListener(this::onReloadClick);
        loadBulletin();
    }


    private void onReloadClick(View view) {
        loadBulletin();
    }

    // Loads the bulletin for bulletinId
    private void loadBulletin() {
        // Work is subscribed on Schedulers.io() and observed on the main thread, so showBulletin
        // and showError touch views only on the UI thread.
        disposable = ApiClient.getInstance()
                .createService(MarketApi.class)
                .getBulletin(bulletinId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showBulletin(result), throwable -> showError(throwable));
    }

    private void showBulletin(Result result) {
        mLoadingView.loadSuccess();
        // The cast assumes this endpoint's data is an Announcement.
        Announcement announcement = (Announcement) result.getData();
        mBulletinTitle.setText(announcement.getTitle());
        Glide.with(this).load(announcement.getLogo()).into(mMediaAvatar);
        mMediaName.setText(announcement.getName());
        // The publish time is in seconds, and the long literal keeps the multiply in long
        // arithmetic, so 1,500,000,000 seconds becomes 1,500,000,000,000 ms without int overflow.
        String time = "Released at " + TimeUtils.formatDateTimeMinute(announcement.getTime_published() * 1000l);

        final String url = announcement.getOriginal_link();

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(time);
        // The notice and clickable link are added only when an original link exists; otherwise the
        // line holds just the release time.
        if (!TextUtils.isEmpty(url)) {
            ssb.append(getString(R.string.content_wil_be_subject_to_the_original_link));
            // Clicking the span opens WebViewActivity with the link and the announcement title as
            // extras.
            ColoredClickableSpan coloredClickableSpan = new ColoredClickableSpan(getString(R.string.original_link), R.color.c_1a80fe, this) {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    Intent intent = new Intent(BulletinDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", announcement.getTitle());
                    startActivity(intent);
                }
            };
            // The span covers the first occurrence of the link label in the built text, so the
            // appended notice string must contain that label.
            ssb.setSpan(coloredClickableSpan, ssb.toString().indexOf(getString(R.string.original_link)), ssb.toString().indexOf(getString(R.string.original_link)) + getString(R.string.original_link).length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mBulletinSignature.setText(ssb);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        mBulletinSignature.setMovementMethod(LinkMovementMethod.getInstance());
        // The body arrives as HTML markup and is rendered as styled text.
        mBulletinMain.setText(Html.fromHtml(announcement.getMain()));
    }

    private void showError(Throwable throwable) {
        Log.e("TAG", throwable.toString());
        // The failed state shows the reload button wired up in initData.
        mLoadingView.loadFailed();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bulletin_detail;
    }

}
