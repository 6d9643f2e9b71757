/*
 * Retrofit declarations for the wallet backend: coin price and asset lookups, wallet detail and
 * totals, transaction history, and posting a transaction log entry. Relative paths resolve against
 * the Retrofit instance's base URL. Two absolute blockchain.info URLs are used for broadcasting a
 * raw transaction and for fetching unspent outputs. Every method returns an RxJava Single.
 */
package com.soldebex.wallets.api;

import com.soldebex.wallets.dto.AddressBody;
import com.soldebex.wallets.dto.AddressRequestBody;
import com.soldebex.wallets.dto.BtcFeeDto;
import com.soldebex.wallets.dto.CoinAsset;
import com.soldebex.wallets.dto.CoinPriceDto;
import com.soldebex.wallets.dto.CoinSelectDto;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.TxAllRecordDto;
import com.soldebex.wallets.dto.TxLogRequest;
import com.soldebex.wallets.dto.TxRecordDto;
import com.soldebex.wallets.dto.UtxoDto;
import com.soldebex.wallets.dto.WalletAssetDto;
import com.soldebex.wallets.dto.WalletDetailDto;

import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WalletApi {

    /**
     * The symbol and amount both go in the path, with the amount passed as a string.
     */
    @GET("walletasset/{symbol}/{amount}")
    Single<Result<CoinPriceDto>> getCoinPrice(@Path("symbol") String symbol, @Path("amount") String amount);

    @GET("walletasset/byaddrsymbol/{address}/{symbol}")
    Single<Result<CoinAsset>> getCoinAsset(@Path("address") String address, @Path("symbol") String symbol);

    /**
     * The address list is sent as the JSON request body.
     */
    @POST("walletasset/symbol/all")
    Single<Result<CoinSelectDto>> getCoinSelectList(@Body ArrayList<AddressBody> accounts);

    @GET("btc/fees")
    Single<Result<BtcFeeDto>> getBtcFees();

    @POST("v2/walletasset/single")
    Single<Result<WalletDetailDto>> getWalletDetail(@Body AddressBody addressBody);

    @POST("v2/walletasset/all")
    Single<Result<WalletAssetDto>> getWalletAssets(@Body ArrayList<AddressBody> body);

    /**
     * This shares its body and result types with queryTransactions and differs only in path.
     */
    @POST("transactionlog/txall")
    Single<Result<TxAllRecordDto>> getAllTransactions(@Body AddressRequestBody body);

    @POST("transactionlog/txquery")
    Single<Result<TxAllRecordDto>> queryTransactions(@Body AddressRequestBody body);

    @GET("transactionlog/txquery/{txhash}")
    Single<Result<TxRecordDto>> getTransactionRecord(@Path("txhash") String txhash);

    /**
     * The raw Result type leaves the response payload untyped.
     */
    @POST("transactionlog")
    Single<Result> postTransactionLog(@Body TxLogRequest body);

    /**
     * This absolute URL bypasses the base URL. The raw transaction is sent in form field "tx", and
     * the reply is returned unparsed as a ResponseBody.
     */
    @FormUrlEncoded
    @POST("https://blockchain.info/pushtx")
    Single<ResponseBody> pushRawTransaction(@Field("tx") String rawTransaction);

    /**
     * 获取指定地址的utxo
     *
     * @param address 比特币地址
     * @return utxo数据
     */
    @GET("https://blockchain.info/unspent")
    Single<UtxoDto> getUtxos(@Query("active") String address);
}
