/*
 * Binds one selector row from the model behind the presenter in item. The selector action's image
 * goes to leftIcon, the item image to rightIcon, the title to text, and the key becomes the row's
 * content description. Row taps are forwarded to the presenter. Setters and invalidateAll() set
 * bits in dirtyFlags under the object's lock and ask for a rebind. executeBindings() takes and
 * clears those bits and updates only what they cover, so the click listener is attached only after
 * invalidateAll().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.model.BaseElementView;
import ae.tormerix.InputItemListSelectorPresenter;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputItemListSelector;
import listeners.ClickListener;

public class ActionItemBindingImpl extends ActionItemBinding
        implements ClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means item changed and bit 2 means full rebind. The start value of -1 is replaced by
     * the constructor's invalidateAll().
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;

    public ActionItemBindingImpl(DataBindingComponent bindingComponent, View viewRoot) {
        // Four slots: the root at 0 and the three child views at 1 to 3. No id map is passed.
        this(bindingComponent, viewRoot, ViewDataBinding.mapBindings(bindingComponent, viewRoot, 4,
                null, sViewsWithIds));
    }

    public ActionItemBindingImpl(DataBindingComponent bindingComponent, View viewRoot,
            Object[] objects) {
        super(bindingComponent, viewRoot, 0, (ImageView) objects[3], (ImageView) objects[1],
                (AppCompatTextView) objects[2]);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.text.setTag(null);
        setRootTag(viewRoot);
        // This is the only listener this class creates, and onViewClicked ignores the id it
        // receives.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClicked(int viewId, View view) {
        // Read at click time, so a presenter set after binding still gets the tap. A null item
        // makes the tap do nothing.
        InputItemListSelectorPresenter inputItemListSelectorPresenter = item;
        if (inputItemListSelectorPresenter != null) {
            inputItemListSelectorPresenter.triggerAction();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.model == variableId) {
            // A value of another type makes this cast throw ClassCastException. Unknown ids return
            // false.
            setItem((InputItemListSelectorPresenter) variable);
        } else {
            return false;
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped. Bit 2 alone still passes the
            // (flags & 3) test, so the item views are rebound anyway.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setItem(InputItemListSelectorPresenter item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        ImageInfo actionImage;
        ImageInfo itemImage;
        StyledString styledString;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter running during binding sets fresh
            // bits and requests another pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        BaseElementView baseElementView = item;
        String key = null;
        // Example: flags 1 (setItem only) passes this test and the view update, but fails the
        // bit-2 test below, so the listener is not reattached. Flags 2 passes all three tests.
        if ((flags & 3) != 0) {
            AEInputItemListSelector aEInputItemListSelector = null;
            if (baseElementView != null) {
                // The cast throws if the model is not an AEInputItemListSelector. A null item or
                // model leaves all three views bound to null.
                aEInputItemListSelector = (AEInputItemListSelector) baseElementView.getModel();
            }
            if (aEInputItemListSelector != null) {
                itemImage = aEInputItemListSelector.getImage();
                ActionAbstract aEAction = aEInputItemListSelector.getSelectorAction();
                styledString = aEInputItemListSelector.getTitle();
                key = aEInputItemListSelector.getKey();
                // A null selector action leaves leftIcon's image null.
                actionImage = aEAction != null ? aEAction.getImage() : null;
            } else {
                itemImage = null;
                styledString = null;
                actionImage = null;
            }
        } else {
            itemImage = null;
            actionImage = null;
            styledString = null;
        }
        if ((flags & 3) != 0) {
            ViewBindings.bindImage(this.leftIcon, actionImage, null, null, null);
            ViewBindings.bindImage(this.rightIcon, itemImage, null, null, null);
            ViewBindings.bindStyledText(this.text, styledString);
            // On builds below level 4 the key is not written, and the description keeps its
            // earlier value.
            if (getBuildSdkInt() >= 4) {
                this.rootLayout.setContentDescription(key);
            }
        }
        if ((flags & 2L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
}
