/*
 * Retrofit declarations for account endpoints: sign-up, login, password reset, user lookup,
 * username and password updates, and email captcha. Each call returns an RxJava Observable of
 * PhpResult. Login and reset carry a LoginMessage payload and user lookup carries a LoginUser. The
 * rest are left untyped.
 */
package com.soldebex.wallets.api;

import com.soldebex.wallets.dto.LoginMessage;
import com.soldebex.wallets.dto.LoginUser;
import com.soldebex.wallets.dto.PhpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Absolute URLs override the Retrofit base URL. The username update sends its value as a query
 * parameter on a PUT; the password update sends its values in the PUT's form body.
 */
public interface AccountApi {

    /**
     * Each map entry is sent as a form field, so the caller's keys must match the field names the
     * server expects.
     */
    @FormUrlEncoded
    @POST("https://api.newsapp.example/v1/account/signup/email")
    Observable<PhpResult> signUpByEmail(@FieldMap Map<String, String> fields);

    /**
     * 修改用户昵称
     */
    @PUT("https://api.newsapp.example/v1/users/{user_unique_key}/username")
    Observable<PhpResult> updateUsername(@Path("user_unique_key") String user_unique_key, @Query("new_username") String newUsername);

    /**
     * 修改用户密码
     */
    @FormUrlEncoded
    @PUT("https://api.newsapp.example/v1/users/{user_unique_key}/password")
    Observable<PhpResult> updatePassword(@Path("user_unique_key") String user_unique_key, @FieldMap Map<String, String> fields);

    /**
     * 重置用户密码
     */
    @FormUrlEncoded
    @POST("https://api.newsapp.example/v1/account/forgot_password/reset")
    Observable<PhpResult<LoginMessage>> resetPassword(@FieldMap Map<String, String> fields);

    /**
     * 获取用户信息
     */
    @GET("https://api.newsapp.example/v1/users/{user_guid}")
    Observable<PhpResult<LoginUser>> getUser(@Path("user_guid") String userGuid);

    /**
     * Login returns the same LoginMessage payload type as a password reset.
     */
    @FormUrlEncoded
    @POST("https://api.newsapp.example/v1/account/login")
    Observable<PhpResult<LoginMessage>> login(@FieldMap Map<String, String> fields);

    /**
     * A GET with both values in the query string. The response is an untyped PhpResult.
     */
    @GET("https://api.newsapp.example/v1/utilities/email_captcha")
    Observable<PhpResult> sendEmailCaptcha(@Query("email") String email, @Query("captcha_type") String captchaType);

}
