/*
 * Binds a collapsible details section: tapping a label toggles the view model's expanded state,
 * and a container is shown or hidden with animation to match that state. Besides the view model
 * variable, the binding observes the view model's ObservableBoolean expanded flag as local field
 * 0, so a change to that flag alone also leads to a rebind. Dirty bit 1 marks the flag, bit 2 a
 * new view model, and bit 4 a full invalidation, which the constructor sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.groupview.CollapsibleDetailsGroupView;
import app.groupview.CollapsibleGroupView;
import listeners.ClickListener;

public class ObservableSwitchBinding extends LinearTextBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray VIEWS_WITH_IDS = null;

    @NonNull
    public final LinearLayout mRoot;

    public final android.view.View.OnClickListener mCallback1;

    public long mDirtyFlags = -1;

    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is inside the 0x7 mask as well, so a full invalidation redoes both the
            // container visibility and the label listener.
            mDirtyFlags = 4;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.host == variableId) {
            setViewModel((CollapsibleDetailsGroupView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        //noinspection SwitchStatementWithTooFewBranches
        switch (localFieldId) {
            // Local field 0 is the expanded flag registered in executeBindings; no other local
            // field is used.
            case 0 :
                return onChangeObservableFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObservableFlag(ObservableBoolean ObservableFlag, int fieldId) {
        // Only a change reported for all properties marks bit 1; a true result lets the
        // data-binding base schedule a rebind, while false leaves everything unchanged.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CollapsibleDetailsGroupView ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is enough to make the next pass read the new model's expanded flag and move
            // the observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.host);
        super.requestRebind();
    }

    public ObservableSwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root, 1 the container and 2 the expand label, none of them found by
        // id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }
    public ObservableSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observable slot used by
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.container.setTag(null);
        this.lblExpand.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onViewClicked(int sourceId, android.view.View callbackArg_0) {
        // Holds the view model as its base group type and toggles it; a tap while the view model
        // is null does nothing.
        CollapsibleGroupView viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.toggle();
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollapsibleGroupView viewModel = this.viewModel;
        // bits that depend on the view model or its expanded flag
        long viewModelDirty = dirtyFlags & 0x7L;
        boolean viewModelExpandedValue = false;

        if (viewModelDirty != 0) {
            ObservableBoolean viewModelExpanded = null;
            if (viewModel != null) {
                viewModelExpanded = viewModel.getExpanded();
            }
            // Runs before the null check, so the previously observed flag is replaced by the new
            // one, or dropped when the new one is null.
            updateRegistration(0, viewModelExpanded);
            if (viewModelExpanded != null) {
                // A missing view model or flag leaves the value false, which hides the container.
                viewModelExpandedValue = viewModelExpanded.get();
            }
        }
        if (viewModelDirty != 0) {
            // Example: setViewModel alone gives bits 2, and 2 & 7 = 2, so the visibility is
            // applied again; a change to the flag gives bits 1 and has the same effect.
            ViewExtensionsKt.setVisibleAnimated(this.container, viewModelExpandedValue);
        }
        // Only a full invalidation attaches the label's listener, which happens once after
        // construction unless invalidateAll is called again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.lblExpand.setOnClickListener(mCallback1);
        }
    }
}
