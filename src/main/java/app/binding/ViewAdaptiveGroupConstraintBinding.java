package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of the view_adaptive_group_constraint layout (ConstraintGroupView): its root only (see {@link RootOnlyBinding}). */
public class ViewAdaptiveGroupConstraintBinding extends ConstraintGroupBinding {

    public ViewAdaptiveGroupConstraintBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
