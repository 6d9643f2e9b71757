/*
 * Lets the user submit a new username. Typing toggles the confirm button so it is enabled only
 * while the text is non-empty. Confirm sends the name with the stored user key to the account API.
 * On success it shows the server message, saves the name locally, closes the screen and broadcasts
 * a name-changed event.
 */
package com.soldebex.wallets.features.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.AccountApi;
import com.soldebex.wallets.dto.PhpResult;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventBusUtils;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.exceptions.PhpThrowable;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChangeUserNameActivity extends BaseActivity {
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Held only so onDestroy can dispose the pending update.
     */
    private Disposable disposable;

    public static void start(Context context) {
        Intent starter = new Intent(context, ChangeUserNameActivity.class);
        context.startActivity(starter);
    }

    /**
     * The saved name is read from the field when the result arrives, not taken from the value that
     * was sent.
     */
    private void onChangeResult(PhpResult result) {
        ToastUtils.showToast(this, result.getSuccess());
        PrefsHelper.saveLastUserName(mTvUserName.getText().toString());
        finish();
        // The event goes out after finish is requested; finish does not end this method, so the
        // send still runs.
        EventBusUtils.sendEvent(new Event<>(EventCode.CHANGE_USER_NAME_SUCCESS));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_user_name;
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // Runs the request on an io thread and delivers on the main thread, where onChangeResult
        // touches views.
        disposable = ApiClient.getInstance()
                .createService(AccountApi.class)
                .updateUsername(PrefsHelper.getUserUniqueKey(), mTvUserName.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChangeResult, new PhpThrowable() {
                    @Override
                    public void onError(Throwable t) {

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }

    }

    @OnTextChanged(value = R.id.tv_user_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged() {
        // Changes state only on a transition: empty to non-empty enables, non-empty to empty
        // disables, and otherwise nothing is set.
        if (mTvUserName.getText().length() > 0 && !mTvConfirm.isEnabled()) {
            mTvConfirm.setEnabled(true);
        } else if (mTvUserName.getText().length() == 0 && mTvConfirm.isEnabled()) {
            mTvConfirm.setEnabled(false);
        }

    }
}
