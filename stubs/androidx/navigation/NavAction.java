// Stand-in for Navigation 1.0 (android.arch.navigation, not served here): an action of a destination: where it goes and what it pops first.
package androidx.navigation;

final class NavAction {
    final int destinationId;
    final NavOptions options;

    NavAction(int destinationId, NavOptions options) {
        this.destinationId = destinationId;
        this.options = options;
    }
}
