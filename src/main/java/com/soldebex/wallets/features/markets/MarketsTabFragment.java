/*
 * Fills a pull-to-refresh list of DigiccyRecommend cards. A refresh runs a chain: the world-index
 * card, then the transaction-premium card, then a page of recommendations. Each request starts
 * only after the previous one succeeded or failed, so the cards are added in that order. Load-more
 * fetches only the next page, using offset as the count of recommendation rows received so far.
 * While the fragment is resumed, a five-second timer re-requests both top cards and swaps them in
 * place. Every request runs on the io scheduler, delivers on the main thread and is added to one
 * CompositeDisposable that onDestroy clears.
 */
package com.soldebex.wallets.features.markets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.dto.DigiccyRecommend;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.network.ApiClient;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MarketsTabFragment extends BaseFragment {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private MarketsAdapter adapter;
    /**
     * Passed to the MarketsAdapter constructor in loadData; each change here is followed by
     * notifyDataSetChanged.
     */
    private List<DigiccyRecommend> recommends = new ArrayList<>();
    /**
     * Count of recommendation rows fetched so far, sent as the start of the next page; reset to 0
     * on each refresh.
     */
    private int offset = 0;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * clear in onDestroy disposes every request still held here and leaves the container usable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private void loadIndexes(boolean init) {
        loadIndexesPage(init);
    }


    /**
     * Only the polling timer is stored here; onPause disposes it without cancelling any load
     * already in flight.
     */
    private Disposable pollingSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_markets_tab;
    }

    @Override
    public void loadData() {

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MarketsAdapter(getContext(), recommends);
        recyclerview.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting paging and emptying the list first lets the chain rebuild the cards
                // from index 0 in its fixed order.
                offset = 0;
                recommends.clear();
                adapter.notifyDataSetChanged();
                loadIndexes(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more skips the top cards and appends the next page from the current offset.
                loadPage(false);
            }
        });
        // autoRefresh ends up in onRefresh above, so the first load follows the same chain as a
        // pull.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * First step of the chain. Success and failure both continue to loadPremiums, so a failed
     * world-index request only leaves that card out.
     */
    private void loadIndexesPage(boolean init) {
        Disposable wordIndexDisposable = ApiClient.getInstance()
                .createService(MarketApi.class)
                .getWorldIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> addWords(init, result),
                        throwable -> onWordsError(init, throwable));
        disposables.add(wordIndexDisposable);

    }

    /**
     * On a refresh the list is empty here, so the words card lands at index 0.
     */
    private void addWords(boolean first, Result result) {
        List data = (List) result.getData();
        DigiccyRecommend item = new DigiccyRecommend();
        item.setWords(data);
        item.setType(DigiccyRecommend.TYPE_WORD_INDEX);
        recommends.add(item);
        loadPremiums(first);
    }

    private void onWordsError(boolean first, Throwable throwable) {
        Logger.d(throwable.toString());
        loadPremiums(first);
    }

    private void loadPremiums(boolean first) {
        Disposable disposable = ApiClient.getInstance()
                .createService(MarketApi.class)
                .getTransactionPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> addPremiums(first, result),
                        throwable -> onPremiumsError(first, throwable));
        disposables.add(disposable);
    }

    /**
     * The premium card lands at index 1 after the words card, or at 0 when the words request
     * failed.
     */
    private void addPremiums(boolean first, Result result) {
        List data = (List) result.getData();
        DigiccyRecommend item = new DigiccyRecommend();
        item.setTransactionPremiums(data);
        item.setType(DigiccyRecommend.TYPE_TRANSACTION_PREMIUM);
        recommends.add(item);
        loadPage(first);
    }

    /**
     * A failed premium request is not logged; the page still loads.
     */
    private void onPremiumsError(boolean first, Throwable throwable) {
        loadPage(first);
    }


    /**
     * The offset goes to the server as text; first only decides which SmartRefreshLayout finish
     * call ends the running gesture.
     */
    private void loadPage(boolean first) {
        Disposable disposable = ApiClient
                .getInstance()
                .createService(MarketApi.class)
                .getRecommendList(String.valueOf(offset))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> appendPage(first, result), throwable -> onPageError(first, throwable));
        disposables.add(disposable);
    }

    private void appendPage(boolean first, Result newResult) {
        // The top cards that loaded; the first page's header follows the first of them, or leads
        // when neither loaded, since a pair row can't be the first row.
        int top = recommends.size();
        // offset grows by the page size before the header is inserted, so the header never counts
        // toward paging.
        offset += ((List) newResult.getData()).size();
        recommends.addAll((Collection) newResult.getData());
        DigiccyRecommend item = new DigiccyRecommend();
        item.setType(DigiccyRecommend.TYPE_EXCHANGE_ANNOUNCEMENT);
        if (first) {
            // Example: both top cards loaded, so top is 2; with a page of 10 the size is 12, and
            // the header goes in at index 1, which pushes the premium card to index 2, where
            // replacePremiumItem looks for it.
            recommends.add(Math.min(1, top), item);
        }
        adapter.notifyDataSetChanged();
        if (first) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // Paging stops when offset equals the cursor's total, e.g. three pages of 10 against a
        // total of 30.
        if (offset == newResult.getCursor().getTotal()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * A failed page marks the list as having no more data and still ends the running gesture; the
     * notify shows any top cards already added.
     */
    private void onPageError(boolean first, Throwable throwable) {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        adapter.notifyDataSetChanged();
        if (first) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the timer stops here; requests it already started stay in disposables and can still
        // update the list.
        if (pollingSubscription != null) {
            pollingSubscription.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh the top cards every 5 seconds while visible
        pollingSubscription = Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long tick) {
                        refreshTop();
                    }
                });
    }

    /**
     * The two requests run in parallel and each replaces only its own card; neither touches offset
     * or the recommendation rows.
     */
    private void refreshTop() {
        Disposable indexDisposable = ApiClient.getInstance()
                .createService(MarketApi.class)
                .getWorldIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> replaceWords(result), throwable -> logError(throwable));
        disposables.add(indexDisposable);

        Disposable premiumDisposable = ApiClient.getInstance()
                .createService(MarketApi.class)
                .getTransactionPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> replacePremiumItem(result), throwable -> ignoreError(throwable));
        disposables.add(premiumDisposable);
    }

    private void replaceWords(Result result) {
        List data = (List) result.getData();
        DigiccyRecommend wordsItem = new DigiccyRecommend();
        wordsItem.setWords(data);
        wordsItem.setType(DigiccyRecommend.TYPE_WORD_INDEX);
        // Index 0 holds the words card only when the first word-index request succeeded.
        if (recommends.size() > 1 && recommends.get(0).getType() == DigiccyRecommend.TYPE_WORD_INDEX) {
            recommends.remove(0);
            recommends.add(0, wordsItem);
        }
        // The adapter is notified even when no card was replaced.
        adapter.notifyDataSetChanged();
    }

    private void replacePremiumItem(Result result) {
        List data = (List) result.getData();
        DigiccyRecommend premiumsItem = new DigiccyRecommend();
        premiumsItem.setTransactionPremiums(data);
        premiumsItem.setType(DigiccyRecommend.TYPE_TRANSACTION_PREMIUM);
        //替换TransactionPremium: it sits at index 2, or at 0 when the first word-index request failed
        int index = recommends.size() > 2 && recommends.get(0).getType() == DigiccyRecommend.TYPE_WORD_INDEX ? 2 : 0;
        // More than two items are required even at index 0, so with only the premium card and the
        // header (size 2) the card is not replaced.
        if (recommends.size() > 2 && recommends.get(index).getType() == DigiccyRecommend.TYPE_TRANSACTION_PREMIUM) {
            recommends.remove(index);
            recommends.add(index, premiumsItem);
        }
        adapter.notifyDataSetChanged();
    }

    private static void logError(Throwable throwable) {
        Logger.d(throwable.toString());
    }

    /**
     * Premium polling errors are dropped without logging, unlike world-index errors.
     */
    private static void ignoreError(Throwable throwable) {

    }
}
