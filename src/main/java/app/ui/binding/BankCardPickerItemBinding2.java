/*
 * Binds a bank card picker row: it keeps the row's container and content layout, and on rebind it
 * copies the item's label into the content layout's content description. setItem and invalidateAll
 * set bits in a dirty mask and request a rebind. executeBindings later reads and clears that mask
 * under the instance lock and applies only what the bits mark. The leading and trailing images,
 * card view and frame container are found through the static id table and handed to the
 * superclass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AbstractPickerItem;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.BankCardPickerItem;

public class BankCardPickerItemBinding2 extends BankCardPickerItemBinding {
    /**
     * Maps layout view ids to slots in the array that mapBindings fills. Slots 0 and 1 are not
     * listed, so they come from layout tags, which the constructor then clears with setTag(null).
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the item changed and bit 2 means full invalidation. The constructor starts it at
     * -1 with every bit set, and invalidateAll then overwrites it with 2.
     */
    public long mDirtyFlags;
    @Nullable
    public final LinearLayout mContainer;
    @Nullable
    public final ConstraintLayout mContentLayout;

    public BankCardPickerItemBinding2(DataBindingComponent c, View v) {
        // Six slots: container at 0, content layout at 1, and the four ids in sViewsWithIds at 2
        // to 5.
        this(c, v, ViewDataBinding.mapBindings(c, v, 6, null, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BindingVariables.item is refused with false.
        if (BindingVariables.item != variableId) {
            return false;
        } else {
            setItem((BankCardPickerItem) variable);
            return true;
        }
    }

    @Override
    public void setItem(@Nullable BankCardPickerItem item) {
        this.item = item;
        synchronized (this) {
            // OR keeps a pending full invalidation. After invalidateAll the mask is 2, and this
            // makes it 3, which still passes the mask-3 test in executeBindings.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is copied and zeroed in one locked step, so a setItem arriving during the
            // rebind sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AbstractPickerItem item = this.item;
        String label = null;

        // Mask 3 matches either bit, so a new item (1) or invalidateAll (2) both refresh the
        // label. A null item leaves label null, which clears the description.
        if ((dirtyFlags & 3) != 0) {
            if (item != null)
                label = item.getLabel();
        }
        if ((dirtyFlags & 3) != 0) {
            int SDK_INT = ViewDataBinding.getBuildSdkInt();
            if (SDK_INT >= 4) {
                this.mContentLayout.setContentDescription(label);
            }
        }
    }

    public BankCardPickerItemBinding2(DataBindingComponent c, View v, Object[] b) {
        // Slots 2 to 5 follow sViewsWithIds: leading image, trailing image, card view and frame
        // container, passed in the order 2, 4, 3, 5.
        super(c, v, 0, (ImageView) b[2], (ImageView) b[4], (CardView) b[3], (FrameLayout) b[5]);
        this.mDirtyFlags = -1;
        this.mContainer = (LinearLayout) b[0];
        this.mContainer.setTag(null);
        this.mContentLayout = (ConstraintLayout) b[1];
        this.mContentLayout.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.leadingImage, 2);
        sViewsWithIds.put(ViewIds2.cardView, 3);
        sViewsWithIds.put(ViewIds2.trailingImage, 4);
        sViewsWithIds.put(ViewIds2.frameContainer, 5);
    }
}
