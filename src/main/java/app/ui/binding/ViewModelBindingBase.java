/*
 * Base binding with no views of its own, only an image item element view model field that this
 * class never assigns.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ae.tormerix.ImageItemElement;

public abstract class ViewModelBindingBase extends ViewDataBinding {

    public ImageItemElement mViewModel;

    public ViewModelBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
