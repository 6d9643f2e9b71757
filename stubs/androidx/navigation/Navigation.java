// Stand-in for Navigation 1.0 (android.arch.navigation, not served here): finds the NavController of a view from its host up its parents.
package androidx.navigation;

import android.app.Activity;
import android.view.View;

public final class Navigation {
    private Navigation() {
    }

    /** @throws IllegalArgumentException when there is no such view, IllegalStateException when it has no controller */
    public static NavController findNavController(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Activity");
        }
        return findNavController(view);
    }

    /** @throws IllegalStateException when neither the view nor a parent belongs to a NavHostFragment */
    public static NavController findNavController(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getTag() instanceof NavController) {
                return (NavController) ((View) v).getTag();
            }
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }
}
