/*
 * Shows a wallet's coin addresses on one screen and copies each to the clipboard when its row is
 * tapped. The ETH and ERC20 rows both show the address from the launch intent. The BTC row is
 * filled by a repository lookup of that address, which runs in the background and is observed on
 * the main thread. The subscription is kept so that onDestroy can dispose it.
 */
package com.soldebex.wallets.features.management

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.soldebex.wallets.R
import com.soldebex.wallets.features.BaseActivity
import com.soldebex.wallets.persistence.WalletRepository
import com.soldebex.wallets.util.ToastUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_management_wallet_address.*

class WalletAddressActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, address: String) {
            val intent = Intent(context, WalletAddressActivity::class.java)
            // The key "address" must match the one read in initData.
            intent.putExtra("address", address)
            context.startActivity(intent)
        }
    }

    private lateinit var mAddress: String
    // Stays null until the lookup returns a BTC address, and the BTC click listener copies
    // whatever it holds at click time.
    private var btcAddress: String? = null

    override fun getLayoutId() = R.layout.activity_management_wallet_address

    private lateinit var mDisposable: Disposable

    override fun initData(bundle: Bundle?) {
        setTitleText(getString(R.string.coin_addresses))
        mAddress = intent.getStringExtra("address")
        // With an empty address nothing else is set up, so the clipboard, listeners, rows and
        // lookup all stay unset.
        if (mAddress.isEmpty()) {
            return
        }

        mClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        setupCopyListeners()

        tv_eth_address.text = mAddress
        tv_erc20_address.text = mAddress

        // The repository call runs on the io scheduler and both handlers run on the main thread,
        // so they can change views.
        mDisposable = Single.fromCallable { mRepository.getWalletByAddress(mAddress) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ walletEntity ->
                btcAddress = walletEntity.btcAddress
                // When the wallet has no BTC address, the BTC row and line1 are hidden together.
                if (btcAddress == null) {
                    cl_btc.visibility = View.GONE
                    line1.visibility = View.GONE
                } else {
                    tv_btc_address.text = btcAddress
                }
            }, {
                // On failure, or with no wallet for the address, the BTC row and its line are hidden.
                cl_btc.visibility = View.GONE
                line1.visibility = View.GONE
                it.printStackTrace()
            })
    }

    private fun setupCopyListeners() {
        cl_btc.setOnClickListener {
            val btcClip = ClipData.newPlainText("BtcAddress", btcAddress)
            mClipboard.primaryClip = btcClip
            ToastUtils.showToast(this, R.string.copied, true)

        }
        cl_eth.setOnClickListener {
            val ethClip = ClipData.newPlainText("EthAddress", mAddress)
            mClipboard.primaryClip = ethClip
            ToastUtils.showToast(this, R.string.copied, true)
        }
        cl_erc20.setOnClickListener {
            val erc20Clip = ClipData.newPlainText("Erc20Address", mAddress)
            mClipboard.primaryClip = erc20Clip
            ToastUtils.showToast(this, R.string.copied, true)
        }
    }

    // This is set in initData before the listeners are attached, so no click can reach it unset.
    private lateinit var mClipboard: ClipboardManager
    private val mRepository: WalletRepository =
        WalletRepository()

    override fun onDestroy() {
        super.onDestroy()
        // the disposable is never created when the address is empty
        if (::mDisposable.isInitialized) {
            mDisposable.dispose()
        }
    }

}
