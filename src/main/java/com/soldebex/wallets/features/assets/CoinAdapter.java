/*
 * Binds each coin entry of a wallet detail to one list row: the row shows the symbol twice, the
 * count as balance and the usd value, and picks an icon from the symbol.
 */
package com.soldebex.wallets.features.assets;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.WalletDetailDto;

import java.util.List;

public class CoinAdapter extends CommonAdapter<WalletDetailDto.CoinDto> {
    public CoinAdapter(Context context, int layoutId, List<WalletDetailDto.CoinDto> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, WalletDetailDto.CoinDto item, int position) {
        final String symbol = item.getSymbol();
        holder.setText(R.id.tv_name, symbol);
        holder.setText(R.id.tv_balance, item.getCount());
        holder.setText(R.id.tv_symbol, symbol);
        holder.setText(R.id.tv_legal_tender, item.getUsd());
        int res;
        // Matching is exact and case-sensitive: "ETH" and "BTC" get their own icons, while any
        // other symbol, including "eth", falls to the generic token icon.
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
        holder.setImageResource(R.id.iv_left, res);
    }
}
