package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Base binding of the broadcast receiver element: an invisible root only. */
public abstract class BroadcastElementBinding extends RootOnlyBinding {

    protected BroadcastElementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
