package app.extensions2;

import hr.telleza.android.jimba.mUCI.bg.R;

/** The adaptive-element layouts of the core module that its mapper knows. */
public final class ScreenLayout {

    public static final int element_ae_group_async = R.layout.element_ae_group_async;
    public static final int element_ae_group_horizontal = R.layout.element_ae_group_horizontal;
    public static final int element_ae_group_vertical = R.layout.element_ae_group_vertical;
    public static final int element_ae_unknown_vm = R.layout.element_ae_unknown_vm;
    public static final int view_adaptive_broadcast_receiver = R.layout.view_adaptive_broadcast_receiver;
    public static final int view_adaptive_group_async = R.layout.view_adaptive_group_async;
    public static final int view_adaptive_group_constraint = R.layout.view_adaptive_group_constraint;
    public static final int view_adaptive_group_horizontal = R.layout.view_adaptive_group_horizontal;
    public static final int view_adaptive_group_validator = R.layout.view_adaptive_group_validator;
    public static final int view_adaptive_group_vertical = R.layout.view_adaptive_group_vertical;
    public static final int view_adaptive_unknown = R.layout.view_adaptive_unknown;

    /** The same layouts under the names the element and group views inflate them by. */
    public static final int UNKNOWN = view_adaptive_unknown;
    public static final int BROADCAST = view_adaptive_broadcast_receiver;
    public static final int validatorGroup = view_adaptive_group_validator;
    public static final int horizontalGroup = view_adaptive_group_horizontal;
    public static final int asyncGroup = view_adaptive_group_async;
    public static final int verticalGroup = view_adaptive_group_vertical;
    public static final int constraintGroup = view_adaptive_group_constraint;

    /** The screen manager activity's layout: one container for the screen fragments. */
    public static final int layoutId = R.layout.activity_ae_screen_manager;

    private ScreenLayout() {
    }
}
