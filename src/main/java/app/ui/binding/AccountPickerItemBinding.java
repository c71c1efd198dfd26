/*
 * Binds one account row of a picker: an AccountPickerItem and a nullable selected flag drive an
 * icon, a content description and two styled text lines. Setters record which input changed as a
 * bit in dirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under
 * the object lock, widens them into derived bits and touches only the views whose inputs changed.
 * When selected is true the two lines show the item's balances; otherwise they show its title and
 * subtitle.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AccountPickerItem;
import app.flags.BindingVariables;
import app.flags.ViewIds2;

public class AccountPickerItemBinding extends AccountPickerBinding {

    /**
     * Maps the ids of the card and the divider to slots 4 and 5 of the view array that mapBindings
     * fills; the other slots come from the layout's binding tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    // bit 0: selected, bit 1: item, bit 2: full rebind; higher bits select the texts to read
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final AppCompatImageView imageView;

    static {
        viewIds.put(ViewIds2.cardId, 4);
        viewIds.put(ViewIds2.dividerId, 5);
    }

    public AccountPickerItemBinding(final DataBindingComponent component,
                                    final View root) {
        // Six slots: root layout 0, image 1, the two text views 2 and 3, card 4 and divider 5, as
        // the other constructor reads them.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewIds));
    }

    public AccountPickerItemBinding(final DataBindingComponent component,
                                    final View root,
                                    final Object[] bindingComponents) {
        super(component, root, 0,
                (CardView) bindingComponents[4],
                (View) bindingComponents[5],
                (AppCompatTextView) bindingComponents[2],
                (AppCompatTextView) bindingComponents[3]);
        this.rootLayout = (LinearLayout) bindingComponents[0];
        // Each tagged view has its tag cleared once it is captured, so the binding tags do not
        // stay on the views.
        this.rootLayout.setTag(null);
        this.imageView = (AppCompatImageView) bindingComponents[1];
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        setRootTag(root);
        // Starts with a full rebind pending, replacing the initial -1 so that only the full-rebind
        // bit is set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits under the lock, so a setter that runs during this
        // pass marks a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean value = this.selected;
        AccountPickerItem item = this.item;
        // Any of selected, item or full rebind adds 0x40 when selected is non-null or 0x20 when it
        // is null; selectedNotNull then guards the unboxing further down.
        long changedFlags = dirtyFlags & 0x7L;
        boolean selectedValue = false;
        boolean selectedNotNull;
        if (changedFlags != 0L) {
            if (value != null) {
                selectedNotNull = true;
            } else {
                selectedNotNull = false;
            }
            if (changedFlags != 0L) {
                dirtyFlags |= selectedNotNull ? 0x40L : 0x20L;
            }
        } else {
            selectedNotNull = false;
        }

        ImageInfo itemImagePrimary;
        String itemContentDescription;
        // Icon and label change only with the item or a full rebind (mask 0x6); a null item gives
        // null for both.
        if ((dirtyFlags & 0x6L) != 0L && item != null) {
            itemImagePrimary = item.getIcon();
            itemContentDescription = item.getLabel();
        } else {
            itemImagePrimary = null;
            itemContentDescription = null;
        }

        long selectionFlags = dirtyFlags & 0x7L;
        // Picks which two texts to read: selected true adds 0x110 (balance and secondary balance),
        // false or null adds 0x88 (title and subtitle). Example: selected TRUE and a new item turn
        // the bits 0x2 into 0x42 and then 0x152, so only getBalance and getSecondaryBalance are
        // called.
        if (selectionFlags != 0L) {
            if (selectedNotNull) {
                selectedValue = value;
            }
            if (selectionFlags != 0L) {
                dirtyFlags |= selectedValue ? 0x110L : 0x88L;
            }
        }

        StyledString itemResidualBalancePrimary;
        StyledString itemBalancePrimary;
        StyledString itemSubtitle;
        StyledString itemTitle;
        // Mask 0x198 covers all four text bits; each getter runs only when its bit is set and the
        // item is non-null, and the rest stay null.
        if ((dirtyFlags & 0x198L) != 0L) {
            itemResidualBalancePrimary = (dirtyFlags & 0x100L) != 0L && item != null ? item.getSecondaryBalance() : null;
            itemBalancePrimary = (dirtyFlags & 0x10L) != 0L && item != null ? item.getBalance() : null;
            itemSubtitle = (dirtyFlags & 0x80L) != 0L && item != null ? item.getSubtitle() : null;
            itemTitle = (dirtyFlags & 0x8L) != 0L && item != null ? item.getTitle() : null;
        } else {
            itemResidualBalancePrimary = null;
            itemTitle = null;
            itemBalancePrimary = null;
            itemSubtitle = null;
        }

        long textFlags = dirtyFlags & 0x7L;
        // Folds the four texts into the two shown lines: titleView gets the balance when selected
        // and the title otherwise, subtitleView gets the secondary balance when selected and the
        // subtitle otherwise. A null selected counts as not selected.
        if (textFlags != 0L) {
            if (selectedValue) {
                itemTitle = itemBalancePrimary;
            }
            if (!selectedValue) {
                itemResidualBalancePrimary = itemSubtitle;
            }
        } else {
            itemResidualBalancePrimary = null;
            itemTitle = null;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The content description on the row root is set only when getBuildSdkInt() reports 4
            // or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.rootLayout.setContentDescription(itemContentDescription);
            }
            ViewBindings.bindImage(this.imageView, itemImagePrimary, null, null, null);
        }
        // Both text lines are rebound whenever any input bit was set, since either input can
        // change which text a line shows.
        if (textFlags != 0) {
            ViewBindings.bindStyledText(this.titleView, itemTitle);
            ViewBindings.bindStyledText(this.subtitleView, itemResidualBalancePrimary);
        }
    }

    /**
     * Sets exactly the full-rebind bit and drops other pending bits; 0x4 falls inside the masks
     * 0x7 and 0x6 that open every group, so all views are bound again.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set; only executeBindings clears them.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Returns false for an unknown variable id so the caller learns that it was not applied.
        boolean variableSet = true;
        if (BindingVariables.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else if (BindingVariables.item == variableId) {
            setItem((AccountPickerItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(final AccountPickerItem Value) {
        // The field is written before the bit is set, so the pass started by requestRebind reads
        // the new item.
        this.item = Value;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    public void setSelected(final Boolean Value) {
        // Same order as setItem, with bit 0x1; a null Boolean is allowed and is shown as not
        // selected.
        this.selected = Value;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.selected);
        super.requestRebind();
    }
}
