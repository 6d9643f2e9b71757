// Stand-in for Navigation 1.0 (android.arch.navigation, not served here): ties a Toolbar's up button to a NavController.
package androidx.navigation.ui;

import android.support.v7.widget.Toolbar;

import androidx.navigation.NavController;

public final class NavigationUI {
    private NavigationUI() {
    }

    public static void setupWithNavController(Toolbar toolbar, NavController navController) {
        toolbar.setNavigationOnClickListener(v -> navController.navigateUp());
    }
}
