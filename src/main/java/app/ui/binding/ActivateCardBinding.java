/*
 * Holds the views of a card activation dialog layout: a confirm button, an icon, three text input
 * layouts and four text views. It also holds a dialog reference. A subclass supplies the views
 * through the constructor and must implement setDialog.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.commons.ActivateCardDialog;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;
import hr.telleza.android.muci.ui.widget.DelayButton;

public abstract class ActivateCardBinding extends ViewDataBinding {
    public final DelayButton confirmButton;
    public final AppCompatImageView icon;
    public final CustomTextInputLayout nameLayout;
    public final CustomTextInputLayout numberLayout;
    public final CustomTextInputLayout codeLayout;
    public final AppCompatTextView title;
    public final AppCompatTextView message;
    public final AppCompatTextView hint;
    public final AppCompatTextView cancelText;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public ActivateCardDialog dialog;

    /**
     * Takes nine views in a fixed order: confirm button, icon, name, number, code, title, message,
     * hint, cancel. The three input layouts share a type, as do the four texts, so swapped
     * arguments compile but fill the wrong fields.
     */
    public ActivateCardBinding(Object bindingComponent, View view, int localFieldCount, DelayButton delayButton,
            AppCompatImageView appCompatImageView, CustomTextInputLayout nameInputLayout,
            CustomTextInputLayout numberInputLayout, CustomTextInputLayout codeInputLayout,
            AppCompatTextView titleView, AppCompatTextView messageView,
            AppCompatTextView hintView, AppCompatTextView cancelView) {
        super(bindingComponent, view, localFieldCount);
        this.confirmButton = delayButton;
        this.icon = appCompatImageView;
        this.nameLayout = nameInputLayout;
        this.numberLayout = numberInputLayout;
        this.codeLayout = codeInputLayout;
        this.title = titleView;
        this.message = messageView;
        this.hint = hintView;
        this.cancelText = cancelView;
    }

    public abstract void setDialog(ActivateCardDialog activateCardDialog);
}
