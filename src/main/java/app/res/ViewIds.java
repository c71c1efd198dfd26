package app.res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (id) the identification screens use. */
public final class ViewIds {

    public static final int fragment_container = R.id.fragment_container;
}
