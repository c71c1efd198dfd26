/*
 * Base binding for a bottom navigation screen. It holds the navigation view, the container frame
 * and a host fragment that is set through the abstract setFragment. Its static inflate methods
 * create the concrete binding from the bottomNavigationScreen layout, and the three-argument form
 * delegates with a null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.flags.StringIds;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBottomNavigationFragment;

public abstract class BottomNavBindingBase extends ViewDataBinding {

    /**
     * Never assigned in this class; concrete bindings receive the fragment through setFragment.
     */
    public AEScreenBottomNavigationFragment mFragment;
    public final BottomNavigationView mNavigation;
    public final FrameLayout navigationContainer;

    public BottomNavBindingBase(Object bindingComponent, View root, int localFieldCount, BottomNavigationView navigation, FrameLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mNavigation = navigation;
        this.navigationContainer = container;
    }

    public abstract void setFragment(@Nullable AEScreenBottomNavigationFragment Fragment);

    @NonNull
    public static BottomNavBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is looked up, but null is passed on
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static BottomNavBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal creates whichever binding is registered for the layout id, and the cast
        // throws ClassCastException if that binding does not extend this class; attachToRoot has
        // the LayoutInflater meaning, so true adds the inflated view to root.
        return (BottomNavBindingBase) ViewDataBinding.inflateInternal(inflater, StringIds.bottomNavigationScreen, root, attachToRoot, bindingComponent);
    }

}
