/*
 * Posts a runnable to run on the view's thread after about one 60 fps frame.
 */
package com.soldebex.wallets.widget;

import android.view.View;

public class Compat {
    /**
     * 1000 / 60 uses integer division, so the delay is 16 ms.
     */
    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, Compat.SIXTY_FPS_INTERVAL);
    }
}
