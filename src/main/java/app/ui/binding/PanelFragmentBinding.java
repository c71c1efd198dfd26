/*
 * Holds four FrameLayouts for the bottom, left, right and top areas of a panel screen plus the
 * fragment variable, and inflates that layout. inflate and inflateInternal look up the layout by
 * StringIds.panelFragment and cast the binding that the data binding library creates to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenPanelFragment;

public abstract class PanelFragmentBinding extends ViewDataBinding {
    // views
    public final FrameLayout bottomContainer;
    public final FrameLayout leftLayout;
    public final FrameLayout rightLayout;
    public final FrameLayout topContainer;
    // variables
    public AEScreenPanelFragment fragment;

    public PanelFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout bottomLayout, FrameLayout leftLayout
        , FrameLayout rightLayout, FrameLayout topLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The bottomLayout and topLayout arguments are exposed as bottomContainer and
        // topContainer.
        this.bottomContainer = bottomLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.topContainer = topLayout;
    }
    //setters
    public abstract void setFragment(AEScreenPanelFragment AEScreenPanelFragment);
    // Static Methods

    public static PanelFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
                                               boolean attachToRoot) {
        // The default component returned here is not used; null is passed on as the binding
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, root, attachToRoot, null);
    }

    public static PanelFragmentBinding inflateInternal(LayoutInflater inflater,  ViewGroup root,
                                                    boolean attachToRoot,  Object bindingComponent) {
        // The cast throws ClassCastException if the inflated layout produces a binding of another
        // class.
        return (PanelFragmentBinding)inflateInternal(inflater, StringIds.panelFragment,
            root, attachToRoot, bindingComponent);
    }

}
