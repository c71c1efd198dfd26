/*
 * Binds an action item to four views: an icon, a badge, a label and their container. The bound
 * view model is unwrapped to an AEItemAction, whose icon, title and click action supply what is
 * shown. setItem and invalidateAll mark work in mDirtyFlags; executeBindings takes the flags under
 * the lock and applies the values only when either bit is set. When the item, its model or its
 * click action is null, the matching values stay null and are still passed to the binding helpers.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.ItemActionView;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.model.BaseElementView;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEItemAction;

/**
 * The type Item action binding.
 * <p>
 * DataBinding for an action item.
 */
public class ItemActionBinding extends ImageCardBaseBinding {

    /**
     * Null because every one of the four views is located through its layout tag rather than by
     * view id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    public long mDirtyFlags;

    /**
     * Instantiates a new Item action binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root view
     */
    public ItemActionBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the number of bound views; the constructor below expects container at index 0,
        // badge at 1, label at 2 and icon at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public ItemActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        // Every bit is set until invalidateAll replaces the value with 2.
        this.mDirtyFlags = -1L;
        this.iconImage.setTag(null);
        this.container.setTag(null);
        this.badgeImage.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if (BindingVariables.viewModel == variableId) {
            // The object is cast without a type check, so a value of another type fails here with
            // a ClassCastException.
            setItem((ItemActionView) object);
        } else {
            return false;
        }
        return true;

    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Sets item.
     *
     * @param viewModel the viewModel
     */
    public void setItem(ItemActionView viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // Bit 0 marks a new item; it is one of the two bits that the check in executeBindings
            // accepts.
            mDirtyFlags |= 1 << 0;
        }

        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The field is read once so every lookup in this pass uses the same item.
        final BaseElementView item = viewModel;

        // item properties
        ImageInfo actionHandlerItemIcon = null;
        StyledString actionHandlerItemTitle = null;
        ImageInfo actionHandlerDataImg = null;

        // Mask 3 covers both bits, so a new item (1) and a full invalidation (2) both lead to
        // reading the model.
        if ((dirtyFlags & 3) != 0) {
            AEItemAction actionItem = null;

            if (item != null) {
                // The model is cast to AEItemAction; a model of another type throws here.
                actionItem = (AEItemAction) item.getModel();
            }

            ActionAbstract actionHandler = null;

            if (actionItem != null) {
                actionHandlerItemIcon = actionItem.getIcon();
                actionHandlerItemTitle = actionItem.getTitle();
                actionHandler = actionItem.getClickAction();
            }

            if (actionHandler != null) {
                // The icon view shows the click action's image, not the item's own icon, which
                // goes to the badge.
                actionHandlerDataImg = actionHandler.getImage();
            }

        }

        // The same title feeds both the container's content description and the visible label, so
        // both stay in step.
        if ((dirtyFlags & 3) != 0) {
            ViewBindings.bindImage(this.iconImage, actionHandlerDataImg, null, null, null);
            ViewExtensionsKt.setContentDescriptionFromStyled(this.container, actionHandlerItemTitle);
            ViewBindings.bindImage(this.badgeImage, actionHandlerItemIcon, null, null, null);
            ViewBindings.bindStyledText(this.labelText, actionHandlerItemTitle);
        }

    }
}
