// Stand-in for Navigation 1.0 (android.arch.navigation, not served here): swaps fragment destinations in its host (each on the fragment back stack, named by destination id) and starts activity destinations.
package androidx.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

public class NavController {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final SparseArray<NavDestination> destinations = new SparseArray<>();
    private int rootId;

    /** A controller showing its fragment destinations in containerId of fragmentManager. */
    public NavController(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /** Reads the graph and shows its start destination unless the host already shows one. */
    public void setGraph(int graphResId) {
        rootId = NavInflater.inflate(context, graphResId, destinations);
        if (fragmentManager.findFragmentById(containerId) == null) {
            navigate(rootId, null, null);
        }
    }

    public NavDestination getCurrentDestination() {
        int count = fragmentManager.getBackStackEntryCount();
        return destinations.get(count == 0 ? rootId : Integer.parseInt(fragmentManager.getBackStackEntryAt(count - 1).getName()));
    }

    public void navigate(int resId) {
        navigate(resId, null, null);
    }

    /** resId is an action of the current destination or a destination id; options override the action's. */
    public void navigate(int resId, Bundle args, NavOptions navOptions) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> navigate(resId, args, navOptions));
            return;
        }
        NavDestination current = getCurrentDestination();
        NavAction action = current == null ? null : current.actions.get(resId);
        int destinationId = action == null ? resId : action.destinationId;
        NavOptions options = navOptions == null && action != null ? action.options : navOptions;
        NavDestination destination = destinations.get(destinationId);
        if (destination == null && destinationId != 0) {
            throw new IllegalArgumentException("navigation destination " + context.getResources().getResourceName(resId)
                    + " is unknown to this NavController");
        }
        boolean newRoot = options != null && options.popUpTo != 0 && popUpTo(options.popUpTo, options.popUpToInclusive);
        if (destination == null) {
            return;
        }
        if (destination.activity) {
            Intent intent = new Intent().setClassName(context, destination.className);
            if (args != null) {
                intent.putExtras(args);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        String name = String.valueOf(destinationId);
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, Fragment.instantiate(context, destination.className, args), name);
        if (newRoot || fragmentManager.findFragmentById(containerId) == null) {
            rootId = destinationId;
        } else {
            transaction.addToBackStack(name);
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();
    }

    /** Goes back one fragment destination; false at the start destination. */
    public boolean navigateUp() {
        return popBackStack();
    }

    public boolean popBackStack() {
        return fragmentManager.popBackStackImmediate();
    }

    /** Pops down to destinationId; true when that is the root and inclusive (the next destination becomes the root). */
    private boolean popUpTo(int destinationId, boolean inclusive) {
        String name = String.valueOf(destinationId);
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = count - 1; i >= 0; i--) {
            if (name.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                fragmentManager.popBackStackImmediate(name, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return false;
            }
        }
        if (destinationId != rootId) {
            return false;
        }
        if (count > 0) {
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        return inclusive;
    }
}
