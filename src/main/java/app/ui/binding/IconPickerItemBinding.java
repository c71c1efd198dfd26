/*
 * Binds one icon picker row by putting the item's title into titleText as styled text. setItem
 * stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings refreshes the title when either bit is set. The checked image, divider and space
 * views are mapped and passed to CheckedIconBinding but are not bound here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.widget.CheckedImageView;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.IconPickerItem;

public class IconPickerItemBinding extends CheckedIconBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // These views have no binding tags, so they go by id into slots 2 to 4 of the five-slot
        // bindings array. Slot 0 is the root and slot 1 the title text, and both have their
        // binding tags cleared in the constructor.
        viewIdMap.put(ViewIds2.checkedImage, 2);
        viewIdMap.put(ViewIds2.divider, 3);
        viewIdMap.put(ViewIds2.space, 4);
    }

    public IconPickerItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }
    public IconPickerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckedImageView) bindings[2]
            , (View) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (Space) bindings[4]
            );
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value with 0x2, so the first pass binds the title.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final IconPickerItem modelItem = item;
        StyledString modelItemGetTitle3 = null;

        // Mask 0x3 covers both the item bit and the invalidation bit. A null item leaves the title
        // null, and that null is still passed to bindStyledText.
        if ((dirtyFlags & 0x3L) != 0) {

                if (modelItem != null) {
                    // read model.item.title
                    modelItemGetTitle3 = modelItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.bindStyledText(this.titleText, modelItemGetTitle3);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the item id is accepted; any other id returns false.
        if (BindingVariables.item == variableId) {
            setItem((IconPickerItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(IconPickerItem Item) {
        // executeBindings reads this field, and the bit set under the lock marks the title for
        // refresh.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
