/*
 * Binds a row whose title text acts as a button: the constructor collects nine views, and a click
 * on the title calls shareBarcode on the current BarcodeItem. mDirtyFlags tracks pending work with
 * two bits: 1 is set by setPresenter and 2 by invalidateAll. executeBindings takes and clears
 * these bits under the object lock. The click listener is attached only on a full invalidation,
 * because it reads viewModel at click time rather than at bind time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.BarcodeItem;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import listeners.ClickListener;

/**
 * The type Button panel binding.
 * <p>
 * DataBinding for an item with a clickable title.
 */
public class ButtonPanelBinding extends ItemBaseBinding implements ClickListener.ClickCallback {

    /**
     * Maps layout view ids to their slots in the nine-entry bindings array, slots 2 to 8; slots 0
     * and 1 are not looked up by id and are the two views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.contentLayout, 2);
        sViewsWithIds.put(ViewIds2.iconImage, 3);
        sViewsWithIds.put(ViewIds2.headerText, 4);
        sViewsWithIds.put(ViewIds2.valueText, 5);
        sViewsWithIds.put(ViewIds2.subtitleText, 6);
        sViewsWithIds.put(ViewIds2.spacer, 7);
        sViewsWithIds.put(ViewIds2.divider, 8);
    }

    /**
     * Shared by every bind pass; ClickListener routes its clicks back to onViewClicked with source
     * id 1.
     */
    public final View.OnClickListener mClickCallback;
    /**
     * Bit 0 (value 1) means the presenter changed and bit 1 (value 2) means everything must be
     * rebound; zero means nothing is pending.
     */
    public long mDirtyFlags;

    /**
     * Instantiates a new Button panel binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root view
     */
    public ButtonPanelBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the array that mapBindings fills, one slot per bound view, indices 0 to
        // 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    public ButtonPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                0
                , (AppCompatTextView) bindings[1]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[2]
                , (View) bindings[8]
                , (AppCompatImageView) bindings[3]
                , (Space) bindings[7]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[5]
        );
        // All bits are set until invalidateAll narrows the flags to 2, which still makes
        // hasPendingBindings report true.
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        this.leftLayout.setTag(null);
        setRootTag(root);
        this.mClickCallback = new ClickListener(this, 1);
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
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // Reads the field once so the null check and the call use the same reference even if
        // setPresenter runs in between; sourceId is not checked because only one callback id is
        // created.
        BarcodeItem presenter = viewModel;

        if (presenter != null) {
            presenter.shareBarcode();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Only the viewModel variable is accepted; returning false for any other id tells the
        // caller this binding does not hold it.
        if (BindingVariables.viewModel == variableId) {
            setPresenter((BarcodeItem) object);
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
     * Sets presenter.
     *
     * @param viewModel the viewModel
     */
    public void setPresenter(BarcodeItem viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // Only bit 0 is added, so a later executeBindings sees 1 and does not reattach the
            // click listener, which still reaches the new presenter because it reads viewModel on
            // each click.
            mDirtyFlags |= (1 << 0);
        }

        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            // Snapshot and clear under the lock so that a change made while views are updated sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: after construction the flags are 2, so the listener is set; after only
        // setPresenter they are 1, and 1 & 2 is 0, so nothing is done.
        if ((dirtyFlags & 2) != 0) {
            this.titleText.setOnClickListener(mClickCallback);
        }
    }



}
