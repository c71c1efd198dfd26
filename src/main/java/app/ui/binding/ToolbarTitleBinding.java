/*
 * Holds an AEToolbarView and a title TextView handed in by a concrete subclass, with no bound
 * variable. The subclass supplies executeBindings and the rest of the ViewDataBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.adaptive.AEToolbarView;

public abstract class ToolbarTitleBinding extends ViewDataBinding {

    public final AEToolbarView toolbar;
    public final TextView titleView;

    public ToolbarTitleBinding(Object bindingComponent, View root, int localFieldCount, AEToolbarView toolbar,
                                  TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

}
