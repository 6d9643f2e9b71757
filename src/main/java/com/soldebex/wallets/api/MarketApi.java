/*
 * Retrofit declarations for read-only market data: world and per-coin area indices,
 * recommendations, price trends, bulletins, transaction premiums, fund flow, exchange rankings and
 * an exponential index. Every method is a GET to an absolute v2 digiccy URL. Each returns an
 * Observable of Result wrapping either a list or a single object.
 */
package com.soldebex.wallets.api;

import com.soldebex.wallets.dto.Announcement;
import com.soldebex.wallets.dto.Coin;
import com.soldebex.wallets.dto.Ddci;
import com.soldebex.wallets.dto.DdciDetail;
import com.soldebex.wallets.dto.DigiccyRecommend;
import com.soldebex.wallets.dto.ExchangeRanking;
import com.soldebex.wallets.dto.MoneyFlow;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.TransactionPremium;
import com.soldebex.wallets.dto.Trend;
import com.soldebex.wallets.dto.WordIndex;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MarketApi {

    /**
     * This endpoint takes no parameters.
     */
    @GET("https://api.newsapp.example/v2/digiccy/world_index/list")
    Observable<Result<List<WordIndex>>> getWorldIndex();

    /**
     * The offset is sent as a string query parameter for paging.
     */
    @GET("https://api.newsapp.example/v2/digiccy/recommend/list")
    Observable<Result<List<DigiccyRecommend>>> getRecommendList(@Query("offset") String offset);

    /**
     * The exchange key and pair key are both path segments, and their order matters.
     */
    @GET("https://api.newsapp.example/v2/digiccy/trend/{exch_key}/{pair_key}")
    Observable<Result<List<Trend>>> getTrend(@Path("exch_key") String exchKey, @Path("pair_key") String pairKey);

    /**
     * Bulletin filters and paging are passed through unchanged from the caller's map.
     */
    @GET("https://api.newsapp.example/v2/digiccy/bulletin/list")
    Observable<Result<List<Announcement>>> getBulletins(@QueryMap Map<String, String> query);

    @GET("https://api.newsapp.example/v2/digiccy/transaction_premium")
    Observable<Result<List<TransactionPremium>>> getTransactionPremium();

    /**
     * The per-coin area index is decoded into the same WordIndex type as the world index.
     */
    @GET("https://api.newsapp.example/v2/digiccy/coin/{coin_show}/area_index/list")
    Observable<Result<List<WordIndex>>> getAreaIndex(@Path("coin_show") String coinShow);

    /**
     * Fund-flow query keys come entirely from the caller.
     */
    @GET("https://api.newsapp.example/v2/digiccy/fund_flow")
    Observable<Result<List<MoneyFlow>>> getFundFlow(@QueryMap Map<String, String> params);

    @GET("https://api.newsapp.example/v2/digiccy/exponential/intro")
    Observable<Result<DdciDetail>> getExponentialIntro();

    @GET("https://api.newsapp.example/v2/digiccy/mkt_exchange")
    Observable<Result<List<Coin>>> getMarketExchange(@Query("coin_show") String coinShow);

    @GET("https://api.newsapp.example/v2/digiccy/exchange_top")
    Observable<Result<List<ExchangeRanking>>> getExchangeRanking(@QueryMap Map<String, String> params);

    /**
     * This method and getExponentialTrend call the same URL with the same parameter but decode the
     * body differently. This one expects a single Ddci object.
     */
    @GET("https://api.newsapp.example/v2/digiccy/exponential")
    Observable<Result<Ddci>> getExponential(@Query("exponent_show") String exponentShow);

    /**
     * This method expects a list of Trend, so callers must choose the method whose type matches
     * the body returned.
     */
    @GET("https://api.newsapp.example/v2/digiccy/exponential")
    Observable<Result<List<Trend>>> getExponentialTrend(@Query("exponent_show") String exponentShow);

    /**
     * A single bulletin is decoded into the same Announcement type as the list items.
     */
    @GET("https://api.newsapp.example/v2/digiccy/bulletin/{bulletin_id}")
    Observable<Result<Announcement>> getBulletin(@Path("bulletin_id") String bulletinId);
}
