// Stand-in for Navigation 1.0 (android.arch.navigation, not served here): a fragment or activity destination of a graph with its actions.
package androidx.navigation;

import android.util.SparseArray;

public class NavDestination {
    private final int id;
    final String className;
    final boolean activity;
    final SparseArray<NavAction> actions = new SparseArray<>();

    NavDestination(int id, String className, boolean activity) {
        this.id = id;
        this.className = className;
        this.activity = activity;
    }

    public int getId() {
        return id;
    }
}
