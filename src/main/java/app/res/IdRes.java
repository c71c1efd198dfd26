package app.res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (id) the identification screens use. */
public final class IdRes {

    public static final int animation_image = R.id.animation_image;
    public static final int cancel_button = R.id.cancel_button;
    public static final int continue_button = R.id.continue_button;
    public static final int input_edit_text = R.id.input_edit_text;
    public static final int input_layout = R.id.input_layout;
    public static final int message_text = R.id.message_text;
    public static final int steps_layout = R.id.steps_layout;
    public static final int title_text = R.id.title_text;
}
