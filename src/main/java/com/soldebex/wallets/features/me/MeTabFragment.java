/*
 * Builds the Me tab on every loadData call. It looks up the name and log-out views, wires each
 * settings row through row, draws the user from preferences and, when logged in, fetches the
 * current name from the server. All user state lives in PrefsHelper: showUser only reads it, and
 * log-out, loadUser and the two setting switches write to it before redrawing or restarting
 * HomeActivity. Through the EventBus subscriber, a login elsewhere triggers a refetch and a name
 * change triggers a redraw.
 */
package com.soldebex.wallets.features.me;

import android.view.View;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.AccountApi;
import com.soldebex.wallets.eventbus.BindEventBus;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.exceptions.PhpThrowable;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.features.home.HomeActivity;
import com.soldebex.wallets.features.login.LoginActivity;
import com.soldebex.wallets.features.management.WalletManagementActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.widget.MineLineView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Me tab: the user (log in when logged out, rename when logged in), the account and wallet
 * screens, and the language, rise/fall colour and log-out settings.
 */
@BindEventBus
public class MeTabFragment extends BaseFragment {
    /**
     * These are the stored market-colour values. Any value other than RED_DOWN, including none
     * stored, counts as red-up.
     */
    private static final String RED_UP = "Red_up_and_green_down";
    private static final String RED_DOWN = "Red_down_and_green_up";
    private TextView tvUserName;
    private TextView tvLogOut;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_tab;
    }

    @Override
    public void loadData() {
        View root = getView();
        tvUserName = root.findViewById(R.id.tv_user_name);
        tvLogOut = root.findViewById(R.id.tv_log_out);
        // The same name view acts as the log-in button when logged out and opens renaming when
        // logged in.
        tvUserName.setOnClickListener(v -> {
            if (PrefsHelper.isLoggedIn()) {
                ChangeUserNameActivity.start(getContext());
            } else {
                LoginActivity.start(getContext());
            }
        });
        row(root, R.id.mlv_article_collects, v -> ArticleCollectsActivity.start(getContext()));
        row(root, R.id.mlv_change_user_name, v -> ChangeUserNameActivity.start(getContext()));
        row(root, R.id.mlv_change_password, v -> ChangeUserPasswordActivity.start(getContext()));
        row(root, R.id.mlv_wallet_management, v -> WalletManagementActivity.start(getContext()));
        row(root, R.id.mlv_about_us, v -> AboutUsActivity.start(getContext()));
        // A stored "zh" shows 中文. Anything else, including an unset language, shows English, and a
        // click then saves "zh".
        row(root, R.id.mlv_language, this::switchLanguage)
                .setRightText("zh".equals(PrefsHelper.getLanguage()) ? "中文" : "English");
        // For example, with nothing stored the row shows red_up, and a click saves RED_DOWN and
        // restarts the home screen.
        row(root, R.id.mlv_market_color, this::switchMarketColor)
                .setRightText(RED_DOWN.equals(PrefsHelper.getMarketColor()) ? R.string.green_up : R.string.red_up);
        // Log-out only clears local login data and redraws. No request is sent.
        tvLogOut.setOnClickListener(v -> {
            PrefsHelper.clearLoginInfo();
            showUser();
        });
        showUser();
        // Without a login there is no user guid to ask for, so the fetch runs only when logged in.
        if (PrefsHelper.isLoggedIn()) loadUser();
    }

    /** Fetches the logged-in user's name, which the login reply doesn't carry. */
    private void loadUser() {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // views can be touched.
        ApiClient.getInstance().createService(AccountApi.class).getUser(PrefsHelper.getLastUserGuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The name is saved even if the fragment has been detached. Redrawing waits
                    // for isAdded because showUser touches views and calls getString, which needs
                    // an attached fragment.
                    PrefsHelper.saveLastUserName(result.getData().getUsername());
                    if (isAdded()) showUser();
                }, new PhpThrowable() {
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Returns the row so that callers can chain setRightText on it.
     */
    private MineLineView row(View root, int id, View.OnClickListener listener) {
        MineLineView row = root.findViewById(id);
        row.setOnClickListener(listener);
        return row;
    }

    private void showUser() {
        boolean loggedIn = PrefsHelper.isLoggedIn();
        // The name shown is the last one saved, and it can be stale until loadUser finishes.
        tvUserName.setText(loggedIn ? PrefsHelper.getLastUserName() : getString(R.string.log_in));
        tvLogOut.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    private void switchLanguage(View view) {
        PrefsHelper.saveLanguage("zh".equals(PrefsHelper.getLanguage()) ? "en" : "zh");
        HomeActivity.start(getContext());
    }

    private void switchMarketColor(View view) {
        PrefsHelper.saveMarketColor(RED_DOWN.equals(PrefsHelper.getMarketColor()) ? RED_UP : RED_DOWN);
        HomeActivity.start(getContext());
    }

    /**
     * EventBus delivers events on the main thread. Codes other than these two are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(Event event) {
        if (event.getCode() == EventCode.LOGIN_SUCCESS) {
            loadUser();
        } else if (event.getCode() == EventCode.CHANGE_USER_NAME_SUCCESS) {
            showUser();
        }
    }
}
