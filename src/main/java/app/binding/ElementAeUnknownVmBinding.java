package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of the element_ae_unknown_vm layout: its root only (see {@link RootOnlyBinding}). */
public class ElementAeUnknownVmBinding extends RootOnlyBinding {

    public ElementAeUnknownVmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
