package com.soldebex.wallets;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldebex.wallets.features.home.HomeActivity;
import com.soldebex.wallets.features.home.WalletTabFragment;
import com.soldebex.wallets.util.PrefsHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.robolectric.Robolectric;

/** What the job tests do as a user: follow a started screen, tap a list row, open home. */
public class Screens {
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static void clickRow(View list, int position) {
        row(list, position).performClick();
    }

    /** A row of a list once it has it (lists in dialogs aren't laid out by themselves). */
    public static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The wallet tab of home, once it lists the one wallet (and the footer). */
    public static View walletTab() {
        PrefsHelper.setCreateOrImportShown(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = home.getSupportFragmentManager().findFragmentByTag(WalletTabFragment.class.getName()).getView();
        RecyclerView wallets = tab.findViewById(R.id.recycler_view);
        waitUntil(() -> wallets.getAdapter() != null && wallets.getAdapter().getItemCount() == 2);
        return tab;
    }

    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in).useDelimiter("\\A").next();
        }
    }
}
