/*
 * Style resource ids, mostly aliases of R.style entries, plus two fixed numbers. The class is
 * never instantiated.
 */
package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

public final class StyleIds {

    public static final int firstId = 2130903055;

    public static final int secondId = 2130903056;

    public static final int fullScreenDialogTheme = R.style.FullScreenDialog;

    /**
     * Same style as fullScreenDialogTheme. FULL_SCREEN_DIALOG below names a different style
     * resource.
     */
    public static final int fullScreenDialog = R.style.FullScreenDialog;

    public static final int FULL_SCREEN_DIALOG = R.style.FullScreenDialogStyle;

    public static final int dialogTheme = R.style.dialogTheme;

    private StyleIds() {
    }
}
