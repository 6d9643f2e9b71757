/*
 * Lets the user enter an amount and choose a token for the address passed in, then returns both to
 * the caller as RESULT_OK with "amount" and "token" extras. On start it fetches the address's
 * coins from WalletApi, hiding the form behind a progress bar until the request ends. The coin
 * picker works only after a successful load. Otherwise "ETH" is returned as the token.
 */
package com.soldebex.wallets.features.receipt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.WalletApi;
import com.soldebex.wallets.dto.AddressBody;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.WalletDetailDto;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.vo.SelectCoinVo;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReceiptSetAmountActivity extends BaseActivity {

  @BindView(R.id.et_amount)
  EditText mEtAmount;
  @BindView(R.id.tv_symbol)
  TextView mTvSymbol;
  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;
  @BindView(R.id.tv_confirm)
  TextView mTvConfirm;
  @BindView(R.id.cl_content)
  ConstraintLayout mClContent;

  private String address;
  /**
   * Null until a load succeeds with code 0, so a failed or rejected request leaves the picker
   * unavailable.
   */
  private List<SelectCoinVo> coins;
  private CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Returned as the token when the user never opens the picker.
   */
  private String selectedSymbol = "ETH";

  public static void startForResult(Activity activity, String address, int requestCode) {
    Intent intent = new Intent(activity, ReceiptSetAmountActivity.class);
    intent.putExtra("address", address);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitleText("Setting");
    Intent intent = getIntent();
    // Without an intent or an address, no request is made, coins stays null and selectCoin only
    // shows a toast.
    if (intent == null) {
      return;
    }
    address = intent.getStringExtra("address");
    if (TextUtils.isEmpty(address)) {
      return;
    }
    loadCoins();
  }

  /** The coins the address holds, for the token picker; the form shows once they have loaded. */
  private void loadCoins() {
    mProgressBar.setVisibility(View.VISIBLE);
    mClContent.setVisibility(View.GONE);
    // doFinally runs after success or error, so the form is shown whenever the request ends. It is
    // chained before subscribe, so it runs after the result callback.
    disposables.add(ApiClient.getInstance().createService(WalletApi.class)
        .getWalletDetail(new AddressBody(address, ""))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(this::showContent)
        .subscribe(this::onCoinsLoaded, error -> Logger.e(error, error.getMessage())));
  }

  private void onCoinsLoaded(Result<WalletDetailDto> result) {
    // A non-zero code leaves coins as it was, null on first load.
    if (result.code != 0) return;
    coins = new ArrayList<>();
    // The server's list order becomes the picker's row order, which onItemClick relies on to map
    // positions.
    for (WalletDetailDto.CoinDto coin : result.getData().getList()) {
      coins.add(coin.transform());
    }
  }

  private void showContent() {
    mProgressBar.setVisibility(View.GONE);
    mClContent.setVisibility(View.VISIBLE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_receipt_set_amount;
  }

  @Override
  public void onDestroy() {
    // Cancels a coin load still running, before the views are unbound, since its doFinally still
    // shows the form.
    disposables.clear();
    super.onDestroy();
  }

  @OnClick(R.id.tv_confirm)
  void confirm() {
    // The raw text is returned without parsing, so the caller receives exactly what was typed.
    String amount = mEtAmount.getText().toString();
    Intent intent = new Intent();
    intent.putExtra("amount", amount);
    intent.putExtra("token", selectedSymbol);
    // ReceiptActivity reads both extras under its request code and redraws its QR code.
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnTextChanged(value = R.id.et_amount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void onAmountChanged() {
    String amount = mEtAmount.getText().toString();
    // Any non-empty text enables confirm, for example "0" or ".".
    mTvConfirm.setEnabled(amount.length() > 0);
  }

  @OnClick(R.id.tv_symbol)
  public void selectCoin() {
    // Covers both a load not yet finished or failed and a server list with no coins.
    if (coins == null || coins.isEmpty()) {
      ToastUtils.showToast(this, "Please try again");
      return;
    }
    final BottomSheetDialog dialog = new BottomSheetDialog(this);
    View view = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
    view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissDialog(dialog, v));
    TextView title = view.findViewById(R.id.tv_title);
    title.setText(getString(R.string.select_coins));
    RecyclerView rvWallets = view.findViewById(R.id.rv_wallets);
    rvWallets.setLayoutManager(new LinearLayoutManager(this));
    CommonAdapter<SelectCoinVo> adapter =
        new CommonAdapter<SelectCoinVo>(
            this,
            R.layout.item_select_wallet,
            coins
        ) {
          @Override
          protected void convert(ViewHolder holder, SelectCoinVo coinVo, int position) {
            TextView textView = holder.getView(R.id.tv_content);
            textView.setText(coinVo.getSymbol());
            textView.setSelected(coinVo.isSelected());
            holder.setVisible(R.id.iv_selected, coinVo.isSelected());
          }
        };
    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        SelectCoinVo coinVo = coins.get(position);
        // Clears every flag so only the tapped coin shows as selected when the sheet reopens.
        for (SelectCoinVo w : coins) {
          w.setSelected(false);
        }
        coinVo.setSelected(true);
        // The chosen symbol is both shown on screen and returned by confirm.
        selectedSymbol = coinVo.getSymbol();
        mTvSymbol.setText(selectedSymbol);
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
}
