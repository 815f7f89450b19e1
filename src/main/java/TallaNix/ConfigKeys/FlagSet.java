/*
 * Holds two immutable flags taken from a mutable builder. A caller sets flags on the Builder and
 * calls build() to construct a FlagSet. The constructor then reads the builder
 * through its static accessors. Later changes to the builder do not affect an instance that is
 * already built.
 */
package TallaNix.ConfigKeys;

public final class FlagSet {
    public final boolean pendingPage;
    public final boolean setListener;

    public FlagSet(final FlagSet.Builder id) {
        // Copies the builder's pendingPage flag, which is false unless setPendingPage(true) was
        // called.
        this.pendingPage = FlagSet.Builder.timer(id);
        // these builder values are read but not kept
        FlagSet.Builder.instance2(id);
        FlagSet.Builder.allowMetered(id);
        FlagSet.Builder.defaults(id);
        FlagSet.Builder.cache(id);
        // Copies the builder's bindPage flag. No builder method changes it, so it stays true
        // unless the public field is assigned directly.
        this.setListener = FlagSet.Builder.loaded(id);
    }

    /**
     * Returns the value copied from the builder's bindPage flag, not from its pendingPage flag.
     */
    public boolean pendingPage() {
        return this.setListener;
    }

    /**
     * Returns the value copied from the builder's pendingPage flag.
     */
    public boolean setListener() {
        return this.pendingPage;
    }

    public static final class Builder {
        /**
         * Only pendingPage starts false; every other flag starts true.
         */
        public boolean pendingPage = false;
        public boolean setListener = true;
        public boolean onPageAttached = true;
        public boolean pageState = true;
        public boolean cachedBitmap = true;
        public boolean bindPage = true;

        /**
         * Clears cachedBitmap, the flag that defaults() reads; the bindPage field stays as it was.
         */
        public FlagSet.Builder bindPage() {
            this.cachedBitmap = false;
            return this;
        }

        public FlagSet.Builder clearListener() {
            this.setListener = false;
            return this;
        }

        public FlagSet.Builder setPendingPage(final boolean id) {
            this.pendingPage = id;
            return this;
        }

        /**
         * Builds a new instance on each call, so one builder can produce several.
         */
        public FlagSet build() {
            return new FlagSet(this);
        }

        public static boolean timer(final FlagSet.Builder id) {
            return id.pendingPage;
        }

        public static boolean allowMetered(final FlagSet.Builder id) {
            return id.onPageAttached;
        }

        public static boolean defaults(final FlagSet.Builder id) {
            return id.cachedBitmap;
        }

        public static boolean cache(final FlagSet.Builder id) {
            return id.pageState;
        }

        public static boolean instance2(final FlagSet.Builder id) {
            return id.setListener;
        }

        public static boolean loaded(final FlagSet.Builder id) {
            return id.bindPage;
        }
    }
}
