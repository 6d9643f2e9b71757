/*
 * Renders the last create/import row of the wallet list. When its button is tapped, it opens
 * wallet creation, unless the shared list already holds the maximum number of wallets.
 */
package com.soldebex.wallets.features.home;

import android.view.View;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.create.CreateOrImportWalletActivity;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.vo.WalletVo;

import java.util.List;

public class WalletFooterDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<WalletVo> {
  /**
   * This is the same list the adapter displays, so it includes the footer entry itself.
   */
  private final List<WalletVo> wallets;

  public WalletFooterDelegate(final List<WalletVo> wallets) {
    this.wallets = wallets;
  }

  @Override public int getItemViewLayoutId() {
    return R.layout.item_wallet_list_footer;
  }

  @Override public boolean isForViewType(final WalletVo item, final int position) {
    return item.isFooter();
  }

  @Override public void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, final WalletVo walletVo, final int position) {
    holder.getView(R.id.iv_create_import).setOnClickListener(v -> onCreateClick(v));
  }

  private void onCreateClick(final View v) {
    final int max_wallets = 10;
    // 列表中还包含底部的创建/导入项
    final int create_position = max_wallets + 1;
    // Ten wallets plus the footer give a size of 11, which reaches create_position and shows the
    // toast. Nine wallets give a size of 10, which passes. A null list never blocks creation.
    if (wallets != null && wallets.size() >= create_position) {
      ToastUtils.showToast(v.getContext(), "No more than " + max_wallets + " wallets");
      return;
    }

    CreateOrImportWalletActivity.start(v.getContext());
  }
}
