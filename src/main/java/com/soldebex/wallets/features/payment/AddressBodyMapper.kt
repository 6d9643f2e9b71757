/*
 * Turns stored wallets into address bodies and sends them in a single request for the coin list
 * used when choosing a coin to send.
 */
package com.soldebex.wallets.features.payment

import com.soldebex.wallets.api.WalletApi
import com.soldebex.wallets.dto.AddressBody
import com.soldebex.wallets.dto.CoinSelectDto
import com.soldebex.wallets.dto.Result
import com.soldebex.wallets.network.ApiClient
import com.soldebex.wallets.persistence.WalletEntity
import io.reactivex.Single

internal object AddressBodyMapper {

    fun mapWalletsToBodies(wallets: List<WalletEntity>): Single<Result<CoinSelectDto>> {
        val bodies = arrayListOf<AddressBody>()
        for (wallet in wallets) {
            // A wallet without a BTC address is sent with an empty string instead of null.
            val btcAddress = wallet.btcAddress ?: ""
            bodies.add(AddressBody(wallet.address, btcAddress))
        }
        return ApiClient.getInstance().createService(WalletApi::class.java).getCoinSelectList(bodies)
    }
}
