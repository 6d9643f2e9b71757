/*
 * Stores and reads app settings in the WALLET_SP SharedPreferences file through static setters and
 * getters: login session fields, asset-hiding flags, first-run and create-or-import flags,
 * language and market color. Every write calls commit, which writes to disk before returning.
 * saveLoginInfo and clearLoginInfo change the session fields as a group, and isLoggedIn reads only
 * the user_unique_key they write. The saved language also drives getLanguageCode and the default
 * market color, and LocaleHelper reads the same LANGUAGE key.
 */
package com.soldebex.wallets.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soldebex.wallets.App;
import com.soldebex.wallets.dto.LoginMessage;
import com.facebook.FacebookSdk;
import com.tencent.android.tpush.XGPushManager;

import java.util.Locale;

public class PrefsHelper {

    /**
     * Each call fetches the preferences from App, in the same file that LocaleHelper reads.
     */
    public static SharedPreferences getPrefs() {
        return App.getInstance().getSharedPreferences("WALLET_SP", Context.MODE_PRIVATE);
    }


    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static void saveLastUserName(String userName) {

        // commit blocks until the value is written and returns whether it succeeded; that result
        // is not used here.
        getPrefs().edit().putString("last_user_name", userName).commit();
    }

    public static void setCreateOrImportShown(boolean isShown) {

        getEditor().putBoolean("CreateOrImportShown", isShown).commit();
    }

    public static boolean saveLoginInfo(LoginMessage loginMessage) {

        // Each field gets its own editor and commit, so the four values reach disk one after
        // another.
        getPrefs().edit().putString("access_token", loginMessage.getAccess_token()).commit();
        String user_unique_key = loginMessage.getUser_unique_key();
        getPrefs().edit().putString("user_unique_key", user_unique_key).commit();
        getPrefs().edit().putString("expiration", loginMessage.getExpiration()).commit();
        getPrefs().edit().putString("last_user_guid", loginMessage.getUser_guid()).commit();
        // Then binds the user guid as the push account through XGPushManager, using the
        // application context from FacebookSdk; the method returns true whatever the commits
        // report.
        XGPushManager.bindAccount(FacebookSdk.getApplicationContext(), loginMessage.getUser_guid());
        return true;
    }

    public static void saveDeviceToken(String token) {
        getPrefs().edit().putString("device_token", token).commit();
    }

    public static void setWalletTabAssetHidden(boolean assetHidden) {
        getEditor().putBoolean("wallet_tab_asset_hide", assetHidden).commit();
    }

    public static void saveLanguage(String language) {
        getPrefs().edit().putString("LANGUAGE", language).commit();
    }

    public static void setFirstTimeIntoApp(boolean isFirst) {
        getEditor().putBoolean("FOR_THE_FIRST_TIME_INTO_THE_APP", isFirst).commit();
    }

    public static boolean isCreateOrImportShown() {
        return getPrefs().getBoolean("CreateOrImportShown", false);
    }

    public static void saveMarketColor(String color) {
        getPrefs().edit().putString("MARKET_COLOR", color).commit();
    }

    public static void setWalletDetailAssetHidden(boolean assetHidden) {
        getEditor().putBoolean("wallet_detail_asset_hide", assetHidden).commit();
    }

    public static boolean isWalletTabAssetHidden() {

        return getPrefs().getBoolean("wallet_tab_asset_hide", false);
    }

    public static void setCoinAssetHidden(boolean assetHidden) {
        getEditor().putBoolean("coin_asset_hide", assetHidden).commit();
    }

    public static boolean isWalletDetailAssetHidden() {
        return getPrefs().getBoolean("wallet_detail_asset_hide", false);
    }

    public static boolean isCoinAssetHidden() {
        return getPrefs().getBoolean("coin_asset_hide", false);
    }

    public static boolean isFirstTimeIntoApp() {
        return getPrefs().getBoolean("FOR_THE_FIRST_TIME_INTO_THE_APP", false);
    }

    public static void clearLoginInfo() {
        // Fields are set to empty strings rather than removed, so the getters return "" either
        // way; last_user_name is cleared here even though saveLoginInfo does not write it.
        getPrefs().edit().putString("access_token", "").commit();
        getPrefs().edit().putString("user_unique_key", "").commit();
        getPrefs().edit().putString("expiration", "").commit();
        getPrefs().edit().putString("last_user_guid", "").commit();
        getPrefs().edit().putString("last_user_name", "").commit();
    }

    public static String getLastUserName() {

        return getPrefs().getString("last_user_name", "");
    }

    public static String getUserUniqueKey() {

        return getPrefs().getString("user_unique_key", "");
    }

    public static String getLastUserGuid() {
        return getPrefs().getString("last_user_guid", "");
    }

    public static boolean isLoggedIn() {
        // 如果没有用户Id，则表示用户未登录

        String userUniqueKey = getUserUniqueKey();

        // Logged in means only that user_unique_key is non-empty; access_token and expiration are
        // not checked.
        return !TextUtils.isEmpty(userUniqueKey);
    }

    public static String getAccessToken() {
        return getPrefs().getString("access_token", "");
    }

    public static String getLanguage() {
        // With no saved value this falls back to the default Locale, which
        // LocaleHelper.applyLanguage may already have set to the saved language.
        return getPrefs().getString("LANGUAGE", Locale.getDefault().getLanguage());
    }

    public static String getLanguageCode() {

        // Maps zh to cn and returns every other code as stored, so en stays en and ja stays ja.
        switch (getLanguage()) {
            case "zh":

                return "cn";

            case "en":

                return "en";

            default:

                return getLanguage();
        }
    }

    public static String getMarketColor() {

        String color = getPrefs().getString("MARKET_COLOR", "");

        // When no color is set, it is picked from the language on first read and saved, so later
        // language changes no longer affect it; for any other language nothing is saved, "" is
        // returned and the choice is made again on each call.
        if (TextUtils.isEmpty(color)) {

            switch (getLanguage()) {
                case "zh":

                    color = "Red_up_and_green_down";
                    saveMarketColor(color);

                    break;
                case "en":

                    color = "Red_down_and_green_up";
                    saveMarketColor(color);

                    break;
                default:

            }
        }

        return color;
    }
}
