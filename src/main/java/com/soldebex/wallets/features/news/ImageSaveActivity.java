/*
 * Shows the image at the intent's "url" extra full screen and lets the user save it. onCreate
 * loads the image with Glide as a bitmap into the PhotoView, hides the progress bar when it
 * arrives and keeps the bitmap; a tap on the photo closes the screen. The save button first checks
 * for write access to external storage and asks for it through RxPermissions if needed. saveBitmap
 * then stores the kept bitmap, or loads the image again if the first load has not finished.
 */
package com.soldebex.wallets.features.news;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldebex.wallets.R;
import com.soldebex.wallets.util.ImageSaver;
import com.soldebex.wallets.util.LocaleHelper;
import com.soldebex.wallets.util.NetworkMonitor;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.widget.PhotoView;

public class ImageSaveActivity extends AppCompatActivity {

    private String imageUrl;
    /**
     * null until the first load completes; saveBitmap uses this to decide whether to load again.
     */
    private Bitmap bitmap;

    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_save);

        ButterKnife.bind(this);

        // Only a toast; the load below is still attempted.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ToastUtils.showToast(this, R.string.no_network_connection);
        }

        imageUrl = getIntent().getStringExtra("url");

        // Shown until onResourceReady; only a successful load hides it.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget <Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition <? super Bitmap> transition) {
                        photoView.setImageBitmap(resource);
                        progressBar.setVisibility(View.GONE);
                        bitmap = resource;
                    }
                });

        photoView.setOnPhotoTapListener((view, x, y) -> onPhotoTap(view, x, y));

    }

    @OnClick(R.id.save_image)
    void saveImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            new com.tbruyelle.rxpermissions2.RxPermissions(this).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .subscribe(aBoolean -> onPermissionResult(aBoolean));
        } else {
            saveBitmap();
        }
    }

    private void saveBitmap() {
        if (bitmap != null) {
            // Files are named by the current time in milliseconds plus ".png", e.g. 123456789.png.
            ImageSaver.getInstance(this).saveBitmap(System.currentTimeMillis() + ".png", bitmap);
        } else {
            // This second load saves its bitmap directly and does not keep it in the bitmap field.
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget <Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition <? super Bitmap> transition) {
                            ImageSaver.getInstance(ImageSaveActivity.this).saveBitmap(System.currentTimeMillis() + ".png", resource);
                        }
                    });
        }
    }

    private void onPhotoTap(View view, float x, float y) {
        finish();
    }

    private void onPermissionResult(Boolean isGranted) {
        // A refusal shows a toast and saves nothing.
        if (!isGranted) {
            ToastUtils.showToast(this, R.string.permission_denied);
            return;
        }

        saveBitmap();
    }

}
