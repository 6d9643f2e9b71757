// Stand-in for Facebook Stetho (not served here): the debug bridge is not needed to run the app.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
