/*
 * Binds a radio item whose root is a relative layout holding a radio button and an image view. The
 * constructor maps three view slots, passes the image and the radio button to RadioBaseBinding,
 * keeps the root, clears the root tag and calls invalidateAll(). No data is bound, so
 * executeBindings() only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;

public class RadioItemBinding extends RadioBaseBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The constructor casts slot 1 to a radio button and slot 2 to an image view, so the views
        // with these ids must have those types or the cast fails.
        viewIds.put(ViewIds2.radioId, 1);
        viewIds.put(ViewIds2.radioButtonId, 2);
    }

    public long dirtyFlags = -1;
    // views
    public final RelativeLayout rootLayout;

    public RadioItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    public RadioItemBinding(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (AppCompatRadioButton) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes a local field count of
        // 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {

        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
