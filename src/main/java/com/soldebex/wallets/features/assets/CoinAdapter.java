package com.soldebex.wallets.features.assets;

import android.content.Context;

import com.c.a.a.a.c;
import com.c.a.a.a_2;
import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.WalletDetailDto;

import java.util.List;

/**
 * Binds one row per coin of the wallet detail.
 */
public class CoinAdapter extends a_2<WalletDetailDto.CoinDto> {
    public CoinAdapter(Context context, int layoutId, List<WalletDetailDto.CoinDto> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(c holder, WalletDetailDto.CoinDto item, int position) {
        final String symbol = item.getSymbol();
        holder.a(R.id.tv_name, symbol);
        holder.a(R.id.tv_balance, item.getCount());
        holder.a(R.id.tv_symbol, symbol);
        holder.a(R.id.tv_legal_tender, item.getUsd());
        int res;
        // Matching is case-sensitive, so any other symbol, including lower-case ones, gets the
        // ERC-20 icon. A null symbol throws here.
        switch (symbol) {
            case "ETH":
                res = R.drawable.ic_eth;
                break;
            case "BTC":
                res = R.drawable.ic_btc;
                break;
            default:
                res = R.drawable.ic_erc20;
        }
        holder.b(R.id.iv_left, res);
    }
}
