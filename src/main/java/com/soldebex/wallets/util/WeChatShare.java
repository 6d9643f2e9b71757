/*
 * Wraps the WeChat open SDK in a lazily created singleton. The constructor makes one IWXAPI
 * registered under APP_ID. Both share methods build a WXMediaMessage and pass it to send, which
 * picks the chat or timeline scene and hands the request to that API.
 */
package com.soldebex.wallets.util;

import android.graphics.Bitmap;

import com.soldebex.wallets.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares web pages and pictures to a WeChat chat or to Moments (timeline). */
public class WeChatShare {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static WeChatShare instance;
    private final IWXAPI api;

    private WeChatShare() {
        api = createApi();
    }

    /**
     * synchronized stops two threads from each creating an instance.
     */
    public static synchronized WeChatShare getInstance() {
        if (instance == null) {
            instance = new WeChatShare();
        }
        return instance;
    }

    /**
     * Each call creates and registers a new IWXAPI. The singleton keeps the one made in its
     * constructor.
     */
    public IWXAPI createApi() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(App.getInstance(), APP_ID, true);
        // Registration happens before any sendReq on this API.
        wxApi.registerApp(APP_ID);
        return wxApi;
    }

    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    public void shareWebpage(String url, String title, String description, Bitmap thumb, boolean timeline) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        // The thumbnail is optional. Without one, the message carries only title, description and
        // link.
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        send(message, timeline);
    }

    public void shareImage(Bitmap bitmap, boolean timeline) {
        send(new WXMediaMessage(new WXImageObject(bitmap)), timeline);
    }

    private void send(WXMediaMessage message, boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // true posts to Moments (timeline); false sends to a chat session.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
