/*
 * Lists the coins of the user's named wallets and opens the receipt screen for the one tapped.
 * initData hands coinList to the adapter and then subscribes to a chain: it loads named wallets
 * from WalletRepository, flat-maps them through AddressBodyMapper into an API result, switches to
 * the main thread, checks that result and fills the list. coinList is shared by the adapter and
 * the click listener, so positions in both refer to the same entries. The subscription is kept and
 * disposed in onDestroy.
 */
package com.soldebex.wallets.features.receipt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.soldebex.wallets.R
import com.soldebex.wallets.dto.CoinSelectDto.Coin
import com.soldebex.wallets.features.BaseActivity
import com.soldebex.wallets.features.payment.AddressBodyMapper
import com.soldebex.wallets.features.payment.ApiResultChecker
import com.soldebex.wallets.features.payment.CoinSelectAdapter
import com.soldebex.wallets.persistence.WalletRepository
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_select_coin_send.*

/**
 * Picks a coin of the user's wallets to receive, as SelectCoinForSendActivity does to send; the
 * pick opens ReceiptActivity for that coin.
 */
class SelectCoinActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SelectCoinActivity::class.java))
        }
    }

    // This is the same list instance that the adapter displays. It is filled only by the success
    // callback.
    private val coinList: ArrayList<Coin> = arrayListOf()
    private var mDisposable: Disposable? = null

    override fun getLayoutId() = R.layout.activity_select_coin_send

    override fun initData(bundle: Bundle?) {
        setTitleRes(R.string.select_coins)
        val adapter = CoinSelectAdapter(this, R.layout.item_select_coin_send, coinList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // The position indexes coinList directly, which holds because the adapter was
                // built on this list.
                ReceiptActivity.startWithSymbol(this@SelectCoinActivity, coinList[position].symbol)
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) = false
        })
        mDisposable = WalletRepository().namedWallets
            .flatMap(AddressBodyMapper::mapWalletsToBodies)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingView.loading() }
            .doOnSuccess(ApiResultChecker::checkResult)
            .subscribe({
                loadingView.loadSuccess()
                // A null list adds nothing, and the screen then shows success with no rows.
                coinList.addAll(it.data.list.orEmpty())
                adapter.notifyDataSetChanged()
            }, {
                loadingView.loadFailed()
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a late result from reaching the loading view and adapter of a destroyed
        // activity.
        mDisposable?.dispose()
    }
}
