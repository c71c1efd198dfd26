package app.res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (drawable) the identification screens use. */
public final class DrawableIds {

    public static final int branding_image = R.drawable.branding_image;
    public static final int camera_permission_image = R.drawable.camera_permission_image;
    public static final int cancel_image = R.drawable.cancel_image;
}
