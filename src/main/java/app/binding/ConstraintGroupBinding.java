package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/** Base binding of the constraint group: its ConstraintLayout root holds the children. */
public abstract class ConstraintGroupBinding extends RootOnlyBinding {

    public final ConstraintLayout container;

    protected ConstraintGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.container = (ConstraintLayout) root;
    }
}
