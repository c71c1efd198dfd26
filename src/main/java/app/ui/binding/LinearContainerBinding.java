/*
 * Binding for a LinearLayout root that holds an items frame found by ID. It accepts an
 * AdaptiveElementViewHolder under the holder variable id and stores it in componentModel. No view
 * values are bound, so executeBindings only resets the dirty bits, and setData sets no bit and
 * requests no rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.ui.holder.AdaptiveElementViewHolder;

public class LinearContainerBinding extends FrameContainerBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The items frame is located by ID into slot 1; slot 0 is the tagged LinearLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.itemsFrame, 1);
    }

    // dirty flags
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout container2;


    public LinearContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    public LinearContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            );

        // Only the root's tag is cleared, since the frame was found by ID.
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);

        // set this binding as root
        setRootTag(root);

        invalidateAll();
    }


    public void invalidateAll(){
        synchronized (this) {
            mDirtyFlags = 0x2L;
        } requestRebind();
    }

    @Override
    public void executeBindings() {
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
        // Accepts the holder id only and casts the object to AdaptiveElementViewHolder; other ids
        // return false.
        if ((BindingVariables.holder == variableId)) {
            setData(((AdaptiveElementViewHolder) object));
            return true;
        } else {
            return false;
        }
    }

    public void setData(@Nullable AdaptiveElementViewHolder data) {
        this.componentModel = data;
    }

}
