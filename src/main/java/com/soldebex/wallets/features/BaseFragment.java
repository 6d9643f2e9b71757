/*
 * Base for fragments: it inflates the subclass layout and binds its views, then, once the activity
 * exists, finds the NavController, sets up an optional toolbar and calls loadData. When a
 * NavController is found, the toolbar's back button follows the navigation graph. The title, right
 * text and right icon go into custom views inside the toolbar. Subclasses annotated with
 * BindEventBus are registered with EventBusUtils in onStart and unregistered in onDestroyView. The
 * loading dialog is shown through the host activity's fragment manager.
 */
package com.soldebex.wallets.features;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soldebex.wallets.R;
import com.soldebex.wallets.eventbus.BindEventBus;
import com.soldebex.wallets.eventbus.EventBusUtils;
import com.soldebex.wallets.widget.LoadingDialog;

public abstract class BaseFragment extends Fragment {

    private Toolbar toolbar;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightImageView;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private View rootView;
    /**
     * Null when the view is not inside a navigation host, so subclasses must check it before
     * navigating.
     */
    protected NavController navController;

    public abstract int getLayoutId();

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the framework adds the returned view to the container
        // itself. rootView is kept for the lookups in onActivityCreated.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // findNavController throws when no NavController is set on the view or its parents.
            // The empty catch leaves navController null, and the toolbar then gets no navigation
            // wiring.
            navController = Navigation.findNavController(rootView);
        } catch (Exception e) {
        }
        // The toolbar is set up before loadData so that subclasses can set the title and right
        // actions from there.
        initToolbar();
        loadData();
    }

    private void initToolbar() {
        toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) return;
        if (navController != null) {
            NavigationUI.setupWithNavController(toolbar, navController);
        }
        // Title and icon are set after the NavigationUI setup so that these values override
        // whatever that setup applied to the toolbar.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        titleView = toolbar.findViewById(R.id.tv_title);
        rightTextView = toolbar.findViewById(R.id.tv_right);
        rightImageView = toolbar.findViewById(R.id.iv_right);

    }

    protected void setTitleRes(int textRes) {
        if (titleView == null) return;
        titleView.setText(textRes);
    }

    /**
     * The right text appears only once this is called. A null listener leaves any earlier listener
     * in place.
     */
    protected void setRightText(int textRes, View.OnClickListener onClickListener) {
        if (rightTextView == null) return;
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(textRes);
        if (onClickListener != null) {
            rightTextView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Works like setRightText, but for the right icon.
     */
    protected void setRightIcon(int iconRes, View.OnClickListener onClickListener) {
        if (rightImageView == null) return;
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(iconRes);
        if (onClickListener != null) {
            rightImageView.setOnClickListener(onClickListener);
        }
    }

    protected void setNavigationClickListener(View.OnClickListener listener) {
        if (toolbar == null) return;
        toolbar.setNavigationOnClickListener(listener);
    }


    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        FragmentActivity activity = getActivity();
        // Returns without showing anything when the fragment is not attached to an activity.
        if (activity == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) return;
        if (!loadingDialog.isAdded()) {
            loadingDialog.showNow(fm, getClass().getSimpleName());
        }
    }

    protected void hideLoading() {
        if (loadingDialog == null) return;
        if (loadingDialog.isAdded()) {
            // Dismissal allows state loss so that it does not throw after the activity has saved
            // its state.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    protected void finishHostActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are cleared with the view, not with the fragment, because the fragment may
        // outlive its view and get a new one from onCreateView.
        if (unbinder != null) unbinder.unbind();
        Class<? extends BaseFragment> c = this.getClass();
        if (c.isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Class<? extends BaseFragment> c = this.getClass();
        if (c.isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);     // 注册事件总线
        }
    }
}
