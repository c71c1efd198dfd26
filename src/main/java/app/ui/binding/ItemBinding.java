/*
 * Abstract binding with no views of its own that holds only a SeparatorItem variable and passes
 * its constructor arguments straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.SeparatorItem;

public abstract class ItemBinding extends ViewDataBinding {

    // variables
    @Nullable
    public SeparatorItem itemData;

    public ItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
