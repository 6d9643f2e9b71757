package com.soldebex.wallets.features.home;

import com.soldebex.wallets.R;
import com.soldebex.wallets.vo.WalletVo;

public class WalletItemDelegate implements com.c.a.a.a.a<WalletVo> {
  @Override public int a() {
    return R.layout.item_wallet_list;
  }

  /**
   * Claims every non-footer item, so together with WalletFooterDelegate each item matches exactly
   * one delegate.
   */
  @Override public boolean a(final WalletVo item, final int position) {
    return !item.isFooter();
  }

  @Override public void a(final com.c.a.a.a.c holder, final WalletVo walletVo, final int position) {
    if (walletVo == null) {
      return;
    }

    String walletName = walletVo.getWalletName();
    String btc = walletVo.getBtc();

    holder.a(R.id.tv_wallet_name, walletName);
    // Each row shows only the BTC figure. USD and CNY are not shown here.
    holder.a(R.id.tv_wallet_balance, btc);
  }
}
