package app.res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (color) the identification screens use. */
public final class ColorIds {

    public static final int accent = R.color.accent;
    public static final int background = R.color.background;
    public static final int button_background = R.color.button_background;
    public static final int button_highlight = R.color.button_highlight;
    public static final int foreground = R.color.foreground;
}
