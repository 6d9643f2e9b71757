/*
 * Shows keystore text passed through start under the "keystore" extra and lets the user copy it.
 * initData fills the text view, and copy puts the text on the primary clip with a toast; copy does
 * nothing when the text is empty or absent.
 */
package com.soldebex.wallets.features.management;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.util.ToastUtils;

public class ExportKeystoreActivity extends BaseActivity {

    private ClipboardManager clipboardManager;
    private String keystore;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, ExportKeystoreActivity.class);
        intent.putExtra("keystore", content);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.export_keystore);
        // The clipboard is fetched before the intent check, so copy can always use it; without an
        // intent, keystore stays null and copy does nothing.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        Intent intent = getIntent();
        if(intent == null) {
            return;
        }
        keystore = intent.getStringExtra("keystore");
        mTvContent.setText(keystore);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_export_keystore;
    }

    @OnClick(R.id.tv_copy)
    void copy(){
        if(!TextUtils.isEmpty(keystore)) {
            ClipData clip = ClipData.newPlainText("Keystore", keystore);
            clipboardManager.setPrimaryClip(clip);
            ToastUtils.showToast(this, R.string.copied, true);
        }
    }
}
