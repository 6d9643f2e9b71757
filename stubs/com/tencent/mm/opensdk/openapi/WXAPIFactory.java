// Stand-in for the WeChat open SDK (not served here): WeChat counts as installed when its package is; a request goes to it as an ACTION_SEND intent carrying the request's content as extras (its text in EXTRA_TEXT); an intent with an "errCode" extra is WeChat's answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * appId and checkSignature are ignored here; the SDK checks WeChat's signing certificate when
     * checkSignature is true.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                Bundle content = new Bundle();
                // No argument check runs, so any request is sent; the SDK's sendReq returns false
                // for a request that fails its checks.
                req.toBundle(content);
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE).setType("text/plain")
                        .putExtras(content).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String text = ((content.getString("title", "") + "\n" + content.getString("webpageUrl", "")).trim());
                context.startActivity(intent.putExtra(Intent.EXTRA_TEXT, text));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("errCode")) {
                    return false;
                }
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra("errCode", 0);
                resp.errStr = intent.getStringExtra("errStr");
                resp.transaction = intent.getStringExtra("transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
