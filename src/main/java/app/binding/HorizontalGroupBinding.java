package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/** Base binding of the horizontal group: its LinearLayout root holds the children. */
public abstract class HorizontalGroupBinding extends RootOnlyBinding {

    public final LinearLayout horizontalGroup;

    protected HorizontalGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.horizontalGroup = (LinearLayout) root;
    }
}
