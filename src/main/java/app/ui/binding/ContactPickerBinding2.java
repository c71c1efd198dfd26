/*
 * Binds a ContactPickerItem.HeaderItem to a single label. setPickerItem or setVariable store the
 * item and set a dirty bit, and requestRebind schedules executeBindings. executeBindings takes and
 * clears the bits under the lock, then pushes the item's styled text into the label through
 * ViewBindings.bindStyledText. Bit 0x1 marks a new item and 0x2 marks a full refresh from
 * invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerItem;
import hr.telleza.services.ae.core.android.model.StyledString;

public class ContactPickerBinding2 extends ContactPickerBinding  {

    @Nullable
    public static final SparseIntArray sIncludes2 = null;
    // dirty flags
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout root;


    public ContactPickerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout and returns a two-slot array: slot 0 is the
        // ConstraintLayout root and slot 1 is the label. No included layouts are declared, so
        // sIncludes2 stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sIncludes2));
    }
    public ContactPickerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            );

        // Clearing the tags removes the markers mapBindings used to find these views.
        this.label.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        // set this binding as root
        setRootTag(root);

        // Replaces the initial -1 with bit 0x2, so the first executeBindings pass binds the label
        // even before any item is set.
        invalidateAll();
    }

    @Override
    public void setPickerItem(@Nullable ContactPickerItem.HeaderItem pickerItem2) {
        this.pickerItem = pickerItem2;
        synchronized(this) {
            mDirtyFlags 
                |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.pickerItem);
        super.requestRebind();
    }

    public void invalidateAll(){
        synchronized (this) {
            mDirtyFlags = 0x2L;
        } requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyBehavior2;
        synchronized(this) {
            dirtyBehavior2 = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        ContactPickerItem.HeaderItem headerItem1 = (ContactPickerItem.HeaderItem) pickerItem;
        // Both bits are tested together (0x1 | 0x2 = 0x3). A null item yields a null StyledString,
        // which still reaches bindStyledText.
        StyledString styledlabel1 = (dirtyBehavior2 & 0x3L) != 0 && headerItem1 != null ? headerItem1.getStyledText() : null;

        if ((dirtyBehavior2 & 0x3L) != 0) {
            ViewBindings.bindStyledText(label, styledlabel1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any dirty bit remains, that is, between a setter or
            // invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId2){
        // Returns false because this binding registers no observable fields, so there is never a
        // field change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Only the pickerItem id is accepted, and the object is cast to HeaderItem, so another
        // type under that id throws ClassCastException. Any other id returns false.
        if ((BindingVariables.pickerItem == variableId)) {
            setPickerItem(((ContactPickerItem.HeaderItem) object));
            return true;
        } else {
            return false;
        }
    }
}
