package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Drawables the bindings set. */
public final class DrawableIds {

    public static final int checkboxChecked = R.drawable.checkboxChecked;
    public static final int checkboxMultiSelect = R.drawable.checkboxMultiSelect;
    public static final int checkboxSingleSelect = R.drawable.checkboxSingleSelect;
    public static final int checkboxUnchecked = R.drawable.checkboxUnchecked;
    public static final int defaultIcon = R.drawable.ic_button_default;
    public static final int bannerBackground = R.drawable.engine_banner_background;
    public static final int categoryPlaceholder = R.drawable.engine_category_placeholder;
    public static final int divider = R.drawable.engine_divider;
    public static final int darkIcon = R.drawable.ic_message_count_dark;
    public static final int lightIcon = R.drawable.ic_message_count_light;

    private DrawableIds() {
    }
}
