/*
 * Three singleton states for a screen, loading, ready and failed, each with one shared INSTANCE so
 * states can be compared by identity.
 */
package app.player;

public abstract class ScreenState {
    public static final class Loading extends ScreenState {
        public static final ScreenState.Loading INSTANCE = new ScreenState.Loading();
    }

    public static final class Ready extends ScreenState {
        public static final ScreenState.Ready INSTANCE = new ScreenState.Ready();
    }

    public static final class Failed extends ScreenState {
        public static final ScreenState.Failed INSTANCE = new ScreenState.Failed();
    }
}
