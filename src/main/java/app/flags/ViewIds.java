/*
 * View ids used with findViewById: fixed numbers at the top, then aliases of R.id. content is the
 * platform's android.R.id.content, the container of an activity's content. infoButtonId maps to
 * action_info.
 */
package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

public final class ViewIds {

    public static final int buttonId = 2131296265;

    public static final int titleId = 2131296267;

    public static final int listId = 2131296272;

    public static final int footerId = 2131296274;

    public static final int itemLabelTop = R.id.itemLabelTop;

    public static final int itemLabelBottom = R.id.itemLabelBottom;

    public static final int fragmentContainer = R.id.fragmentContainer;

    public static final int content = android.R.id.content;

    public static final int dialogContent = R.id.dialogContent;

    public static final int slideTarget = R.id.slideTarget;

    public static final int rootScrollViewId = R.id.rootScrollViewId;

    public static final int titleViewId = R.id.titleViewId;

    public static final int infoButtonId = R.id.action_info;

    public static final int searchFilter = R.id.searchFilter;

    private ViewIds() {
    }
}
