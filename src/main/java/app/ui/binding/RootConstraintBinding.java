/*
 * Abstract base that holds the root ConstraintLayout of a layout and a public ActionBarView
 * variable, and leaves all bind logic to subclasses.
 */
package app.ui.binding;


import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.ActionBarView;

public abstract class RootConstraintBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    /**
     * A plain mutable field, with no setter and no rebind request here.
     */
    public ActionBarView viewModel;
    public RootConstraintBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constraintLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = constraintLayout;
    }
}
