/*
 * Concrete binding for a header layout with twelve mapped views, a ConstraintLayout root and
 * eleven children found by id, all handed to ContactsHeaderBinding. It binds no data, so the dirty
 * word only drives hasPendingBindings() and the rebind cycle. The constructor maps the views,
 * clears the root's tag and calls invalidateAll(), and the first executeBindings() pass leaves the
 * flags at zero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.flags.ViewIds2;

/**
 * Binding with no variables. f0 accepts any id and drops the value, O always returns false, and
 * executeBindings() only clears the flags.
 */
public class ProfileDetailsBindingImpl extends ContactsHeaderBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to one slot from 1 to 11; slot 0 is the root, which needs no id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.separator, 1);
        sViewsWithIds.put(ViewIds2.rootLayout, 2);
        sViewsWithIds.put(ViewIds2.contactImage, 3);
        sViewsWithIds.put(ViewIds2.secondarySpacer, 4);
        sViewsWithIds.put(ViewIds2.contentLayout, 5);
        sViewsWithIds.put(ViewIds2.iconImage, 6);
        sViewsWithIds.put(ViewIds2.titleText, 7);
        sViewsWithIds.put(ViewIds2.detailText, 8);
        sViewsWithIds.put(ViewIds2.arrowImage, 9);
        sViewsWithIds.put(ViewIds2.subtitleText, 10);
        sViewsWithIds.put(ViewIds2.infoText, 11);
    }

    public ProfileDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root plus the eleven ids in sViewsWithIds.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    public ProfileDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parameter order of ContactsHeaderBinding, not in slot order;
        // slot 0, the ConstraintLayout root, goes second.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.view.View) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after field initializers, so mDirtyFlags moves from all ones to 0x1 here.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a full rebind, and hasPendingBindings() stays true until executeBindings() clears it.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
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
