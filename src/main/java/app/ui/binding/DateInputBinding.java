/*
 * Holds the views of a date input row (action image, container, date edit text and text input
 * layout) plus public selector and handler variables. Subclasses implement the abstract
 * setSelector and the binding itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.input.DateInputElement;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;
import hr.telleza.android.muci.ui.widget.input.InputDateEditText;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputDateSelector;

public abstract class DateInputBinding extends ViewDataBinding {
    // views
    public final ActionImageView actionImage;
    public final RelativeLayout container;
    public final InputDateEditText datePicker;
    public final AlignedTextInputLayout inputLayout;
    // variables
    public AEInputDateSelector selector;
    /**
     * Nothing in this class reads selector or handler.
     */
    public DateInputElement handler;

    public DateInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionImageView actionImage, RelativeLayout container
        , InputDateEditText dateInput, AlignedTextInputLayout inputLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionImage = actionImage;
        this.container = container;
        // The dateInput constructor argument is exposed as datePicker.
        this.datePicker = dateInput;
        this.inputLayout = inputLayout;
    }
    //setters
    public abstract void setSelector(AEInputDateSelector ae_selector);
}
