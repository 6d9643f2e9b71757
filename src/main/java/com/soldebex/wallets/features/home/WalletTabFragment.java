/*
 * Shows the home wallet tab: a total-assets header, the user's wallet list and three feed tabs.
 * Each pull-to-refresh, also started on resume and when the fragment becomes visible, loads the
 * stored wallets, posts their addresses to the asset endpoint, records the returned totals and
 * rebuilds the list adapter on the main thread. The wallets field set during that load decides
 * whether the scan, send and receive buttons open their pages or redirect to wallet creation. A QR
 * scan started here comes back as an event, and a valid payment URI opens the send flow with the
 * scanned receiver filled in.
 */
package com.soldebex.wallets.features.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.WalletApi;
import com.soldebex.wallets.chain.PaymentUriParser;
import com.soldebex.wallets.chain.eth.DdAddress;
import com.soldebex.wallets.dto.AddressBody;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.WalletAssetDto;
import com.soldebex.wallets.eventbus.BindEventBus;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.features.assets.WalletDetailActivity;
import com.soldebex.wallets.features.create.CreateOrImportWalletActivity;
import com.soldebex.wallets.features.payment.SelectCoinForSendActivity;
import com.soldebex.wallets.features.qrcode.CaptureActivity;
import com.soldebex.wallets.features.receipt.SelectCoinActivity;
import com.soldebex.wallets.features.transaction.TxRecordActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.vo.WalletVo;
import com.soldebex.wallets.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页 --> 钱包 Tab
 */
