package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.group.ValidatorGroupView;

/** Base binding of the validator group: the group view is its one variable. */
public abstract class DocumentItem extends ViewDataBinding {

    public ValidatorGroupView item;

    protected DocumentItem(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
