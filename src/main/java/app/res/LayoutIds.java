package app.res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (layout) the identification screens use. */
public final class LayoutIds {

    public static final int activity_jalnevel = R.layout.activity_jalnevel;
    public static final int fragment_camera_permission = R.layout.fragment_camera_permission;
    public static final int fragment_contact_verification = R.layout.fragment_contact_verification;
}
