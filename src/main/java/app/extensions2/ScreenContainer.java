package app.extensions2;

import hr.telleza.android.jimba.mUCI.bg.R;

/** The view of the screen manager activity's layout that holds the screen fragments. */
public final class ScreenContainer {

    public static final int containerId = R.id.ae_screen_container;

    private ScreenContainer() {
    }
}
