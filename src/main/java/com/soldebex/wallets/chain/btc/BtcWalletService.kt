/*
 * Builds, signs and broadcasts Bitcoin transfers, and recovers wallets from a mnemonic, running
 * the work as RxJava Singles on the io scheduler. A transfer goes from the UTXO fetch through two
 * signing passes to the push call. The sign and push results are then zipped into one TxResult.
 * The signing Single is cached so both sides of the zip share one fetch and one signing.
 */
package com.soldebex.wallets.chain.btc

import com.soldebex.walletcore.wallet.Identity
import com.soldebex.walletcore.wallet.Wallet
import com.soldebex.walletcore.wallet.WalletManager
import com.soldebex.walletcore.wallet.transaction.BitcoinTransaction
import com.soldebex.walletcore.wallet.transaction.BitcoinTransaction.UTXO
import com.soldebex.walletcore.foundation.utils.NumericUtil
import com.soldebex.wallets.api.WalletApi
import com.soldebex.wallets.chain.TxResult
import com.soldebex.wallets.exceptions.ERROR_CODE_PUSH_TX
import com.soldebex.wallets.exceptions.ERROR_CODE_SIGN
import com.soldebex.wallets.exceptions.TxException
import com.soldebex.wallets.network.ApiClient
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

object BtcWalletService {
    /**
     * Runs recoverWallet on the io scheduler, so any exception it throws reaches the subscriber as
     * an error.
     */
    fun recoverWalletAsync(mnemonic: String, password: String): Single<Wallet> {
        return Single.fromCallable {
            recoverWallet(mnemonic, password)
        }.subscribeOn(Schedulers.io())
    }


    /**
     * Nothing runs until the returned Single is subscribed. The fee paid is the signed size in
     * bytes times feeRate.
     */
    fun buildAndBroadcast(password: String, fromAddress: String, toAddress: String, amount: Long, feeRate: Long): Single<TxResult> {
        val signResultSingle = ApiClient.getInstance().createService(WalletApi::class.java)
                .getUtxos(fromAddress)
                .map<BtcSignedResult> { result ->
                    val wallet: Wallet = WalletManager.findWalletByAddress("BITCOIN", fromAddress)
                    // Every unspent output of fromAddress is offered to the transaction, each
                    // tagged with fromAddress and the path "0/0".
                    val utxos = ArrayList<UTXO>()

                    for (bean in result.unspent_outputs) {
                        utxos.add(UTXO(
                                bean.tx_hash_big_endian,
                                bean.tx_output_n,
                                bean.value, fromAddress, bean.script, "0/0"))
                    }
                    //创建transaction
                    val transaction = BitcoinTransaction(toAddress, 0, amount, 10000, utxos)
                    //签名
                    val sizingResult = transaction.signTransaction("", password, wallet)
                    //calc size and fee
                    val byteSize = NumericUtil.hexToBytes(sizingResult.signedTx).size
                    // The first signing only measures size: a 225-byte signed transaction at
                    // feeRate 20 gives a fee of 4500.
                    val needFee = byteSize * feeRate
                    transaction.fee = needFee
                    // Signing again makes the pushed transaction carry the fee just set; the first
                    // signed hex is dropped.
                    val signResult = transaction.signTransaction("", password, wallet)

                    BtcSignedResult(signResult.txHash, signResult.signedTx, transaction.fee)
                }
                // Cached: the push and the returned hash and fee share one fetch and signing.
                .cache()

        // Subscribing here reuses the cached sign result, so the pushed hex is the one whose hash
        // is returned.
        val pushResultSingle = signResultSingle.flatMap { result ->
            ApiClient.getInstance().createService(WalletApi::class.java).pushRawTransaction(result.signedTx)
        }.map { okhttp3ResponseBody ->
            val string = okhttp3ResponseBody.string()
            // Any response body without the literal text "Transaction Submitted" counts as a
            // rejected push.
            !string.isNullOrEmpty() && string.contains("Transaction Submitted")
        }

        // Both checks run only after the push has answered. An empty hash raises ERROR_CODE_SIGN
        // before a rejected push is reported.
        return signResultSingle.zipWith(pushResultSingle, BiFunction { signed, accepted ->
            if (signed.txHash.isNullOrEmpty()) throw TxException(ERROR_CODE_SIGN)
            if (!accepted) throw TxException(ERROR_CODE_PUSH_TX)
            TxResult(signed.txHash, signed.fee)
        }).subscribeOn(Schedulers.io())
    }

    fun recoverWallet(mnemonic: String, password: String): Wallet {
        val identity = Identity.recoverIdentity(mnemonic, "", password, "", "MAINNET", "NONE")
        // Returns the first wallet of the recovered identity; an empty wallet list throws instead
        // of returning null.
        return identity.wallets[0]
    }

}
