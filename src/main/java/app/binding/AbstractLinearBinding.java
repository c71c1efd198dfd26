/*
 * Base data binding for a layout whose root is a LinearLayout. It exposes that root as a final
 * field and holds a VerticalGroupView viewModel that subclasses assign.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.group.VerticalGroupView;

public abstract class AbstractLinearBinding extends ViewDataBinding {

    public VerticalGroupView viewModel;

    public AbstractLinearBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout linearLayout) {
        super(bindingComponent, view, localFieldCount);
        this.layoutRoot = linearLayout;
    }

    public final LinearLayout layoutRoot;
}
