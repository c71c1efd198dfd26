/*
 * Binds a list header row from the HeaderViewHolder's element, read as an LEHeader: two styled
 * texts, an icon shown only when the header has an image, and the root's background color.
 * setModel sets dirty bit 0x1 and invalidateAll sets 0x2, and executeBindings runs its single
 * update block when either is set. All four views carry binding tags, so no id map is needed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.ui.holder.BaseListViewHolder;
import app.ui.holder.HeaderViewHolder;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEHeader;

public class LeHeaderBinding extends ItemTextBinding {
    /**
     * With a null map, mapBindings fills the four slots from binding tags only.
     */
    public static final SparseIntArray viewIdMap = null;
    // views
    public final ConstraintLayout rootLayout;

    public LeHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the ConstraintLayout root, and slots 1 to 3 are the icon image and the two
        // text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }
    public LeHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Field initializers have already run, so this replaces the all-ones value with 0x2 and
        // the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BaseListViewHolder modelAE = model;
        LEHeader modelLEHeader = null;
        StyledString modelLEHeaderGetTitle3 = null;
        StyledString modelLEHeaderGetCaption5 = null;
        ImageInfo modelLEHeaderGetImage6 = null;
        boolean modelLEHeaderGetImageJavaLangObjectNull8 = false;
        String modelLEHeaderGetBackgroundColor9 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (modelAE != null) {
                    // The cast throws ClassCastException if the holder's element is not an
                    // LEHeader; a null holder leaves every value null.
                    modelLEHeader = (LEHeader) modelAE.getElement();
                }
                if (modelLEHeader != null) {
                    // read model.lEHeader.title
                    modelLEHeaderGetTitle3 = modelLEHeader.getTitle();
                    // read model.lEHeader.caption
                    modelLEHeaderGetCaption5 = modelLEHeader.getCaption();
                    // read model.lEHeader.image
                    modelLEHeaderGetImage6 = modelLEHeader.getImage();
                    // read model.lEHeader.backgroundColor
                    modelLEHeaderGetBackgroundColor9 = modelLEHeader.getBackgroundColor();
                }


                // Icon visibility follows whether an image exists and is computed in the same pass
                // as the values it depends on.
                modelLEHeaderGetImageJavaLangObjectNull8 = (modelLEHeaderGetImage6) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each header value is pushed to its view. The image goes both to the visibility check
            // and to bindImage, with the other three bindImage arguments null.
            ViewBindings.bindStyledText(this.titleText, modelLEHeaderGetCaption5);
            ViewExtensionsKt.setBackgroundColorHex(this.rootLayout, modelLEHeaderGetBackgroundColor9);
            ViewBindings.setVisibleOrGone(this.iconImage, modelLEHeaderGetImageJavaLangObjectNull8);
            ViewBindings.bindImage(this.iconImage, modelLEHeaderGetImage6, null, null, null);
            ViewBindings.bindStyledText(this.subtitleText, modelLEHeaderGetTitle3);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the viewHolder id; a value that is not a HeaderViewHolder makes the cast
        // throw.
        if (BindingVariables.viewHolder == variableId) {
            setModel((HeaderViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the holder in the inherited model field, then sets bit 0x1 under the lock before
     * requesting a rebind so the scheduled pass sees it.
     */
    public void setModel(HeaderViewHolder Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewHolder);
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
