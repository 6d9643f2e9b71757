/*
 * Checks the wallet list on home's wallet tab. With wallet A imported, the totals show A's
 * balance; after importing B, a pull to refresh adds B's balance and row. The hide icon masks and
 * then restores the totals, a wallet row opens its detail, and the last row's icon opens
 * create/import. After eight spare rows are added, the list shows ten wallets plus that icon, and
 * the icon then gives a limit toast instead of starting anything.
 */
package com.soldebex.wallets.features.home;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.SeededWallets;
import com.soldebex.wallets.features.assets.WalletDetailActivity;
import com.soldebex.wallets.features.create.CreateOrImportWalletActivity;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTabJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /** A finger dragged down the list, as a pull to refresh. */
    static void pull(View layout) {
        // All events share downTime t and are spaced 10 ms apart. The finger moves down from y 10
        // to 600 and lifts, a drag long enough to trigger a refresh.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 200, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
        }
    }

    /**
     * Reads a text field from the view holder at position; the row must already be laid out, since
     * findViewHolderForAdapterPosition gives null otherwise.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsWalletsWithTotalsRefreshesHidesAndCapsAtTen() throws Exception {
        SeededWallets.clear();
        SeededWallets.importWallet(SeededWallets.A);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView total = home.findViewById(R.id.tv_total_assets);
        TextView usd = home.findViewById(R.id.tv_legal_tender);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The totals load asynchronously, so the test polls the coin total first and checks the
        // USD total once it has appeared.
        waitUntil(() -> "0.29".equals(total.getText().toString()));
        assertEquals("11600.00", usd.getText().toString());

        WalletEntity b = SeededWallets.importWallet(SeededWallets.B);
        pull(home.findViewById(R.id.refresh_layout));
        // The total grows from 0.29 to 0.41, so B adds 0.12, matching B's own row. The USD total
        // grows from 11600.00 to 16400.00, an increase of 4800.00.
        waitUntil(() -> "0.41".equals(total.getText().toString()));
        assertEquals("16400.00", usd.getText().toString());
        // Two wallets plus one trailing item: B sits at position 1 and position 2 holds the
        // create/import icon.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(b.getName(), text(list, 1, R.id.tv_wallet_name));
        assertEquals("0.12", text(list, 1, R.id.tv_wallet_balance));

        // Hidden, the coin total shows eight stars and the USD total three; a second tap restores
        // the figures.
        SeededWallets.tap(home.findViewById(R.id.iv_hide_show));
        assertEquals("********", total.getText().toString());
        assertEquals("***", usd.getText().toString());
        SeededWallets.tap(home.findViewById(R.id.iv_hide_show));
        assertEquals("0.41", total.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(b.getAddress(), detail.getStringExtra("address"));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_create_import).performClick();
        assertEquals(CreateOrImportWalletActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        WalletRepository repo = new WalletRepository();
        // Eight rows with no keystore behind them, each named through updateName as importWallet
        // does, which brings the count to ten wallets.
        for (int i = 0; i < 8; i++) {
            WalletEntity w = new WalletEntity();
            // %040d pads i to 40 digits, so i = 3 gives 0x, 39 zeros and 3, keeping each address
            // distinct.
            w.setAddress("0x" + String.format("%040d", i));
            repo.updateName(repo.insertWallet(w), "spare" + i);
        }
        pull(home.findViewById(R.id.refresh_layout));
        // Ten wallets plus the trailing item make eleven, so position 10 is the create/import
        // icon.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.iv_create_import).performClick();
        // At ten wallets the icon shows the cap toast, and no activity is queued.
        assertEquals("No more than 10 wallets", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
