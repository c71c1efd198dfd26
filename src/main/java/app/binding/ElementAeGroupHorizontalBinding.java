package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of the element_ae_group_horizontal layout: its root only (see {@link RootOnlyBinding}). */
public class ElementAeGroupHorizontalBinding extends RootOnlyBinding {

    public ElementAeGroupHorizontalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
