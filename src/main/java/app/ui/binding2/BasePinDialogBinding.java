/*
 * Abstract binding for a PIN entry layout. It keeps the title, PIN input field, next button,
 * content layout, spacer, input layout, subtitle and toolbar, plus the PinDialog that supplies
 * texts and click actions. The constructor only stores the views. setDialog is left to a subclass;
 * in PinDialogBinding it stores the dialog and requests a rebind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hr.telleza.android.jimba.mUCI.bg.commons.PinDialog;
import hr.telleza.android.muci.ui.widget.ToolbarView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;

public abstract class BasePinDialogBinding extends ViewDataBinding {
    public final AppCompatTextView titleView;
    public final TextInputEditText inputPin;
    public final AppCompatButton nextButton;
    public final ConstraintLayout contentLayout;
    public final Space spacer;
    public final AlignedTextInputLayout textInputLayout;
    public final AppCompatTextView subtitleView;
    public final ToolbarView toolbar;
    public PinDialog pinDialog;

    public BasePinDialogBinding(Object bindingComponent, View view, int fieldId, AppCompatTextView titleView
            , TextInputEditText pinInput, AppCompatButton nextButton, ConstraintLayout contentLayout, Space spacer
            , AlignedTextInputLayout inputLayout, AppCompatTextView subtitleView, ToolbarView toolbar) {
        super(bindingComponent, view, fieldId);
        this.titleView = titleView;
        // Parameter and field names differ: pinInput is stored in inputPin, and inputLayout below
        // is stored in textInputLayout.
        this.inputPin = pinInput;
        this.nextButton = nextButton;
        this.contentLayout = contentLayout;
        this.spacer = spacer;
        this.textInputLayout = inputLayout;
        this.subtitleView = subtitleView;
        this.toolbar = toolbar;
    }

    public abstract void setDialog(PinDialog pinDialog);
}
