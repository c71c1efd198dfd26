package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of the element_ae_group_async layout: its root only (see {@link RootOnlyBinding}). */
public class ElementAeGroupAsyncBinding extends RootOnlyBinding {

    public ElementAeGroupAsyncBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
