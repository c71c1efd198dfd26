package res;

import hr.telleza.android.jimba.mUCI.bg.R;

/** Resource ids (anim) the identification screens use. */
public final class AnimationResources {

    public static final int loader_animation = R.anim.loader_animation;
    public static final int spinAnimation = R.anim.spin_animation;
    public static final int spinner = R.anim.spinner;
}
