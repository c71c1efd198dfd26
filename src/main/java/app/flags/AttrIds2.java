package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Styleable attribute ids of the app's own widgets, valued from R. */
public final class AttrIds2 {

    public static final int[] FontSwitch = R.styleable.FontSwitch;

    public static final int FontSwitch_attFontResource = R.styleable.FontSwitch_attFontResource;

    private AttrIds2() {
    }
}
