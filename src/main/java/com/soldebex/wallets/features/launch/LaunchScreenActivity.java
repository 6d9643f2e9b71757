/*
 * Hosts the launch navigation graph and runs start-up work in onCreate. It first checks whether
 * the launch came from a tapped push notification and routes it. It then reads the install channel
 * to start analytics and the QR scanner library, and looks up the nav controller. Finally it
 * configures push delivery. onSupportNavigateUp relies on the navigation controller that
 * initServices finds, so initServices must run before any up navigation.
 */
package com.soldebex.wallets.features.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.soldebex.wallets.R;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.eventbus.EventBusUtils;
import com.soldebex.wallets.features.markets.WebViewActivity;
import com.soldebex.wallets.features.news.ArticleContentActivity;
import com.soldebex.wallets.util.LocaleHelper;
import com.soldebex.wallets.util.PrefsHelper;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.android.tpush.XGBasicPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchScreenActivity extends AppCompatActivity {

  private NavController navController;

  /**
   * Reads the custom JSON payload of a clicked notification, if there is one. A push_type of url
   * opens a web page, post opens an article by its guid, word posts a TO_NEW_PAGE event, and any
   * other value does nothing. Whenever push_type is present, even with an unknown value, the
   * activity is finished; a payload that is not valid JSON only has its stack trace printed.
   */
  private void handlePushIntent() {
    XGPushClickedResult click = XGPushManager.onActivityStarted(this);
    if (click != null) {
      String customContent = click.getCustomContent();
      if (customContent != null && customContent.length() != 0) {
        try {
          JSONObject json = new JSONObject(customContent);
          if (!json.isNull("push_type")) {
            String type = json.getString("push_type");
            switch (type) {
              case "url":
                String url = json.optString("url");

                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
              case "post":
                String postId = json.getString("post_guid");
                Intent newsContentIntent = new Intent(this, ArticleContentActivity.class);
                newsContentIntent.putExtra("post_guid", postId);
                startActivity(newsContentIntent);
                break;
              case "word":
                EventBusUtils.sendEvent(new Event<>(EventCode.TO_NEW_PAGE));
                break;
              default:
                break;
            }
            finish();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void setupPushNotificationBuilder(Context context) {
    XGBasicPushNotificationBuilder builder = new XGBasicPushNotificationBuilder();
    XGPushManager.setPushNotificationBuilder(context, 1, builder);
  }

  /**
   * When the installed package yields an empty channel, the code falls back to official, and that
   * value is passed to analytics as the channel name.
   */
  private void initServices() {
    String channel = WalleChannelReader.getChannel(this);
    if (TextUtils.isEmpty(channel)) {
      channel = "official";
    }

    ZhugeSDK.getInstance().init(this, "YOUR_ZHUGE_APP_KEY", channel);
    ZXingLibrary.initDisplayOpinion(this);
    navController = Navigation.findNavController(this, R.id.nav_host_fragment);
  }

  /**
   * Installs a basic notification builder under id 1 and turns on vendor push channels. It then
   * binds the stored last-user guid as the push account when a user unique key is saved, or calls
   * registerPush without an account otherwise; both paths only log the outcome. The device token
   * read at the end is saved to preferences.
   */
  private void initPush() {
    XGPushConfig.enableDebug(this, true);

    setupPushNotificationBuilder(getApplicationContext());
    XGPushConfig.enableOtherPush(getApplicationContext(), true);
    if (TextUtils.isEmpty(PrefsHelper.getLastUserGuid())) {
      XGPushManager.delAccount(getApplicationContext(), PrefsHelper.getLastUserGuid());
    }
    if (!TextUtils.isEmpty(PrefsHelper.getUserUniqueKey())) {
      XGPushManager.bindAccount(getApplicationContext(), PrefsHelper.getLastUserGuid(),
          new XGIOperateCallback() {
            @Override public void onSuccess(Object data, int flag) {
              Log.e("XINGE", "注册成功：" + data);
            }

            @Override public void onFail(Object data, int errCode, String msg) {
              Log.e("XINGE", "注册失败：" + data + ";;;;" + msg);
            }
          });
    } else {
      XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
        @Override public void onSuccess(Object data, int flag) {
          Log.e("XINGE", "注册成功：" + data);
        }

        @Override public void onFail(Object data, int errCode, String msg) {
          Log.e("XINGE", "注册失败：" + data + ";;;;" + msg);
        }
      });
    }
    XGPushManager.setTag(this, "XINGE");
    PrefsHelper.saveDeviceToken(XGPushConfig.getToken(getApplicationContext()));
  }

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
  }

  /**
   * finish() in handlePushIntent does not stop the rest of onCreate, so initServices and initPush
   * still run when a notification has been routed.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launch_screen);

    handlePushIntent();
    initServices();
    initPush();
  }

  @Override public boolean onSupportNavigateUp() {
    return navController.navigateUp();
  }
}
