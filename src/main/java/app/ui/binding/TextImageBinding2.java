/*
 * Binds a row with an image and a text inside a ConstraintLayout. It maps those views and passes
 * them to TextImageBinding but binds no data, since executeBindings only clears the dirty flags.
 * invalidateAll sets 0x1 and requests a rebind, and hasPendingBindings reports true until that
 * pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;

public class TextImageBinding2 extends TextImageBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The image and text have ids but no binding tags, so they fill slots 1 and 2 by id. Slot
        // 0 is the tagged root, whose tag the constructor clears.
        viewIdMap.put(ViewIds2.itemImage, 1);
        viewIdMap.put(ViewIds2.itemText, 2);
    }

    public TextImageBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }
    public TextImageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores no variable and requests no rebind, whatever id is passed, and returns true for
        // every id.
        boolean variableSet = true;
        return variableSet;
    }


    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
