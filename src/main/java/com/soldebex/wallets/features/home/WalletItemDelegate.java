/*
 * Binds a non-footer wallet entry to the wallet row layout, showing its name and BTC balance.
 * Footer entries are left to the footer delegate.
 */
package com.soldebex.wallets.features.home;

import com.soldebex.wallets.R;
import com.soldebex.wallets.vo.WalletVo;

public class WalletItemDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<WalletVo> {
  @Override public int getItemViewLayoutId() {
    return R.layout.item_wallet_list;
  }

  @Override public boolean isForViewType(final WalletVo item, final int position) {
    return !item.isFooter();
  }

  @Override public void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, final WalletVo walletVo, final int position) {
    // A null entry returns early, so the recycled row keeps whatever text it showed before.
    if (walletVo == null) {
      return;
    }

    String walletName = walletVo.getWalletName();
    String btc = walletVo.getBtc();

    holder.setText(R.id.tv_wallet_name, walletName);
    holder.setText(R.id.tv_wallet_balance, btc);
  }
}
