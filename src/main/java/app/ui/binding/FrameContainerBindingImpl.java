/*
 * Concrete binding for the frame container layout: it maps a FrameLayout root with a linear
 * container and an inner frame, and accepts one AsyncGroupView variable under the viewModel id.
 * The constructor maps the views, clears the root tag and calls invalidateAll(), which schedules a
 * rebind; executeBindings() then resets the dirty word so hasPendingBindings() reports false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.group.AsyncGroupView;

/**
 * setModel stores the model without setting a dirty bit or calling requestRebind(), and
 * executeBindings() writes nothing to the views, so a new model never changes what is shown.
 */
public class FrameContainerBindingImpl extends FrameContainerBinding2 {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 and 2 are found by id; slot 0, the root stored in mboundView0, is not in the
        // table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.container, 1);
        sViewsWithIds.put(ViewIds2.frame, 2);
    }

    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FrameContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: the root plus the two children listed in sViewsWithIds.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public FrameContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already run, so this overwrites the all-ones start value of
        // mDirtyFlags with 0x2.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind, and hasPendingBindings() stays true until executeBindings() clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setModel((AsyncGroupView) variable);
        } else {
            // Any id other than viewModel is refused with false and its value is ignored.
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable AsyncGroupView Model) {
        this.mViewModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