@BindEventBus
public class WalletTabFragment extends BaseFragment {
  @BindView(R.id.tv_total_assets) TextView mTvTotalAssets;
  @BindView(R.id.tv_legal_tender) TextView mTvLegalTender;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout) SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.iv_hide_show) ImageView mIvHideShow;
  @BindView(R.id.tab_layout) SlidingTabLayout mTabLayout;
  @BindView(R.id.viewpager) CustomViewPager mViewPager;

  /**
   * Holds the stored wallets from the latest load and stays null until a load reaches
   * fetchWalletAssets. The scan, send and receive handlers treat null or empty as having no
   * wallet.
   */
  private List<WalletEntity> wallets;
  private WalletRepository walletRepository;
  /**
   * Holds the current wallet-list load so onStop can cancel it.
   */
  private io.reactivex.disposables.CompositeDisposable disposables;

  // 保存用户的全部钱包, 用以在点击列表的某一项进入资产详情页时获取钱包
  private List<WalletVo> walletList;
  /**
   * These totals feed the header. When a load fails they keep their last values, starting from
   * these defaults.
   */
  private String totalBtc = "0";
  private String totalUsd = "0.00";

  @Override public int getLayoutId() {
    return R.layout.fragment_wallet_tab;
  }

  @Override public void loadData() {
    // The refresh listener captures this list, so the three tabs added below are the ones each
    // refresh reaches.
    final ArrayList<Fragment> fragments = new ArrayList<>();
    walletRepository = new WalletRepository();
    disposables = new io.reactivex.disposables.CompositeDisposable();

    // 设置刷新监听
    mRefreshLayout.setOnRefreshListener(layout -> refreshChildFragments(fragments, layout));
    // Restores the hide/show state that refreshBalanceText saved.
    mIvHideShow.setSelected(PrefsHelper.isWalletTabAssetHidden());
    fragments.add(new HomeMarketsFragment());
    fragments.add(new HomeBreakingFragment());
    fragments.add(new HomeNewsFragment());

    // 设置 tab 与 viewpager 联动
    mViewPager.setCanScroll(false);
    // Titles pair with the fragments above by index, so both orders must change together.
    final String[] titles =
        { getString(R.string.market), getString(R.string.flash), getString(R.string.recommended) };
    mTabLayout.setViewPager(mViewPager, titles, getActivity(), fragments);
  }

  /**
   * Hide/show transitions do not call onResume, so a reload is started here when the tab becomes
   * visible again.
   */
  @Override public void onHiddenChanged(final boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      mRefreshLayout.autoRefresh();
    }
  }

  @Override public void onResume() {
    super.onResume();
    // autoRefresh fires the refresh listener, which reloads the wallet list and every child feed.
    mRefreshLayout.autoRefresh();
  }

  /**
   * 刷新子 fragment
   */
  private void refreshChildFragments(final ArrayList<Fragment> fragments, RefreshLayout layout) {
    // The wallet list reloads on every refresh. Each child tab is then reached through the
    // captured list and updated by its own refresh or reload method.
    this.setupWalletList();
    for (Fragment fragment : fragments) {
      if (fragment instanceof HomeMarketsFragment) {
        ((HomeMarketsFragment) fragment).refresh();
      } else if (fragment instanceof HomeBreakingFragment) {
        ((HomeBreakingFragment) fragment).refresh();
      } else if (fragment instanceof HomeNewsFragment) {
        ((HomeNewsFragment) fragment).reload();
      }
    }
  }

  /**
   * 进入扫码页
   */
  @OnClick( {
      R.id.iv_scan, R.id.tv_scan
  }) public void go2QrScanPage() {
    FragmentActivity activity = getActivity();
    // A detached fragment has no activity to start from, so nothing happens.
    if (activity == null) {
      return;
    }

    // With no wallet loaded, including before the first load finishes, the user is sent to create
    // or import one first.
    if (wallets == null || wallets.isEmpty()) {
      CreateOrImportWalletActivity.start(activity);
      return;
    }

    // The scan result comes back as an event to onScanResult, which accepts only this request
    // code.
    CaptureActivity.startForResult(activity, 10000);
  }

  /**
   * 进入付款页
   */
  @OnClick( {
      R.id.iv_send, R.id.tv_send
  }) public void go2PaymentPage() {
    // 一个钱包都没有
    if (wallets == null || wallets.isEmpty()) {
      CreateOrImportWalletActivity.start(getActivity());
      return;
    }

    SelectCoinForSendActivity.start(getActivity());
  }

  /**
   * 进入收款页
   */
  @OnClick(R.id.iv_receipt) public void go2ReceiptPage() {
    // 一个钱包都没有
    if (wallets == null || wallets.isEmpty()) {
      CreateOrImportWalletActivity.start(getActivity());
      return;
    }

    SelectCoinActivity.start(getActivity());
  }

  /**
   * 进入交易记录页
   */
  @OnClick(R.id.tv_tx_records) public void go2TxRecordsPage() {
    TxRecordActivity.start(getActivity());
  }

  /**
   * 切换隐藏和显示 资产价格
   */
  @OnClick(R.id.iv_hide_show) public void switchShown(View v) {
    // The selected state is the hide flag. refreshBalanceText reads it, saves it and masks or
    // shows the totals.
    v.setSelected(!v.isSelected());
    refreshBalanceText();
  }

  @Subscribe
  public void onScanResult(Event<Event.HomeActivityResult> event) {
    int code = event.getCode();

    // 只处理首页 Activity 回调结果事件
    if (code != EventCode.HOME_ACTIVITY_RESULT) {
      return;
    }

    Event.HomeActivityResult result = event.getData();
    if (result == null) return;

    int requestCode = result.getRequestCode();
    int resultCode = result.getResultCode();
    Intent data = result.getData();
    // Only a successful result of the scan started in go2QrScanPage that carries data is handled.
    // Anything else is ignored without a message.
    if (requestCode != 10000 || resultCode != Activity.RESULT_OK || data == null) {
      return;
    }

    Bundle bundle = data.getExtras();
    if (bundle == null) {
      return;
    }

    // result_type 1 marks a successful scan. Any other type shows the wrong-address toast.
    if (bundle.getInt("result_type") == 1) {
      // 扫码成功
      final String result_string = bundle.getString("result_string");
      // Parsing is attempted only once the string is non-empty and passes PaymentUriParser's
      // validity check.
      if (TextUtils.isEmpty(result_string) || !PaymentUriParser.isValidUri(result_string)) {
        ToastUtils.showToast(getActivity(), R.string.wrong_address);
        return;
      }
      DdAddress address = PaymentUriParser.parseUri(result_string);
      SelectCoinForSendActivity.startWithReceipt(getActivity(), address);
    } else {
      ToastUtils.showToast(getActivity(), R.string.wrong_address);
    }
  }

  /**
   * 抓取所有钱包的资产信息。
   *
   * @param wallets 所有钱包的信息
   * @return {@code Single<WalletAssetDto>}
   */
  private Single<WalletAssetDto> loadAssets(Single<List<WalletEntity>> wallets) {
    // Both the source and the chained network work run on the io scheduler. The chain fails when
    // there are no wallets, the response code is nonzero or the asset list is empty. On success it
    // records the totals before the value reaches the zip.
    return wallets.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .flatMap(this::fetchWalletAssets)
        .flatMap(WalletTabFragment::extractAssets)
        .doOnSuccess(this::updateTotals);
  }

  /**
   * 调用网络，抓取钱包资产详情
   */
  private SingleSource<Result<WalletAssetDto>> fetchWalletAssets(List<WalletEntity> wallets) {
    // The field is set before the empty check, so an empty store still updates the flag the button
    // handlers read.
    this.wallets = wallets;
    if (wallets.isEmpty()) {
      return Single.error(new RuntimeException("no wallet"));
    }

    ArrayList<AddressBody> networkBodies = new ArrayList<>();
    // One request body is built per wallet in stored order. buildWalletVos pairs wallets and
    // response entries by index.
    for (WalletEntity wallet : wallets) {
      String btcAddress = wallet.getBtcAddress();

      // A missing BTC address is sent as an empty string rather than null.
      if (TextUtils.isEmpty(btcAddress)) {
        btcAddress = "";
      }

      networkBodies.add(new AddressBody(wallet.getAddress(), btcAddress));
    }

    WalletApi walletApi = ApiClient.getInstance().createService(WalletApi.class);
    return walletApi.getWalletAssets(networkBodies);
  }

  /**
   * 从网络应答中抓取钱包详细数据
   */
  private static Single<WalletAssetDto> extractAssets(Result<WalletAssetDto> results) {
    // Code 0 is the only accepted success. Any other code fails the chain, and the failure ends in
    // showLoadError.
    if (results.getCode() != 0) {
      return Single.error(new RuntimeException("code != 0"));
    }
    WalletAssetDto data = results.getData();
    if (data.getList().isEmpty()) {
      return Single.error(new RuntimeException("list.size = 0"));
    }
    return Single.just(data);
  }

  /**
   * 更新所有钱包总资产
   */
  private void updateTotals(WalletAssetDto assetDto) {
    // This runs on the io thread. The header reads these fields later on the main thread in
    // refreshBalanceText.
    WalletAssetDto.TotalBean total = assetDto.getTotal();
    totalBtc = total.getBtc();
    totalUsd = total.getUsd();
  }

  /**
   * Pairs the i-th stored wallet with the i-th asset entry, so the asset list must be at least as
   * long as the wallet list and in the same order. For example, two wallets take entries 0 and 1.
   */
  private List<WalletVo> buildWalletVos(List<WalletEntity> wallets, WalletAssetDto assets) {
    List<WalletVo> walletVos = new ArrayList<>();
    List<WalletAssetDto.ListBean> list = assets.getList();

    for (int i = 0; i < wallets.size(); i++) {
      WalletEntity wallet = wallets.get(i);
      WalletAssetDto.ListBean bean = list.get(i);

      String btc = bean.getBtc();
      String usd = bean.getUsd();
      String cny = bean.getCny();
      long walletId = wallet.getId();
      String walletName = wallet.getName();
      String address = wallet.getAddress();

      WalletVo walletVo = new WalletVo(walletName);
      walletVo.setId(walletId);
      walletVo.setAddress(address);
      walletVo.setBtc(btc);
      walletVo.setUsd(usd);
      walletVo.setCny(cny);

      walletVos.add(walletVo);
    }

    return walletVos;
  }

  /**
   * 初始化钱包列表
   */
  private void setupWalletList() {
    // This runs on every refresh, so the layout manager, click listener and load are recreated
    // each time.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener listener = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Type 1 is the wallet row registered in WalletListAdapter. The footer (type 2) handles
        // its own button instead.
        if (holder.getItemViewType() != 1) { // 单击事件只针对内容部分
          return;
        }
        // walletList is the same list the adapter shows, with the footer last, so a wallet row's
        // position is also its index here.
        WalletVo walletVo = walletList.get(position);
        WalletDetailActivity.start(getContext(), walletVo.getWalletName(), walletVo.getAddress());
      }

      @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    };

    Single<List<WalletEntity>> namedWallets = walletRepository.getNamedWallets();
    // zipWith pairs the stored wallet list with the asset result built for it. If either side
    // fails, showLoadError runs instead of onWalletsLoaded.
    final io.reactivex.disposables.Disposable subscribe = namedWallets.zipWith(loadAssets(namedWallets), this::buildWalletVos)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(wallets -> onWalletsLoaded(listener, wallets), throwable -> showLoadError(listener, throwable));
    // The load is tracked so onStop can cancel it while it is still in flight.
    disposables.add(subscribe);
  }

  private void onWalletsLoaded(final com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener listener, final List<WalletVo> walletVos) {
    walletList = walletVos;
    refreshBalanceText();
    showWallets(listener, walletVos);
  }

  /**
   * On any failure the header keeps its previous totals and the list shows only the footer, so
   * create/import stays reachable.
   */
  private void showLoadError(final com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener listener, final Throwable throwable) {
    refreshBalanceText();
    showWallets(listener, new ArrayList<>());
  }

  private void showWallets(final com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener listener, final List<WalletVo> walletVos) {
    // The spinner is ended on both the success path and the failure path.
    mRefreshLayout.finishRefresh();
    // The footer entry is appended last. Because WalletFooterDelegate shares this list, it counts
    // the footer when checking the wallet limit.
    walletVos.add(new WalletVo(true));
    WalletListAdapter adapter = new WalletListAdapter(getContext(), walletVos);
    adapter.setOnItemClickListener(listener);
    mRecyclerView.setAdapter(adapter);
  }

  private void refreshBalanceText() {
    boolean hidden = mIvHideShow.isSelected();
    // The flag is saved on every call, so the choice survives the fragment being recreated.
    PrefsHelper.setWalletTabAssetHidden(hidden);
    if (hidden) {
      mTvTotalAssets.setText("********");
      mTvLegalTender.setText("***");
    } else {
      mTvTotalAssets.setText(totalBtc);
      mTvLegalTender.setText(totalUsd);
    }
  }

  @Override public void onStop() {
    super.onStop();
    // clear cancels the pending load but keeps the container usable for the next refresh.
    if (disposables != null) {
      disposables.clear();
    }
    // A cancelled load never reaches showWallets, so the spinner is stopped here. The null check
    // covers a binding already cleared by unbind.
    if (mRefreshLayout != null) {
      mRefreshLayout.finishRefresh();
    }
  }
}
