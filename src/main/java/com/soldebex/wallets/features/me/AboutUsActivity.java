/*
 * Shows a screen titled from the about-us string resource and writes a fixed version label into
 * its version text view; start opens it from any Context.
 */
package com.soldebex.wallets.features.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    /**
     * The intent carries no extras, so the screen needs no input.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AboutUsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.about_us);
        mTvVersion.setText("v1.1.1");
    }

    @Override
    public int getLayoutId() {
        return R.layout.about_us;
    }
}
