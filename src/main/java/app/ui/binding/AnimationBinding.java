/*
 * Abstract data binding for a layout with one Lottie animation view; a subclass passes the view in
 * after mapping the layout, and the field then stays fixed for the binding's life.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class AnimationBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;

    public AnimationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.airbnb.lottie.LottieAnimationView animationView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
    }

}
