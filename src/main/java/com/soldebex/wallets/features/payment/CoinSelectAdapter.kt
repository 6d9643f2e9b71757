package com.soldebex.wallets.features.payment

import android.content.Context
import com.c.a.a.a.c
import com.c.a.a.a_2
import com.soldebex.wallets.R
import com.soldebex.wallets.dto.CoinSelectDto.Coin

class CoinSelectAdapter(context: Context, layoutId: Int, datas: List<Coin>) : a_2<Coin>(context, layoutId, datas){

    override fun a(holder: c, vo: Coin, position: Int) {
        // Symbols are matched exactly and case-sensitively. Any symbol other than BTC or ETH gets
        // the ERC20 icon.
        val icon = when (vo.symbol) {
            "BTC" -> R.drawable.ic_btc
            "ETH" -> R.drawable.ic_eth
            else -> R.drawable.ic_erc20
        }
        holder.b(R.id.ivLogo, icon)
        holder.a(R.id.tvSymbol, vo.symbol)
    }
}
