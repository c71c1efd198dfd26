/*
 * Screen-state holder whose three queries all return true; the other two delegate to isEnabled,
 * and one shared INSTANCE serves every caller.
 */
package app.policy;

import app.state.ScreenStateHolder;

public final class AlwaysTrueChecker implements ScreenStateHolder {
    public static final AlwaysTrueChecker INSTANCE = new AlwaysTrueChecker();

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isRestored() {
        return isEnabled();
    }

    @Override
    public boolean isStateRetained() {
        return isEnabled();
    }
}
