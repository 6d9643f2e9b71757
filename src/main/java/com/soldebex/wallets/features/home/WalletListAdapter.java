/*
 * Builds the wallet list adapter from two delegates over one list. Wallet rows use view type 1 and
 * the create/import footer uses type 2.
 */
package com.soldebex.wallets.features.home;

import android.content.Context;

import com.soldebex.wallets.vo.WalletVo;

import java.util.List;

public class WalletListAdapter extends com.zhy.adapter.recyclerview.MultiItemTypeAdapter<WalletVo> {
  public WalletListAdapter(final Context context, final List<WalletVo> wallets) {
    super(context, wallets);
    // 1: 钱包项, 2: 底部创建/导入项
    addItemViewDelegate(1, new WalletItemDelegate());
    // The footer delegate receives the same list, so its limit check counts the displayed entries.
    addItemViewDelegate(2, new WalletFooterDelegate(wallets));
  }
}
