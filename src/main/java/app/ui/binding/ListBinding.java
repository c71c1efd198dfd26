/*
 * Abstract binding holding one RecyclerView, exposed as recycler, for list layouts; subclasses
 * supply the view and the bindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {
    // views
    public final RecyclerView recycler;

    public ListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recyclerView;
    }
}
