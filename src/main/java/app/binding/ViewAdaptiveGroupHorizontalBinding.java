package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of the view_adaptive_group_horizontal layout (HorizontalGroupView): its root only (see {@link RootOnlyBinding}). */
public class ViewAdaptiveGroupHorizontalBinding extends HorizontalGroupBinding {

    public ViewAdaptiveGroupHorizontalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
