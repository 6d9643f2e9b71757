package com.soldebex.wallets;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soldebex.wallets.dto.LoginMessage;
import com.soldebex.wallets.util.PrefsHelper;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Account set-up and checks over HTTP, for jobs that start from a registered or logged-in user. */
public final class Accounts {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private static JsonObject send(Request.Builder request) throws IOException {
        try (Response r = HTTP.newCall(request.build()).execute()) {
            JsonObject o = new Gson().fromJson(r.body().string(), JsonObject.class);
            o.addProperty("status", r.code());
            return o;
        }
    }

    /** The last captcha the server mailed to this address, or null. */
    public static String outbox(String url, String email) throws IOException {
        JsonObject o = send(new Request.Builder().url(url + "_stub/outbox?email=" + email));
        return o.has("data") ? o.getAsJsonObject("data").get("code").getAsString() : null;
    }

    public static void signUp(String url, String email, String username, String password) throws IOException {
        send(new Request.Builder().url(url + "v1/utilities/email_captcha?captcha_type=signup&email=" + email));
        send(new Request.Builder().url(url + "v1/account/signup/email").post(new FormBody.Builder()
                .add("email", email).add("username", username).add("password", password)
                .add("verification_captcha_word", outbox(url, email)).build()));
    }

    /** The login reply: data on success, errors and an error status on refusal. */
    public static JsonObject login(String url, String email, String password) throws IOException {
        return send(new Request.Builder().url(url + "v1/account/login").post(new FormBody.Builder()
                .add("client_id", "YOUR_CLIENT_ID").add("client_secret", "YOUR_CLIENT_SECRET")
                .add("username", email).add("password", password).add("grant_type", "password").build()));
    }

    /** Collects a post for the user holding this access token. */
    public static void bookmark(String url, String token, String postGuid) throws IOException {
        send(new Request.Builder().url(url + "v1/entities/" + postGuid + "/bookmarks")
                .header("Authorization", "Bearer " + token).post(new FormBody.Builder().build()));
    }

    /** Signs up and saves the login as the app does after its login screen. */
    public static LoginMessage loggedIn(String url, String email, String username, String password) throws IOException {
        signUp(url, email, username, password);
        LoginMessage m = new Gson().fromJson(login(url, email, password).get("data"), LoginMessage.class);
        PrefsHelper.saveLoginInfo(m);
        return m;
    }
}
