/*
 * Screen with a scan button that asks for camera permission when needed and then opens
 * CaptureActivity for a result under request code 11002. onActivityResult reads the scan outcome
 * from the returned extras and logs it. The permission request's subscription is kept so
 * onDestroyView can dispose it.
 */
package com.soldebex.wallets.features.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

public class QrCodeFragment extends BaseFragment {
    @BindView(R.id.iv_qr_code)
    ImageView qrCode;

    @BindView(R.id.et_text)
    TextView et_text;

    private Disposable subscription;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_qrcode;
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.btn_scanning)
    void scanQrCode() {
        // If permission is already granted, the scanner opens at once and no subscription is
        // created. Otherwise the runtime request decides, through handlePermissionResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // Stored so onDestroyView can cancel a request still waiting for the user's answer.
            subscription = new RxPermissions(getActivity())
                    .request(Manifest.permission.CAMERA)
                    .subscribe(granted ->handlePermissionResult(granted));
        } else {
            startActivityForResult(new Intent(getContext(), CaptureActivity.class), 11002);
        }
    }

    /**
     * false shows a toast and true opens the scanner with the same request code that
     * onActivityResult checks.
     */
    private void handlePermissionResult(Boolean granted){
        if (!granted) {
            ToastUtils.showToast(getActivity(), R.string.permission_denied);
        } else {
            startActivityForResult(new Intent(getContext(), CaptureActivity.class), 11002);
        }
    }

    @OnClick(R.id.btn_generate_qr_code)
    void generateQrCode() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == 11002 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Type 1 carries the decoded text under result_string and type 2 marks a failed
            // decode. Any other type, or a missing bundle, is ignored.
            if (bundle.getInt("result_type") == 1) {
                Log.e("TAG", "解析结果:" + bundle.getString("result_string"));
            } else if (bundle.getInt("result_type") == 2) {
                Log.e("TAG", "解析二维码失败");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null when the camera permission was already granted, so there is nothing to
        // dispose.
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
