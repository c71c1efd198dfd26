/*
 * Binds a list selector row. The selector icon from the model's AESimpleListSelector goes into the
 * action image, and a click on the root layout calls the model's click(). setModel sets dirty bit
 * 0x1 and invalidateAll sets 0x2. executeBindings refreshes the icon on either bit but attaches
 * the click listener only on 0x2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.AbstractAdaptiveElement;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.ui.components.ImageModel;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.MeasureWidthTextView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESimpleListSelector;
import listeners.ClickListener;

public class ListSelectorBinding extends ActionTextBinding2 implements ClickListener.ClickCallback {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The selector text has an id but no binding tag, so it goes by id into slot 2; slots 0
        // and 1 are the tagged root and action image.
        viewIdMap.put(ViewIds2.selectorText, 2);
    }
    // views
    public final LinearLayout rootLayout;
    // listeners
    public final View.OnClickListener clickHandler;

    public ListSelectorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }
    public ListSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ActionImageView) bindings[1]
            , (MeasureWidthTextView) bindings[2]
            );
        this.actionImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickHandler = new listeners.ClickListener(this, 1);
        // The click handler is created once above and attached to the root by the first
        // executeBindings, which this call schedules.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final AbstractAdaptiveElement modelAE = model;
        AESimpleListSelector modelAESimpleListSelector = null;
        ImageInfo modelAESimpleListSelectorGetSelectorIcon0 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (modelAE != null) {
                    // The cast throws ClassCastException when the model's getModel() is not an
                    // AESimpleListSelector; a null model leaves the icon null.
                    modelAESimpleListSelector = (AESimpleListSelector) modelAE.getModel();
                }
                if (modelAESimpleListSelector != null) {
                    // read model.aESimpleListSelector.selectorIcon
                    modelAESimpleListSelectorGetSelectorIcon0 = modelAESimpleListSelector.getSelectorIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.bindImage(this.actionImage, modelAESimpleListSelectorGetSelectorIcon0, null, null, null);
        }
        // Only an invalidation sets 0x2, so setModel alone never re-attaches the listener, and
        // nothing here removes it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(clickHandler);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        final ImageModel model = this.model;


        boolean modelAdaptive1 = false;

        // The field is read once into a local, so a click with no model set does nothing.
        modelAdaptive1 = (model) != (null);
        if (modelAdaptive1) {

            model.click();
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; other ids return false and leave the model unchanged.
        if (BindingVariables.viewModel == variableId) {
            setModel((ImageModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(ImageModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        // requestRebind schedules executeBindings, and the 0x1 bit set under the lock just before
        // makes that pass refresh the icon.
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending model bit is replaced. Both bits fall
                // inside the 0x3 masks in executeBindings(), so the icon is still refreshed.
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
