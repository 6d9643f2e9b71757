/*
 * Shows a three-column grid of area indexes for the coin named in the launching intent. onCreate
 * binds the views, reads the "title" and "coin_show" extras, sets up the grid and starts
 * loadIndexes. Results arrive on the main thread and are appended to the list the adapter holds.
 * Errors switch the loading view to its failed state, and tapping it reloads. All subscriptions
 * are kept in one CompositeDisposable, which onDestroy clears.
 */
package com.soldebex.wallets.features.markets;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.WordIndex;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.LocaleHelper;
import com.soldebex.wallets.widget.GridDividerItemDecoration;
import com.soldebex.wallets.widget.LoadingView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GlobalIndexActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.loadview)
    LoadingView loadingView;

    private List<WordIndex> wordIndexes = new ArrayList<>();
    private GlobalIndexAdapter  adapter;
    private String title;
    private String coinShow;
    final private int columnCount = 3;
    private CompositeDisposable disposables = new CompositeDisposable();



    private void loadIndexes() {
        loadingView.loading();
        // coinShow, read from the intent, is passed as the request argument.
        disposables.add(ApiClient.getInstance().createService(MarketApi.class).getAreaIndex(coinShow).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onIndexesLoaded(result)
                        , e -> onLoadError(e)));
    }

    private void onReloadClick(View view){
        loadIndexes();
    }

    private void onIndexesLoaded(Result result) {
        List<WordIndex> indexes = (List<WordIndex>) result.getData();
        // Results are appended, not replaced, and the adapter is notified only after the list
        // changes, so it redraws from the new contents.
        wordIndexes.addAll(indexes);
        adapter.notifyDataSetChanged();
        loadingView.loadSuccess();
    }

    private void onLoadError(Throwable e) {
        loadingView.loadFailed();
        // The error is only logged; the loading view offers the retry.
        Logger.d(e.toString());
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with LocaleHelper.applyLanguage makes this activity's
        // resources follow the language it applies, before onCreate runs.
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
    }


    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_index);
        // ButterKnife.bind must follow setContentView, because it looks up views in the inflated
        // layout.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        coinShow = getIntent().getStringExtra("coin_show");
        adapter = new GlobalIndexAdapter(wordIndexes,this);
        mRecyclerview.setLayoutManager(new GridLayoutManager(this,columnCount));
        mRecyclerview.addItemDecoration(new GridDividerItemDecoration(1, getResources().getColor(R.color.c_ccc)));
        mRecyclerview.setAdapter(adapter);
        loadIndexes();

        loadingView.setReloadClickListener(view -> {onReloadClick(view);});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every pending request, so no callback touches the views after the
        // activity is destroyed.
        disposables.clear();
    }

}
