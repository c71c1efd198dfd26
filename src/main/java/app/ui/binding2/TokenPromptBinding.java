/*
 * Holds typed references to a prompt dialog with a title, a message, three dividers and cancel,
 * confirm and secondary buttons. It also holds a DialogListener view model that subclasses store
 * through setViewModel.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.handlers.DialogListener;

public abstract class TokenPromptBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setViewModel assigns it.
     */
    public DialogListener viewModel;

    public final AppCompatButton cancelButton;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final AppCompatTextView messageText;
    public final AppCompatButton confirmButton;
    public final AppCompatButton secondaryButton;
    public final AppCompatTextView titleText;

    /**
     * The parameter order is cancel, three dividers, message, confirm, secondary and title;
     * subclasses must follow it when passing mapped views.
     */
    public TokenPromptBinding(Object bindingComponent, View view, int localFieldCount, AppCompatButton cancelButton, View divider1, View divider2, View divider3, AppCompatTextView messageText, AppCompatButton confirmButton, AppCompatButton secondaryButton, AppCompatTextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.cancelButton = cancelButton;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }

    public abstract void setViewModel(DialogListener viewModel);
}
