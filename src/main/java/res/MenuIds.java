package res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Menu ids the screens inflate, valued from R. */
public final class MenuIds {

    /** The toolbar's info button menu. */
    public static final int firstId = R.menu.info_menu;

    private MenuIds() {
    }
}
