package com.soldebex.wallets.features.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;

/** What a user sees and touches on the create/import screens. */
public class Screens {

    /** The destination the create/import graph shows now. */
    public static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Waits for the destination of that type, then returns it. */
    public static <T extends Fragment> T await(FragmentActivity activity, Class<T> type) {
        StandInServerRule.waitUntil(() -> type.isInstance(current(activity)) && current(activity).getView() != null);
        return type.cast(current(activity));
    }

    /** Clicks these views, in order, in the dialog the current destination shows under tag. */
    public static void tapDialog(FragmentActivity activity, String tag, int... ids) {
        StandInServerRule.waitUntil(() -> dialog(activity, tag) != null && dialog(activity, tag).getView() != null);
        DialogFragment dialog = dialog(activity, tag);
        for (int id : ids) {
            dialog.getView().findViewById(id).performClick();
            StandInServerRule.waitUntil(() -> true); // ButterKnife takes one click per looper turn
        }
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) current(activity).getFragmentManager().findFragmentByTag(tag);
    }

    /** Types the password and checks the strength shown: its word, colour and icon. */
    public static void assertStrength(Activity activity, String password, int word, int color, int icon) {
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        TextView label = activity.findViewById(R.id.tv_password_strength);
        assertEquals(activity.getString(word), label.getText().toString());
        assertEquals(activity.getResources().getColor(color), label.getCurrentTextColor());
        assertEquals(icon, shadowOf(((ImageView) activity.findViewById(R.id.iv_password_strength)).getDrawable()).getCreatedFromResId());
    }

    /** The text views of the 12 cells of a word grid, laid out on a tall screen. */
    public static TextView[] cells(RecyclerView grid, int textId) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        TextView[] cells = new TextView[12];
        for (int i = 0; i < 12; i++) cells[i] = grid.getChildAt(i).findViewById(textId);
        return cells;
    }

    /** Types the words into the 12 cells of the word grid. */
    public static void typeWords(RecyclerView grid, String[] words) {
        StandInServerRule.waitUntil(() -> true);
        TextView[] cells = cells(grid, R.id.et_content);
        for (int i = 0; i < 12; i++) cells[i].setText(words[i]);
    }
}
