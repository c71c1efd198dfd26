package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Strings the bindings format. */
public final class StringResources {

    public static final int distanceFormat = R.string.distanceFormat;
    public static final int statusClosed = R.string.statusClosed;
    public static final int statusOpen = R.string.statusOpen;
    public static final int titleFormat = R.string.titleFormat;
    public static final int ok = R.string.ok;

    private StringResources() {
    }
}
