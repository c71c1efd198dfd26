package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base binding of the broadcast receiver element: an invisible root only. */
public abstract class BroadcastElementBinding extends ViewDataBinding {

    protected BroadcastElementBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
