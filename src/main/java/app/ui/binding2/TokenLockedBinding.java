/*
 * Holds typed references to a dialog layout with a title, a message, three dividers and cancel,
 * confirm and secondary buttons. It also holds the TokenLockedDialog that TokenLockedDialogBinding
 * stores through setDialog and calls when a button is clicked.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenLockedDialog;

public abstract class TokenLockedBinding extends ViewDataBinding {

    /**
     * Null until setDialog stores a dialog.
     */
    public TokenLockedDialog dialog;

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
     * TokenLockedDialogBinding passes slots 3, 6, 7, 8, 5, 1, 2 and 4.
     */
    public TokenLockedBinding(Object bindingComponent, View view, int localFieldCount, AppCompatButton cancelButton, View divider1, View divider2, View divider3, AppCompatTextView messageText, AppCompatButton confirmButton, AppCompatButton secondaryButton, AppCompatTextView titleText) {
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

    public abstract void setDialog(TokenLockedDialog dialog);
}
