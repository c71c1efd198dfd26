/*
 * Holds the one-time-code screen's views and the presenter that handles its submit and next
 * actions. The constructor takes the views in a different order from the field declarations
 * (title, button, message, root, phone, code, input), so callers must follow the parameter list.
 * presenter stays null until the subclass's setPresenter runs.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.SubmittableNextListener;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;

public abstract class OtpBindingBase extends ViewDataBinding {


    public final AppCompatTextView phoneText;
    public final AppCompatTextView codeText;
    public final AppCompatTextView titleText;

    public final AppCompatButton nextButton;

    public final AppCompatTextView messageText;
    public final CustomTextInputLayout codeInput;
    public final ConstraintLayout rootLayout;

    /**
     * Typed as SubmittableNextListener; the shown subclass also reads it as a NextActionListener
     * for the next-button click.
     */
    public SubmittableNextListener presenter;

    public OtpBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText, AppCompatButton nextButton, AppCompatTextView messageText, ConstraintLayout rootLayout, AppCompatTextView phoneText, AppCompatTextView codeText, CustomTextInputLayout codeInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;

        this.nextButton = nextButton;


        this.messageText = messageText;
        this.rootLayout = rootLayout;
        this.phoneText = phoneText;
        this.codeText = codeText;
        this.codeInput = codeInput;
    }

    public abstract void setPresenter(SubmittableNextListener presenter);
}
