/*
 * Binding for a layout whose root is a single LabelTimerView. It binds no values, so
 * executeBindings only clears the dirty bits.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.LabelTimerView;

public class LabelTimerBinding2 extends LabelTimerBinding  {

    @Nullable
    public static final SparseIntArray sIncludes2 = null;
    // dirty flags
    public long mDirtyFlags = -1L;


    public LabelTimerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the LabelTimerView, which is also the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sIncludes2));
    }
    public LabelTimerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (LabelTimerView) bindings[0]
            );

        this.timerView.setTag(null);

        // set this binding as root
        setRootTag(root);

        // Sets bit 0x1, so hasPendingBindings reports work until the first pass clears it.
        invalidateAll();
    }


    public void invalidateAll(){
        synchronized (this) {
            mDirtyFlags = 0x1L;
        } requestRebind();
    }

    @Override
    public void executeBindings() {
        // With no variables or observables, the pass has nothing to apply beyond resetting the
        // flags.
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId2){
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }
}
