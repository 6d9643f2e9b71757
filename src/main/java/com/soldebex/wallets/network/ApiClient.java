package com.soldebex.wallets.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.soldebex.wallets.util.PrefsHelper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API interfaces on one Retrofit. WalletApi's relative paths go to the wallet backend.
 * When the system property "api.base.url" is set (for example http://localhost:8080/), every request,
 * the absolute news, version and blockchain.info URLs included, goes to that server instead,
 * keeping its path and query.
 */
public class ApiClient {

    public static final String BASE_URL = "https://api.wallet.example/";

    private static ApiClient instance;

    private final Retrofit retrofit;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder().header("Accept-Language", PrefsHelper.getLanguageCode());
            String token = PrefsHelper.getAccessToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", "Bearer " + token);
            }
            String server = System.getProperty("api.base.url");
            if (server != null) {
                HttpUrl to = HttpUrl.get(server);
                builder.url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build());
            }
            return chain.proceed(builder.build());
        }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
