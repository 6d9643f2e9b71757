// Stand-in for the view accessors that the Kotlin Android Extensions compiler plugin (not run in
// this build) generates from layout activity_management_wallet_address.
package kotlinx.android.synthetic.main.activity_management_wallet_address

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.soldebex.wallets.R

val Activity.cl_btc: View get() = findViewById(R.id.cl_btc)
val Activity.cl_eth: View get() = findViewById(R.id.cl_eth)
val Activity.cl_erc20: View get() = findViewById(R.id.cl_erc20)
val Activity.line1: View get() = findViewById(R.id.line1)
val Activity.tv_btc_address: TextView get() = findViewById(R.id.tv_btc_address)
val Activity.tv_eth_address: TextView get() = findViewById(R.id.tv_eth_address)
val Activity.tv_erc20_address: TextView get() = findViewById(R.id.tv_erc20_address)
