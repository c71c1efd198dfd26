/*
 * Binds a DelayButton to a button view model: the label of the button's action becomes the button
 * text, and the button style is applied through applyButtonStyle. A click reaches onViewClicked
 * through a ClickListener created with source id 1 and calls triggerAction on the current view
 * model. setViewModel marks bit 0x1 and asks for a rebind; executeBindings takes the pending bits
 * and rebinds on bit 0x1 or on the full-rebind bit 0x2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hr.telleza.android.muci.ui.widget.DelayButton;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEButton;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.Button;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ButtonStyleAbstract;
import ae.tormerix.ButtonItem;
import listeners.ClickListener;
import app.model.BaseElementView;
import app.flags.BindingVariables;

public class DelayButtonBinding2 extends DelayButtonBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray viewIds = null;
    // bit 0: view model, bit 1: full rebind
    public long dirtyFlags = -1L;
    /**
     * One listener instance serves the binding for its whole life and forwards clicks to
     * onViewClicked.
     */
    public final View.OnClickListener clickListener;

    public DelayButtonBinding2(final DataBindingComponent component,
                               final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, viewIds));
    }

    public DelayButtonBinding2(final DataBindingComponent component,
                               final View root,
                               final Object[] bindingComponents) {
        super(component, root, 0,
                (DelayButton) bindingComponents[0]);
        this.delayButton.setTag(null);

        setRootTag(root);
        // The listener is created before invalidateAll, so it exists by the first pass, which runs
        // with bit 0x2 set and attaches it.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseElementView value = this.viewModel;

        AEButton elementView = null;
        Button buttonModel = null;
        ButtonStyleAbstract buttonStyle = null;
        ActionAbstract action = null;
        String actionGetTitle = null;

        // Walks from the model to the button, then to its style and action, then to the label; a
        // null at any step leaves the later values null. getModel() must return an AEButton, or
        // the cast throws ClassCastException.
        if ((dirtyFlags & 0x3L) != 0) {
            if (value != null) {
                elementView = (AEButton) value.getModel();
            }
            buttonModel = (elementView != null) ? elementView.getButton() : null;

            if (buttonModel != null) {
                buttonStyle = buttonModel.getButtonStyle();
                action = buttonModel.getAction();
            }

            if (action != null) {
                actionGetTitle = action.getLabel();
            }
        }
        // The click listener never changes, so it is attached only on a full rebind and not each
        // time the view model changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.delayButton.setOnClickListener(clickListener);
        }
        // Label and style are applied together on any change; with no view model both are bound as
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.delayButton, actionGetTitle);
            ViewExtensionsKt.applyButtonStyle(this.delayButton, buttonStyle);
        }
    }

    @Override
    public final void onViewClicked(final int sourceId, final View viewSource) {
        // Reads the view model at click time, so a click after setViewModel(null) does nothing.
        final ButtonItem viewModelTriggerAction = this.viewModel;
        if (viewModelTriggerAction != null) {
            viewModelTriggerAction.triggerAction();
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x2, which drives both the listener step and the text and style step.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((ButtonItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final ButtonItem Value) {
        // Assigned before bit 0x1 is marked, so the scheduled pass sees the new model.
        this.viewModel = Value;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
}
