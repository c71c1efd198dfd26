package res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (drawable) the identification screens use. */
public final class Drawables {

    public static final int actionbarShape = R.drawable.actionbar_shape;
    public static final int addIcon = R.drawable.add_icon;
    public static final int btnShape = R.drawable.btn_shape;
    public static final int headerCollapsed = R.drawable.header_collapsed;
    public static final int headerExpanded = R.drawable.header_expanded;
}
