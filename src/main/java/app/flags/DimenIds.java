/*
 * Dimension resource ids, mostly aliases of R.dimen entries, plus one fixed number. Values are
 * read through Resources, for example getDimensionPixelSize.
 */
package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

public final class DimenIds {

    public static final int marginId = 2130968903;

    public static final int dialog_horizontal_margin = R.dimen.dialog_horizontal_margin;
    public static final int dimenScrollOffset = R.dimen.dimenScrollOffset;

    public static final int searchViewBottomPadding = R.dimen.searchViewBottomPadding;

    public static final int mapTopPadding = R.dimen.mapTopPadding;

    public static final int chartSpacing = R.dimen.chartSpacing;

    public static final int chartSpacingSmall = R.dimen.chartSpacingSmall;

    public static final int chartBarSize = R.dimen.chartBarSize;

    public static final int chartBarCornerRadius = R.dimen.chartBarCornerRadius;

    /**
     * Private so the holder is never instantiated.
     */
    private DimenIds() {
    }
}
