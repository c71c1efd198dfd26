package config;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Layout ids the dialogs inflate, valued from R. */
public final class Layouts {

    public static final int listSelector = R.layout.dialog_action_list_selector;

    private Layouts() {
    }
}
