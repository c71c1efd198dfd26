package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Styles the screens' dialogs are created with. */
public final class StyleIds2 {

    public static final int bottomSheetStyle = R.style.BottomSheetStyle;

    private StyleIds2() {
    }
}
