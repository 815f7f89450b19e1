/*
 * Holds two immutable flags taken from a mutable builder. A caller sets flags on StringDecoder and
 * calls onPageAttached() to construct a CloseListener. The constructor then reads the builder
 * through its static accessors. Later changes to the builder do not affect an instance that is
 * already built.
 */
package TallaNix.ConfigKeys;

public final class CloseListener {
    public final boolean pendingPage;
    public final boolean setListener;

    public CloseListener(final CloseListener.StringDecoder id) {
        // Copies the builder's pendingPage flag, which is false unless setPendingPage(true) was
        // called.
        this.pendingPage = CloseListener.StringDecoder.timer(id);
        // these builder values are read but not kept
        CloseListener.StringDecoder.instance2(id);
        CloseListener.StringDecoder.allowMetered(id);
        CloseListener.StringDecoder.defaults(id);
        CloseListener.StringDecoder.cache(id);
        // Copies the builder's bindPage flag. No builder method changes it, so it stays true
        // unless the public field is assigned directly.
        this.setListener = CloseListener.StringDecoder.loaded(id);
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

    public static final class StringDecoder {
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
        public CloseListener.StringDecoder bindPage() {
            this.cachedBitmap = false;
            return this;
        }

        public CloseListener.StringDecoder clearListener() {
            this.setListener = false;
            return this;
        }

        public CloseListener.StringDecoder setPendingPage(final boolean id) {
            this.pendingPage = id;
            return this;
        }

        /**
         * Builds a new instance on each call, so one builder can produce several.
         */
        public CloseListener onPageAttached() {
            return new CloseListener(this);
        }

        public static boolean timer(final CloseListener.StringDecoder id) {
            return id.pendingPage;
        }

        public static boolean allowMetered(final CloseListener.StringDecoder id) {
            return id.onPageAttached;
        }

        public static boolean defaults(final CloseListener.StringDecoder id) {
            return id.cachedBitmap;
        }

        public static boolean cache(final CloseListener.StringDecoder id) {
            return id.pageState;
        }

        public static boolean instance2(final CloseListener.StringDecoder id) {
            return id.setListener;
        }

        public static boolean loaded(final CloseListener.StringDecoder id) {
            return id.bindPage;
        }
    }
}
