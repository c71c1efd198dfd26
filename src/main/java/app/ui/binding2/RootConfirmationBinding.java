/*
 * Abstract binding base for a confirmation layout with an icon, a title, a message and one button,
 * plus a RootConfirmationFragment reference. A subclass passes the four views to the constructor
 * and implements setConfirmationFragment() to fill confirmationFragment.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class RootConfirmationBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView iconView;
    public final AppCompatTextView titleText;
    public final AppCompatButton confirmButton;
    public final AppCompatTextView messageText;
    /**
     * Holds null until a subclass's setConfirmationFragment() stores a fragment, so code that
     * reads it must allow null.
     */
    public hr.telleza.android.jimba.mUCI.bg.commons.RootConfirmationFragment confirmationFragment;

    public RootConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView, AppCompatTextView titleText, AppCompatButton confirmButton, AppCompatTextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }
    public abstract void setConfirmationFragment(hr.telleza.android.jimba.mUCI.bg.commons.RootConfirmationFragment confirmationFragment);

}
