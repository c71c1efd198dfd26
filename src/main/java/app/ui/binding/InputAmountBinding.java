/*
 * Binds an amount-input element to a layout with a title, an amount field with hint and helper
 * text, and an action icon. setModel stores the element, sets bit 1 and requests a rebind.
 * executeBindings then unwraps the element's AEInputAmount model and pushes its fields into the
 * views. A tap on the action icon reaches onViewClicked through the ClickListener and asks the
 * stored element to run its action.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import amountinput.AmountInputElement;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.input.BaseInputElement;
import app.model.BaseElementView;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;
import hr.telleza.android.muci.ui.widget.input.ReverseInputAmountEditText;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputAmount;
import listeners.ClickListener;

public class InputAmountBinding extends AmountInputBinding3 implements ClickListener.ClickCallback {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Two edit texts have no binding expression and are found by id into slots 6 and 7; slots
        // 0 to 5 are tagged, so mapBindings needs a count of 8.
        viewIdMap.put(ViewIds2.amountEditText, 6);
        viewIdMap.put(ViewIds2.editText, 7);
    }

    public final LinearLayout rootLayout;
    public final View.OnClickListener clickListener;
    public long dirtyFlags;

    public InputAmountBinding(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 8, null, viewIdMap));
    }

    public InputAmountBinding(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0, (ActionImageView) bindings[3],
                (View) bindings[4], (AppCompatEditText) bindings[7],
                (AlignedTextInputLayout) bindings[2], (AppCompatTextView) bindings[5],
                (ReverseInputAmountEditText) bindings[6], (AlignedTextInputLayout) bindings[1]);
        dirtyFlags = -1L;
        actionImage.setTag(null);
        divider.setTag(null);
        inputText.setTag(null);
        titleText.setTag(null);
        // Slot 0 is the outer LinearLayout; this class keeps it itself instead of passing it to
        // the superclass.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        amountLayout.setTag(null);
        setRootTag(root);
        // This is the only listener, so onViewClicked does not need to check its source id.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind flag: it attaches the click listener and, through mask 0x3,
            // refreshes every model-driven view.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            setModel((AmountInputElement) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(AmountInputElement Model) {
        this.inputData = Model;
        synchronized (this) {
            // Bit 1 marks the model as changed.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once after the lock, so a later setModel triggers another pass instead
        // of changing this one.
        BaseElementView Model = inputData;
        String model0Y = null;
        String model0W = null;
        String model0CurrencyLabel = null;
        String model0CurrencyKey = null;
        ActionAbstract model0X = null;
        AEInputAmount Model_model = null;
        ImageInfo actionW0Image = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (Model != null) {
                // getModel is cast to AEInputAmount, so an element that carries another model type
                // throws ClassCastException here.
                Model_model = (AEInputAmount) Model.getModel();
            }
            // Each step checks for null: with no element, no model or no action, the values stay
            // null and the views receive null.
            if (Model_model != null) {
                model0Y = Model_model.getHint();
                // The names do not match the values: model0W holds the currency label, model0Y the
                // hint, model0CurrencyLabel the help text and model0CurrencyKey the currency key.
                model0W = Model_model.getCurrencyLabel();
                model0CurrencyLabel = Model_model.getHelpText();
                model0CurrencyKey = Model_model.getCurrencyKey();
                model0X = Model_model.getAction();
            }
            if (model0X != null) {
                actionW0Image = model0X.getImage();
            }
        }
        // Only a full rebind sets the listener, because it does not change between models.
        if ((dirtyFlags & 0x2L) != 0) {
            ActionImageView local_v_0_widget = this.actionImage;
            View.OnClickListener local_v_0_callback_2 = this.clickListener;
            local_v_0_widget.setOnClickListener(local_v_0_callback_2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.bindImage(this.actionImage, actionW0Image, null, null, Boolean.TRUE);
            // Example: a currency label "EUR" becomes the title text and also the content
            // description of inputText below.
            TextViewBindingAdapter.setText(this.titleText, model0W);
            AlignedTextInputLayout local_v_0_widget = this.amountLayout;
            local_v_0_widget.setHint(model0Y);
            AlignedTextInputLayout local_v_2_widget = this.amountLayout;
            local_v_2_widget.setHelperText(model0CurrencyLabel);
            // getBuildSdkInt reports the device SDK level; the content descriptions are written
            // only when it is at least 4.
            if (getBuildSdkInt() >= 4) {
                View local_v_0_widget2 = this.divider;
                // The divider view carries the currency key as its content description.
                local_v_0_widget2.setContentDescription(model0CurrencyKey);
                View local_v_1_widget = this.inputText;
                local_v_1_widget.setContentDescription(model0W);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // The element is read at click time; with no element the tap is ignored.
        BaseInputElement model = inputData;
        if (model != null) {
            model.triggerAction();
        }
    }
}
