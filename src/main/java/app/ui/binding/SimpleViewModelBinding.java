/*
 * Abstract binding with no views of its own, only a nullable ValueItemElement field that starts
 * null and is not assigned here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;

import ae.tormerix.ValueItemElement;

public abstract class SimpleViewModelBinding extends androidx.databinding.ViewDataBinding {

    @Nullable
    public ValueItemElement mViewModel;

    public SimpleViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
