package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of the element_ae_group_vertical layout: its root only (see {@link RootOnlyBinding}). */
public class ElementAeGroupVerticalBinding extends RootOnlyBinding {

    public ElementAeGroupVerticalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
