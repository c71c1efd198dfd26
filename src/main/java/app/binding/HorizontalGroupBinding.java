package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/** Base binding of the horizontal group: its LinearLayout root holds the children. */
public abstract class HorizontalGroupBinding extends ViewDataBinding {

    public final LinearLayout horizontalGroup;

    protected HorizontalGroupBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout horizontalGroup) {
        super(bindingComponent, root, localFieldCount);
        this.horizontalGroup = horizontalGroup;
    }
}
