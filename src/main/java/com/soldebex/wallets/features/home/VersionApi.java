/*
 * Declares a Retrofit endpoint that fetches app update information as an RxJava Observable wrapped
 * in a Result.
 */
package com.soldebex.wallets.features.home;

import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.UpdateInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface VersionApi {
  @GET("https://api.wallet.example/v1/utilities/new_version") Observable<Result<UpdateInfo>> checkNewVersion();
}
