/*
 * Binds a form layout to a StatusListener model, so that three clickable views and a switch
 * forward user actions to that model. The constructor unpacks a 14-slot view array into
 * FormBinding, builds one listener per view and calls invalidateAll(), whose bit 0x2 makes the
 * next executeBindings() attach them. setVariable() or setFormModel() stores the model, and every
 * callback reads it when the event fires, so swapping models needs no rewiring. Every method that
 * touches dirtyFlags does so inside synchronized(this).
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.callbacks.StatusListener;
import listeners.CheckedChangeListener;
import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class EnterEgnBinding extends FormBinding implements ClickHandler.ClickCallback, CheckedChangeListener.CheckedChangeCallback {
    /**
     * Slots 5 to 13 of the bindings array come from this ID map and slots 0 to 4 are not listed
     * here, which together make the 14 slots that mapBindings allocates.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final NestedScrollView rootScrollView;
    public final android.widget.CompoundButton.OnCheckedChangeListener checkedListener;
    public final View.OnClickListener confirmListener;
    public final View.OnClickListener loadEndListener;
    public final View.OnClickListener loadStartListener;
    /**
     * Starts at -1, but the constructor's invalidateAll() overwrites it with 0x2 before the first
     * rebind is requested. Bit 0x1 marks a new model.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.rootView, 5);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 6);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_egn_subtitle, 7);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_egn, 8);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider, 9);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.inputUserEGN, 10);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.idCodeTitle, 11);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.idCodeSubtitle, 12);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider2, 13);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    public EnterEgnBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }
    public EnterEgnBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (hr.telleza.android.muci.ui.widget.CustomTextInputLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (hr.telleza.android.muci.ui.widget.FontSwitch) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Tags are cleared on the four listener targets and, a few lines below, on rootScrollView.
        // setRootTag() then records this binding on the root view.
        this.errorText.setTag(null);
        this.actionButton.setTag(null);
        this.switchToggle.setTag(null);
        this.titleText.setTag(null);
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // listeners
        loadStartListener = new ClickHandler(this, 1);
        // The id given to each ClickHandler is the sourceId that onClick() switches on. Id 2
        // belongs to the CheckedChangeListener, so the click ids are 1, 3 and 4.
        loadEndListener = new ClickHandler(this, 3);
        checkedListener = new CheckedChangeListener(this, 2);
        confirmListener = new ClickHandler(this, 4);
        // Comes after the listener assignments because the rebind it requests makes
        // executeBindings() read those fields.
        invalidateAll();
    }

    /**
     * Assigns 0x2 outright and replaces a pending 0x1. Nothing is lost, because executeBindings()
     * acts only on 0x2 and the callbacks read formModel themselves.
     */
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and any other id returns false. A value that is not a
        // StatusListener throws ClassCastException at the cast.
        if (BindingVariables.viewModel == variableId) {
            setFormModel((app.callbacks.StatusListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormModel(app.callbacks.StatusListener FormModel) {
        this.formModel = FormModel;
        synchronized(this) {
            // Bit 0x1 leads to no view update in executeBindings(). The stored field is what takes
            // effect, at the next event.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (a local field count of 0 was passed up), so this
        // never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // register change listeners
        if ((dirtyFlags & 0x2L) != 0) {
            this.errorText.setOnClickListener(loadStartListener);
            this.titleText.setOnClickListener(loadEndListener);
            this.actionButton.setOnClickListener(confirmListener);
            // With a null InverseBindingListener the adapter sets checkedListener on the switch
            // directly, so the checked state is not bound two-way.
            CompoundButtonBindingAdapter.setListeners(this.switchToggle, checkedListener, null);
        }
    }
    // callback impls
    @Override
    public final void onChecked(int sourceId , android.widget.CompoundButton button, boolean isChecked) {
        // formModel != null
        boolean formModelJavaLangObjectNull = false;
        // formModel
        StatusListener formModel = this.formModel;

        // formModel != null
        formModelJavaLangObjectNull = (formModel) != (null);
        // isChecked is forwarded unchanged, and sourceId is ignored because only the switch uses
        // CheckedChangeListener. With no model set the change is dropped, so the switch state and
        // the model can differ.
        if (formModelJavaLangObjectNull) {
            formModel.onEnabledChanged(isChecked);
        }
    }
    /**
     * Reads formModel into a local once, so each null check and call in this event use the same
     * reference even if setFormModel() runs meanwhile.
     */
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // formModel != null
        boolean formModelJavaLangObjectNull = false;
        // formModel
        StatusListener formModel = this.formModel;
        // formModel != null
        boolean formModelJavaLangObjectNull1 = false;
        // formModel != null
        boolean formModelJavaLangObjectNull2 = false;

        // errorText sends id 1 (onLoadStart), titleText sends id 3 (onLoadEnd) and nextButton
        // sends id 4 (onRefresh). Any other id matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // formModel != null
                formModelJavaLangObjectNull = (formModel) != (null);
                if (formModelJavaLangObjectNull) {
                    formModel.onLoadStart();
                }
                break;
            }
            case 3: {
                // formModel != null
                formModelJavaLangObjectNull1 = (formModel) != (null);
                if (formModelJavaLangObjectNull1) {
                    formModel.onLoadEnd();
                }
                break;
            }
            case 4: {
                // formModel != null
                formModelJavaLangObjectNull2 = (formModel) != (null);
                if (formModelJavaLangObjectNull2) {
                    formModel.onRefresh();
                }
                break;
            }
        }
    }
}
