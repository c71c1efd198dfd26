/*
 * Holds the views of a personal-id entry layout, including a CustomTextInputLayout input, as final
 * fields set by a concrete binding, with a NextActionListener slot filled through the abstract
 * setViewModel.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.NextActionListener;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;

public abstract class PersonalIdEntryBindingBase extends androidx.databinding.ViewDataBinding {

    public final CardView cardContainer;
    public final CustomTextInputLayout personalIdInput;
    public final AppCompatButton nextButton;
    /**
     * Not assigned by the constructor, so it is null until a subclass sets it.
     */
    public NextActionListener viewModel;
    public final ConstraintLayout layoutContainer;
    public final AppCompatTextView titleView;

    public PersonalIdEntryBindingBase(Object bindingComponent, View view, int i, CardView cardContainer, CustomTextInputLayout personalIdInput, AppCompatButton nextButton, ConstraintLayout layoutContainer, AppCompatTextView titleView) {
        // i goes to ViewDataBinding as the count of observable local fields.
        super(bindingComponent, view, i);
        this.cardContainer = cardContainer;
        this.personalIdInput = personalIdInput;
        this.nextButton = nextButton;
        this.layoutContainer = layoutContainer;
        this.titleView = titleView;
    }

    public abstract void setViewModel(NextActionListener nextActionListener);
}
