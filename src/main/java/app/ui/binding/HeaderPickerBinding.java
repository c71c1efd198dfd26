/*
 * Binds a HeaderPickerItem to a header made of three text views over a CoordinatorLayout
 * background. Each styled text is bound and shown only when present, and the item's background
 * image is bound to the coordinator. setItem and setVariable store the item and set bit 0x1, and
 * invalidateAll sets 0x2. executeBindings clears the bits under the lock before reading the item.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.HeaderPickerItem;

public class HeaderPickerBinding extends HeaderItemBinding {

    @Nullable
    public static final SparseIntArray sIncludes2 = null;
    // dirty flags
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final CoordinatorLayout coordinator;


    public HeaderPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, all from tags: 0 coordinator root, 1 title, 2 subtitle, 3 counter text. No
        // IDs or includes are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sIncludes2));
    }
    public HeaderPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );

        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.counterText.setTag(null);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);

        // set this binding as root
        setRootTag(root);

        // The initial 0x2 makes the first pass hide all three texts when no item has been set yet.
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable HeaderPickerItem headerItem2) {
        this.item = headerItem2;
        synchronized(this) {
            mDirtyFlags 
                |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.headerItem);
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
        synchronized (this) {
            dirtyBehavior2 = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        HeaderPickerItem item = this.item;
        boolean titleShown = false;
        StyledString footnote3;
        StyledString subtitle6;
        ImageInfo background5;
        StyledString titleStyled4;
        boolean footnoteShown;
        boolean subtitleShown;

        // A null item leaves every value null, so all three texts are hidden and the background
        // gets a null image. Visibility follows nullness: an item with a title but no subtitle or
        // footnote shows only the title view.
        if ((dirtyBehavior2 & 0x3L) != 0) {
            if (item != null) {
                footnote3 = item.getFootnote();
                subtitle6 = item.getSubtitle();
                background5 = item.getBackground();
                titleStyled4 = item.getTitle();
            } else {
                footnote3 = null;
                titleStyled4 = null;
                subtitle6 = null;
                background5 = null;
            }
            footnoteShown = footnote3 != null;
            subtitleShown = subtitle6 != null;
            if (titleStyled4 != null) {
                titleShown = true;
            }
        } else {
            footnoteShown = false;
            subtitleShown = false;
            footnote3 = null;
            titleStyled4 = null;
            subtitle6 = null;
            background5 = null;
        }

        if ((dirtyBehavior2 & 0x3L) != 0) {
            ViewBindings.bindStyledText(this.titleText, titleStyled4);
            ViewBindings.setVisibleOrGone(this.titleText, titleShown);
            ViewBindings.bindStyledText(this.subtitleText, subtitle6);
            ViewBindings.setVisibleOrGone(this.subtitleText, subtitleShown);
            // counterText shows the item's footnote, and its visibility follows footnoteShown.
            ViewBindings.bindStyledText(this.counterText, footnote3);
            ViewBindings.setVisibleOrGone(this.counterText, footnoteShown);
            // bindImage receives the coordinator view itself, with the other three arguments null.
            ViewBindings.bindImage(this.coordinator, background5, null, null, null);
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
        // Only the headerItem id is handled, and the object is cast to HeaderPickerItem.
        if ((BindingVariables.headerItem == variableId)) {
            setItem(((HeaderPickerItem) object));
            return true;
        } else {
            return false;
        }
    }
}
