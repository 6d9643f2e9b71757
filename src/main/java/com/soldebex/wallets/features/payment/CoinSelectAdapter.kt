/*
 * Binds each coin in the send list to a row that shows an icon and the coin's symbol.
 */
package com.soldebex.wallets.features.payment

import android.content.Context
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import com.soldebex.wallets.R
import com.soldebex.wallets.dto.CoinSelectDto.Coin

class CoinSelectAdapter(context: Context, layoutId: Int, datas: List<Coin>) : CommonAdapter<Coin>(context, layoutId, datas){

    override fun convert(holder: ViewHolder, vo: Coin, position: Int) {
        // Only BTC and ETH have their own icons, so any other symbol, such as a token, gets the
        // ERC20 icon.
        val icon = when (vo.symbol) {
            "BTC" -> R.drawable.ic_btc
            "ETH" -> R.drawable.ic_eth
            else -> R.drawable.ic_erc20
        }
        holder.setImageResource(R.id.ivLogo, icon)
        holder.setText(R.id.tvSymbol, vo.symbol)
    }
}
