/*
 * Abstract binding base for a PIN entry layout with a toolbar, hint, error text and confirm
 * button. The constructor stores ten views as final fields in the order given by its parameters.
 * The pinReviewDialog field is mutable and is expected to be filled through the abstract
 * setDialog.
 */
package app.ui.binding2;


import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hr.telleza.android.jimba.mUCI.bg.adaptive.actions.SignedPinWithReviewDialog;
import hr.telleza.android.muci.ui.widget.ToolbarView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;

public abstract class SignedPinReviewBinding extends ViewDataBinding {
    public final AppCompatTextView chooseOptionText;
    public final AppCompatButton confirmButton;
    public final LinearLayout contentLayout;
    public final AppCompatTextView errorMessage;
    public final AppCompatTextView hintText;
    public final TextInputEditText pinInput;
    public final AlignedTextInputLayout pinInputLayout;
    public final ConstraintLayout rootLayout;
    public final ToolbarView toolbar;
    public final LinearLayout titleLayout;
    /**
     * Not set by the constructor; it remains null until a subclass assigns it.
     */
    public SignedPinWithReviewDialog pinReviewDialog;

    /**
     * Parameter order differs from field order: hintText and toolbar come last. Because several
     * parameters share a type, for example two LinearLayouts and two AppCompatTextViews, a
     * subclass passing them in the wrong order would still compile.
     */
    public SignedPinReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView chooseOptionText, AppCompatButton confirmButton, LinearLayout contentLayout, AppCompatTextView errorMessage, TextInputEditText pinInput, LinearLayout titleLayout, ConstraintLayout rootLayout, AlignedTextInputLayout pinInputLayout, AppCompatTextView hintText, ToolbarView toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseOptionText = chooseOptionText;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.errorMessage = errorMessage;
        this.pinInput = pinInput;
        this.titleLayout = titleLayout;
        this.rootLayout = rootLayout;
        this.pinInputLayout = pinInputLayout;
        this.hintText = hintText;
        this.toolbar = toolbar;
    }

    /**
     * The parameter name differs from the field pinReviewDialog; which field an implementation
     * writes is up to the subclass.
     */
    public abstract void setDialog(SignedPinWithReviewDialog reviewDialog);
}
