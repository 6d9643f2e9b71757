/*
 * Checks that the user typed every word of the phrase back in order, then finishes creating the
 * wallet. Typed words arrive through onWordChanged from VerificationMnemonicAdapter and are kept
 * by position in inputs, which also sets the next-step button's style. When every position
 * matches, nextStep recovers a wallet from the phrase and password through BtcWalletService,
 * writes its address and a name onto the existing wallet record, and then, on the main thread,
 * opens WalletDetailActivity and closes the activity. loadData must run before any word change or
 * click, since both read mnemonicWords.
 */
package com.soldebex.wallets.features.create;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.walletcore.wallet.Wallet;
import com.soldebex.wallets.R;
import com.soldebex.wallets.chain.btc.BtcWalletService;
import com.soldebex.wallets.chain.eth.WalletInfo;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.features.assets.WalletDetailActivity;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.widget.GridDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VerificationMnemonicFragment extends BaseFragment implements VerificationMnemonicAdapter.OnWordChangedListener {
  @BindView(R.id.recyclerview)
  RecyclerView recyclerView;
  @BindView(R.id.tv_next_step)
  TextView nextStep;

  /**
   * Maps a zero-based cell position to the trimmed word typed there; empty cells have no entry, so
   * size() counts the filled cells.
   */
  private SparseArray<String> inputs = new SparseArray<>();

  private String mnemonic;
  private String password;
  private String[] mnemonicWords;
  private long walletId;
  private WalletRepository store;

  private Disposable disposable;

  @Override
  public int getLayoutId() {
    final FragmentActivity activity = getActivity();
    // The activity is checked for null before the secure flag is set on its window.
    if (activity != null) {
      activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
              WindowManager.LayoutParams.FLAG_SECURE);// 禁止截屏
    }
    return R.layout.fragment_verification_mnemonic;
  }

  @Override
  public void loadData() {
    store = new WalletRepository();
    setTitleRes(R.string.verification_mnemonic);

    final Bundle bundle = getArguments();
    if (bundle != null) {
      password = bundle.getString("password");
      mnemonic = bundle.getString("mnemonic");
      walletId = bundle.getLong("walletId");
    }

    // mnemonicWords stays null when no phrase was passed in; trimming first stops leading or
    // trailing spaces from adding empty words.
    if (!TextUtils.isEmpty(mnemonic)) {
      mnemonicWords = mnemonic.trim().split(" ");
    }

    setupRecyclerView();
  }

  @OnClick(R.id.tv_next_step)
  void nextStep() {
    // For example, a 12-word phrase with 11 filled cells shows the keep-filling toast and stops
    // here.
    if (inputs.size() < mnemonicWords.length) {
      ToastUtils.showToast(getActivity(), R.string.please_continue_to_fill_in_the_mnemonic);
      return;
    }

    // Cell i is compared with word i exactly, including case; the first mismatch shows the error
    // toast and creates nothing.
    for (int i = 0; i < inputs.size(); i++) {
      if (!inputs.get(i).equals(mnemonicWords[i])) {
        ToastUtils.showToast(getActivity(), R.string.error_please_try_again);
        return;
      }
    }

    // For example, walletId 7 gives the name wallet7.
    String ethWalletName = "wallet" + walletId;

    // observeOn moves only the result handling to the main thread, and the record update in the
    // map step runs before that switch. doOnSubscribe shows the loading indicator, and doFinally
    // hides it on success, error or disposal. An error is only printed, so the user stays on this
    // screen.
    disposable = BtcWalletService.INSTANCE.recoverWalletAsync(mnemonic, password)
            .map(wallet -> {
              return createEthWallet(ethWalletName, wallet);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::onRequestStart)
            .doFinally(this::hideLoading)
            .subscribe(this::onWalletCreated, Throwable::printStackTrace);
  }

  /**
   * Loads the record for walletId, saves the recovered address as its BTC address along with the
   * name, then builds the WalletInfo for onWalletCreated from the record's file name and address.
   */
  private WalletInfo createEthWallet(String walletName, Wallet wallet) {
    final String address = wallet.getAddress();
    final WalletEntity w = store.getWalletById(walletId);
    w.setBtcAddress(address);
    w.setName(walletName);
    store.updateWallet(w);

    final String path = w.getFileName();
    final String ethAddress = w.getAddress();
    WalletInfo walletInfo = new WalletInfo(path, "");
    walletInfo.setEthAddress(ethAddress);
    walletInfo.setName(walletName);
    return walletInfo;
  }

  private void onWalletCreated(WalletInfo walletInfo) {
    ToastUtils.showToast(getActivity(), R.string.created_successfully);
    // Closing the hosting activity after starting WalletDetailActivity leaves the creation flow;
    // the null check covers a fragment detached before the result arrives.
    WalletDetailActivity.start(getContext(), walletInfo.getName(), walletInfo.getEthAddress());
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  private void onRequestStart(Disposable disposable) {
    showLoading();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Disposing here stops a pending result from reaching views that no longer exist.
    if (disposable != null) {
      disposable.dispose();
    }
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
      @Override
      public boolean canScrollVertically() {
        return false; // 禁止滚动.
      }

    });

    recyclerView.addItemDecoration(new GridDividerItemDecoration(
            1, getResources().getColor(R.color.c_ddd)));
    final VerificationMnemonicAdapter adapter = new VerificationMnemonicAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setListener(this);
  }

  @Override
  public void onWordChanged(int position, String word) {
    // Clearing a cell removes its entry, so the filled count drops again.
    if (TextUtils.isEmpty(word)) {
      inputs.remove(position);
    } else {
      inputs.put(position, word);
    }

    // While fewer cells than words are filled, the button keeps the white-text style; once every
    // cell is filled, it switches to c_aa5910 text on the sp_create_wallet background.
    if (inputs.size() < mnemonicWords.length) {
      nextStep.setTextColor(Color.WHITE);
      nextStep.setBackgroundResource(R.drawable.sp_creat_wallet_nextstep_btn);
    } else {
      nextStep.setTextColor(getResources().getColor(R.color.c_aa5910));
      nextStep.setBackgroundResource(R.drawable.sp_create_wallet);
    }
  }
}
