/*
 * Shows a receive screen: it picks a wallet, turns its address into a payment string, draws that
 * string as a QR code and lets the user copy the address. Opened with only a symbol, it loads the
 * named wallets and preselects the first unlocked one. Opened with an address, it looks up that
 * one wallet and turns off switching. The set-amount screen returns an amount and token under
 * request 10010. refreshQrCode rebuilds the name, address and code from selectedWallet, symbol,
 * amount and token. Pending loads are held in disposables and cleared in onDestroy.
 */
package com.soldebex.wallets.features.receipt;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.chain.eth.AddressUtils;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.QrCodeGenerator;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.vo.SelectWalletVo;
import com.orhanobut.logger.Logger;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ReceiptActivity extends BaseActivity {

  @BindView(R.id.tv_wallet_name)
  TextView mTvWalletName;
  @BindView(R.id.tv_address)
  TextView mTvAddress;
  @BindView(R.id.iv_qr_code)
  ImageView mIvQrCode;

  /**
   * Set only by the set-amount result. Both amount and token must be non-empty before they are
   * appended to the payment URI.
   */
  private String amount;
  private String token;
  private String symbol;
  /**
   * Starts as the intent extra, then refreshQrCode overwrites it with the selected wallet's
   * address, or its BTC address for BTC. copyAddress therefore copies what the screen shows.
   */
  private String address;
  private WalletRepository walletRepository = new WalletRepository();
  private SelectWalletVo selectedWallet;
  /**
   * Null until loadWallets delivers. It stays null on the fixed-address path and when no symbol
   * was given, and selectWallet relies on that.
   */
  private List<SelectWalletVo> walletList;
  private ClipboardManager clipboardManager;


  private CompositeDisposable disposables = new CompositeDisposable();

  public static void startWithSymbol(Context context, String symbol) {
    Intent intent = new Intent(context, ReceiptActivity.class);
    intent.putExtra("symbol", symbol);
    context.startActivity(intent);
  }

  public static void startWithAddress(Context context, String address, String symbol) {
    Intent intent = new Intent(context, ReceiptActivity.class);
    intent.putExtra("address", address);
    intent.putExtra("symbol", symbol);
    context.startActivity(intent);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitleText(getString(R.string.receive));
    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

    symbol = getIntent().getStringExtra("symbol");
    address = getIntent().getStringExtra("address");
    // With no symbol, no wallet is loaded and selectedWallet stays null, so no code is drawn. This
    // also keeps refreshQrCode from using a null symbol.
    if (TextUtils.isEmpty(symbol)) {

    } else if (!TextUtils.isEmpty(address)) {
      // A fixed address was passed in, so the wallet cannot be switched
      mTvWalletName.setClickable(false);
      mTvWalletName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      loadWalletForAddress();
    } else {
      loadWallets();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_receipt;
  }

  @Override
  public void onDestroy() {
    // Cancels a wallet lookup or list load still running, so it can't touch this screen later.
    disposables.clear();
    super.onDestroy();
  }

  @OnClick({R.id.iv_qr_code, R.id.tv_address, R.id.tv_copy_address})
  public void copyAddress() {
    // Before a wallet has loaded, address may still be empty, and a tap then does nothing.
    if (!TextUtils.isEmpty(address)) {
      ClipData clipData = ClipData.newPlainText("ReceiptAddress", address);
      clipboardManager.setPrimaryClip(clipData);
      ToastUtils.showToast(ReceiptActivity.this, R.string.copied, true);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 10010, the set-amount screen, is handled. Its result always carries amount and
    // token, and refreshQrCode folds them into the code.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 10010:
        amount = data.getStringExtra("amount");
        token = data.getStringExtra("token");
        refreshQrCode();
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.tv_wallet_name)
  public void selectWallet() {
    // A loaded but empty list still passes this check and opens the sheet with no rows.
    if (walletList == null) {
      ToastUtils.showToast(this, R.string.create_or_import_a_wallet);
      return;
    }
    final BottomSheetDialog dialog = new BottomSheetDialog(this);
    View view = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
    view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissDialog(dialog, v));
    TextView title = view.findViewById(R.id.tv_title);
    title.setText(getString(R.string.select_wallet));
    RecyclerView rvWallets = view.findViewById(R.id.rv_wallets);
    rvWallets.setLayoutManager(new LinearLayoutManager(this));
    // The adapter shares walletList, so the selected flags set in onItemClick show the next time
    // the sheet opens.
    CommonAdapter<SelectWalletVo> adapter =
        new CommonAdapter<SelectWalletVo>(
            this,
            R.layout.item_select_wallet,
            walletList
        ) {
          @Override
          protected void convert(ViewHolder holder, SelectWalletVo selectWalletVo, int position) {
            TextView textView = holder.getView(R.id.tv_content);
            textView.setText(selectWalletVo.getName());
            textView.setSelected(selectWalletVo.isSelected());
            textView.setEnabled(!selectWalletVo.isLocked());
            holder.setVisible(R.id.iv_selected, selectWalletVo.isSelected());
            holder.setVisible(R.id.tv_locked, selectWalletVo.isLocked());
          }
        };
    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        SelectWalletVo selectWalletVo = walletList.get(position);
        // A locked wallet keeps the current selection unchanged and leaves the sheet open.
        if (selectWalletVo.isLocked()) {
          ToastUtils.showToast(ReceiptActivity.this, selectWalletVo.getName() + "is locked");
          return;
        }
        // Clears every flag first, so exactly one row is marked selected.
        for (SelectWalletVo w : walletList) {
          w.setSelected(false);
        }
        selectWalletVo.setSelected(true);
        selectedWallet = selectWalletVo;
        refreshQrCode();
        dialog.dismiss();
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });
    rvWallets.setAdapter(adapter);
    dialog.setContentView(view);
    dialog.show();
  }

  private static void dismissDialog(BottomSheetDialog dialog, View v) {
    dialog.dismiss();
  }

  @OnClick(R.id.tv_set_amount)
  void setAmount() {
    ReceiptSetAmountActivity.startForResult(ReceiptActivity.this, address, 10010);
  }

  private void loadWalletForAddress() {
    // The repository lookup runs on the io scheduler and the result is applied on the main thread.
    // A null result makes fromCallable signal an error, which is only printed, so the screen stays
    // empty.
    Disposable disposable = Single.fromCallable(() -> queryWallet())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            wallet -> onWalletLoaded(wallet),
            error -> error.printStackTrace()
        );
    disposables.add(disposable);
  }

  private void loadWallets() {
    // The symbol test is case-sensitive, so only "BTC" exactly uses the query for wallets with a
    // BTC address.
    Single<List<WalletEntity>> walletsSingle =
        symbol.equals("BTC")
            ? walletRepository.getNamedWalletsWithBtcAddress()
            : walletRepository.getNamedWallets();

    // No subscribeOn is set here, so the query runs wherever the repository's Single runs. Only
    // onWalletsLoaded is moved to the main thread.
    Disposable disposable = walletsSingle
        .map(walletList -> toSelectWalletVos(walletList))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            wallets -> onWalletsLoaded(wallets),
            error -> logError(error)
        );
    disposables.add(disposable);
  }

  private void refreshQrCode() {
    // Nothing is drawn until a wallet is selected, either by a load or from the sheet.
    if (selectedWallet == null) {
      return;
    }
    String name = selectedWallet.getName();
    address = selectedWallet.getAddress();
    String content;
    // For BTC the content is just the prefix plus the BTC address, for example "bitcoin:abc".
    // Amount and token are ignored on this path.
    if (symbol.equals("BTC")) {
      address = selectedWallet.getBtcAddress();
      content = "bitcoin:" + address;
    } else {
      address = selectedWallet.getAddress();
      content = AddressUtils.toUriString(address);
      if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(token)) {
        // Append the requested amount and token to the payment URI
        try {
          // The query is appended to the scheme-specific part and the URI is rebuilt. For example,
          // content "s:x" with amount "1.5" and token "ETH" becomes "s:x?amount=1.5&token=ETH". On
          // a syntax error the plain URI is kept.
          URI uri = new URI(content);
          String scheme = uri.getScheme();
          String ssp = uri.getSchemeSpecificPart();
          ssp = ssp + "?amount=" + amount + "&token=" + token;
          content = new URI(scheme, ssp, null).toString();
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }
      }
    }
    mTvWalletName.setText(name);
    mTvAddress.setText(address);
    // The bitmap side is half the screen width, so a 1080 px wide screen gives a 540 px code.
    Bitmap qrCode = QrCodeGenerator.createQrCode(content, DisplayUtil.screenWidthPx / 2);
    mIvQrCode.setImageBitmap(qrCode);
  }

  private WalletEntity queryWallet() {
    return walletRepository.getWalletByAddress(address);
  }

  private void onWalletLoaded(WalletEntity wallet) {
    String name = wallet.getName();
    String btcAddress = wallet.getBtcAddress();
    // Uses the address passed in rather than the entity's, together with the entity's BTC address.
    selectedWallet = new SelectWalletVo(name, address);
    selectedWallet.setBtcAddress(btcAddress);
    refreshQrCode();
  }

  private static void logError(Throwable error) {
    Logger.e(error, error.getMessage());
  }

  private void onWalletsLoaded(List<SelectWalletVo> walletVos) {
    walletList = walletVos;
    // An empty list leaves selectedWallet null, so no code is drawn.
    if (walletList.isEmpty()) {
      return;
    }
    // Preselect the first wallet that is not locked
    for (SelectWalletVo vo : walletList) {
      // If every wallet is locked, nothing is selected and refreshQrCode returns without drawing.
      if (!vo.isLocked()) {
        vo.setSelected(true);
        selectedWallet = vo;
        break;
      }
    }
    refreshQrCode();
  }

  /**
   * Keeps the repository order, which decides which wallet is preselected and which row index maps
   * to which wallet.
   */
  private static List<SelectWalletVo> toSelectWalletVos(List<WalletEntity> wallets) {
    List<SelectWalletVo> list = new ArrayList<>();
    for (WalletEntity wallet : wallets) {
      String name = wallet.getName();
      String address = wallet.getAddress();
      String btcAddress = wallet.getBtcAddress();
      SelectWalletVo vo = new SelectWalletVo(name, address);
      vo.setBtcAddress(btcAddress);
      list.add(vo);
    }
    return list;
  }
}
