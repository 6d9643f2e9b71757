// Stand-in for the view accessors that the Kotlin Android Extensions compiler plugin (not run in
// this build) generates from layout activity_select_coin_send.
package kotlinx.android.synthetic.main.activity_select_coin_send

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.soldebex.wallets.R
import com.soldebex.wallets.widget.LoadingView

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.loadingView: LoadingView get() = findViewById(R.id.loadingView)
