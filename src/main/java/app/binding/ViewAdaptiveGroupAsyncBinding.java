package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of the view_adaptive_group_async layout (AsyncGroupView): its root only (see {@link RootOnlyBinding}). */
public class ViewAdaptiveGroupAsyncBinding extends RootOnlyBinding {

    public ViewAdaptiveGroupAsyncBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
