/*
 * Base for screens: it applies the language context, inflates the subclass's layout, binds its
 * views with ButterKnife, sets up an optional toolbar and then calls initData. Subclasses
 * annotated with BindEventBus are registered with EventBusUtils in onStart and unregistered in
 * onDestroy. The toolbar title and back button work through custom views inside the toolbar. A
 * single loading dialog is shown and hidden through showLoading and hideLoading.
 */
package com.soldebex.wallets.features;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soldebex.wallets.R;
import com.soldebex.wallets.eventbus.BindEventBus;
import com.soldebex.wallets.eventbus.EventBusUtils;
import com.soldebex.wallets.util.LocaleHelper;
import com.soldebex.wallets.widget.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context LocaleHelper returns is the one attached, so every resource lookup in this
        // activity goes through it.
        Context context = LocaleHelper.applyLanguage(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // The content view must be set before ButterKnife.bind, which looks up the annotated views
        // in it. The toolbar is set up before initData so that subclasses can set its title there.
        setContentView(layoutId);
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreate never reached the bind call.
        if (unbinder != null) unbinder.unbind();
        Class<? extends BaseActivity> c = this.getClass();
        if (c.isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Class<? extends BaseActivity> c = this.getClass();
        if (c.isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);     // 注册事件总线
        }
    }

    /**
     * Does nothing when the layout has no view with id toolbar; titleView then stays null and the
     * title setters below become no-ops.
     */
    private void initToolbar() {
        toolbar = this.findViewById(R.id.toolbar);
        if (toolbar == null) return;
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because the title text lives in the tv_title view
            // inside the toolbar.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // 头标题由自定义 TextView 承载
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        titleView = toolbar.findViewById(R.id.tv_title);
        rightTextView = toolbar.findViewById(R.id.tv_right);
        rightImageView = toolbar.findViewById(R.id.iv_right);
        // 点击事件
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        this.finish();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle bundle);

    protected void setTitleText(CharSequence text) {
        if (titleView == null) return;
        titleView.setText(text);
    }

    protected void setTitleRes(int textRes) {
        if (titleView == null) return;
        titleView.setText(textRes);
    }

    protected void setNavigationClickListener(View.OnClickListener listener) {
        if (toolbar == null) return;
        toolbar.setNavigationOnClickListener(listener);
    }

    /**
     * The dialog is created once and reused. showNow adds it at once, so the isAdded check keeps a
     * second call from showing it twice and lets a hide that follows at once dismiss it.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) return;
        if (!loadingDialog.isAdded()) {
            loadingDialog.showNow(fm, getClass().getSimpleName());
        }
    }

    protected void hideLoading() {
        if (loadingDialog == null) return;
        if (loadingDialog.isAdded()) {
            // Dismissing while allowing state loss keeps this from throwing when called after the
            // activity has saved its state, for example when a request finishes while the screen
            // is in the background.
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
