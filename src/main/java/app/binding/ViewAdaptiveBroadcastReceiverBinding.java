package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of the view_adaptive_broadcast_receiver layout (BroadcastElementView): its root only (see {@link RootOnlyBinding}). */
public class ViewAdaptiveBroadcastReceiverBinding extends BroadcastElementBinding {

    public ViewAdaptiveBroadcastReceiverBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
