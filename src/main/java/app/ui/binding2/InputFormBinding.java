/*
 * Holds the views of an input form inside a card (one text-input layout, helper text and a submit
 * button), plus a NextActionListener view model for subclasses to bind.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;

public abstract class InputFormBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setViewModel stores a listener.
     */
    public NextActionListener viewModel;

    public final CardView cardView;
    public final ConstraintLayout formLayout;
    public final AppCompatTextView helperText;
    public final CustomTextInputLayout inputLayout;
    public final AppCompatButton submitButton;

    /**
     * The parameter order is card, input, button, form and helper text; subclasses must pass
     * mapped views in that order.
     */
    public InputFormBinding(Object bindingComponent, View view, int localFieldCount, CardView cardView, CustomTextInputLayout inputLayout, AppCompatButton submitButton, ConstraintLayout formLayout, AppCompatTextView helperText) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
        this.inputLayout = inputLayout;
        this.submitButton = submitButton;
        this.formLayout = formLayout;
        this.helperText = helperText;
    }

    public abstract void setViewModel(NextActionListener viewModel);
}
