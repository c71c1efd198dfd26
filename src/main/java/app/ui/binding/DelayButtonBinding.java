/*
 * Base binding for a layout holding one delay button, with a public button item view model field;
 * no setter for it is declared at this level.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.DelayButton;
import ae.tormerix.ButtonItem;

public abstract class DelayButtonBinding extends ViewDataBinding {

    public ButtonItem viewModel;
    // views
    public final DelayButton delayButton;

    public DelayButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, DelayButton delayButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delayButton = delayButton;
    }

}
