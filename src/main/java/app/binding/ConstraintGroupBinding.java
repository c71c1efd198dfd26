package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/** Base binding of the constraint group: its ConstraintLayout root holds the children. */
public abstract class ConstraintGroupBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    protected ConstraintGroupBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
