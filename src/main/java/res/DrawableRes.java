package res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (drawable) the identification screens use. */
public final class DrawableRes {

    public static final int backImagePlaceholder = R.drawable.back_image_placeholder;
    public static final int backPlaceholder = R.drawable.back_placeholder;
    public static final int ic_status_confirmed = R.drawable.ic_status_confirmed;
    public static final int ic_status_pending = R.drawable.ic_status_pending;
}
