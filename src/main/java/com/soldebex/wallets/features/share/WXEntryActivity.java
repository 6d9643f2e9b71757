/*
 * Receives WeChat's callbacks for this app: each delivered intent, at creation or on reuse, goes
 * to the API object from WeChatShare with this activity as handler, and any response closes the
 * activity.
 */
package com.soldebex.wallets.features.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.soldebex.wallets.util.LocaleHelper;
import com.soldebex.wallets.util.WeChatShare;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so the app's chosen language applies here too.
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WeChatShare.getInstance().createApi();
        handleWxIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleWxIntent reads getIntent, which would otherwise still
        // return the first intent.
        setIntent(intent);
        handleWxIntent();
    }

    private void handleWxIntent() {
        try {
            // Exceptions from the SDK are printed and dropped, leaving the activity open.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Closes on any response, whatever its result.
        finish();
    }
}
