/*
 * Declares an abstract data binding base for a PIN entry screen with an input layout, an action
 * button, a content layout and a text label above the input. The constructor stores the views in
 * final fields, and subclasses implement setViewModel for the NextActionListener held in
 * viewModel.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;

public abstract class AbstractPinBinding extends ViewDataBinding {

    public NextActionListener viewModel;

    public final CustomTextInputLayout inputLayout;
    public final AppCompatButton actionButton;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView textAboveInputInfo;

    /**
     * The currentPinInputLayout argument is stored as inputLayout.
     */
    public AbstractPinBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextInputLayout currentPinInputLayout, AppCompatButton actionButton, ConstraintLayout contentLayout, AppCompatTextView textAboveInputInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputLayout = currentPinInputLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.textAboveInputInfo = textAboveInputInfo;
    }

    public abstract void setViewModel(NextActionListener navigator);

}
