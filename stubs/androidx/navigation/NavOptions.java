// Stand-in for Navigation 1.0 (android.arch.navigation, not served here): options of a navigate call (which destination to pop the back stack to first).
package androidx.navigation;

public final class NavOptions {
    final int popUpTo;
    final boolean popUpToInclusive;

    NavOptions(int popUpTo, boolean popUpToInclusive) {
        this.popUpTo = popUpTo;
        this.popUpToInclusive = popUpToInclusive;
    }

    public static final class Builder {
        private int popUpTo;
        private boolean inclusive;

        public Builder setPopUpTo(int destinationId, boolean inclusive) {
            this.popUpTo = destinationId;
            this.inclusive = inclusive;
            return this;
        }

        public NavOptions build() {
            return new NavOptions(popUpTo, inclusive);
        }
    }
}
