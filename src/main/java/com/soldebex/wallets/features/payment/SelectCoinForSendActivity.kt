/*
 * Lists the coins that the user's named wallets can send and opens a payment screen for the tapped
 * coin. initData sets up the list, reads an optional receipt address from the intent and starts
 * loading. The load maps the wallets to one server request, checks the response code, and then
 * fills coinList on the main thread. A tap passes that coin and the receipt address, which may be
 * null, to PaymentActivity. The screen closes itself when a successful-payment event arrives.
 */
package com.soldebex.wallets.features.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.soldebex.wallets.R
import com.soldebex.wallets.chain.eth.DdAddress
import com.soldebex.wallets.dto.CoinSelectDto
import com.soldebex.wallets.dto.CoinSelectDto.Coin
import com.soldebex.wallets.dto.Result
import com.soldebex.wallets.eventbus.BindEventBus
import com.soldebex.wallets.eventbus.Event
import com.soldebex.wallets.eventbus.EventCode
import com.soldebex.wallets.features.BaseActivity
import com.soldebex.wallets.persistence.WalletRepository
import com.soldebex.wallets.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_select_coin_send.*
import org.greenrobot.eventbus.Subscribe

@BindEventBus
class SelectCoinForSendActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SelectCoinForSendActivity::class.java))
        }

        @JvmStatic
        fun startWithReceipt(context: Context, receiptAddress: DdAddress) {
            val intent = Intent(context, SelectCoinForSendActivity::class.java)
            // The address is stored as a Parcelable extra and read back with getParcelableExtra in
            // readReceiptAddress.
            intent.putExtra("receiptAddress", receiptAddress)
            context.startActivity(intent)
        }
    }

    private lateinit var mAdapter: CoinSelectAdapter
    private lateinit var mDisposable: Disposable
    private val mRepository = WalletRepository()
    /**
     * Item clicks index into this list by adapter position, so its order must match the rows the
     * adapter shows.
     */
    private val coinList: ArrayList<Coin> = arrayListOf()
    private var receiptAddress: DdAddress? = null

    override fun initData(bundle: Bundle?) {
        setTitleRes(R.string.select_coins)
        setupRecyclerView()
        setupPlaceholder()
        // The receipt address is read before loading starts, so it is already set when the rows
        // appear and can be clicked.
        readReceiptAddress()
        loadCoins()
    }

    private fun setupPlaceholder() {

    }


    private fun readReceiptAddress() {
        if (intent != null) {
            receiptAddress = intent.getParcelableExtra("receiptAddress")
        }
    }

    private fun setupRecyclerView() {
        mAdapter = CoinSelectAdapter(this, R.layout.item_select_coin_send, coinList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                PaymentActivity.startForCoin(this@SelectCoinForSendActivity, coinList[position], receiptAddress)
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }

    private fun loadCoins() {
        // doOnSubscribe shows the loading view. doOnSuccess then runs the code check on the main
        // thread, and a non-zero code throws there, which sends the flow to the failure handler.
        mDisposable = mRepository.namedWallets
            .flatMap<Result<CoinSelectDto>>(AddressBodyMapper::mapWalletsToBodies)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingView.loading() }
            .doOnSuccess(ApiResultChecker::checkResult)
            .subscribe({
                loadingView.loadSuccess()
                val coinSelectsList = it.data.list
                // A null or empty list still counts as success: the loading view finishes and a
                // toast says the assets are zero.
                if (coinSelectsList.isNullOrEmpty()) {
                    ToastUtils.showToast(this, getString(R.string.assets_is_zero))
                } else {
                    coinList.addAll(coinSelectsList)
                    mAdapter.notifyDataSetChanged()
                }
            }, {
                loadingView.loadFailed()
            })
    }


    override fun getLayoutId() = R.layout.activity_select_coin_send

    override fun onDestroy() {
        super.onDestroy()
        mDisposable.dispose()
    }

    @Subscribe
    fun onSuccessfulPayment(event: Event<*>) {
        // Only SUCCESSFUL_PAYMENT events close this screen.
        if (event.code == EventCode.SUCCESSFUL_PAYMENT) finish()
    }
}
