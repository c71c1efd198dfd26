package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.commons.ActivateCardDialog;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;
import hr.telleza.android.muci.ui.widget.DelayButton;

/**
 * Base binding for the card activation dialog: a confirm button, an icon, three input layouts and
 * four texts. dialog is the variable set through setDialog.
 */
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
    public ActivateCardDialog dialog;

    /**
     * Input layouts are taken as name, number, code, and the texts as title, message, hint,
     * cancel. Passing them in any other order binds the wrong views.
     */
    public ActivateCardBinding(Object obj, View view, int i, DelayButton delayButton,
            AppCompatImageView appCompatImageView, CustomTextInputLayout customTextInputLayout,
            CustomTextInputLayout customTextInputLayout2, CustomTextInputLayout customTextInputLayout3,
            AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2,
            AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4) {
        super(obj, view, i);
        this.confirmButton = delayButton;
        this.icon = appCompatImageView;
        this.nameLayout = customTextInputLayout;
        this.numberLayout = customTextInputLayout2;
        this.codeLayout = customTextInputLayout3;
        this.title = appCompatTextView;
        this.message = appCompatTextView2;
        this.hint = appCompatTextView3;
        this.cancelText = appCompatTextView4;
    }

    public abstract void setDialog(ActivateCardDialog activateCardDialog);
}
