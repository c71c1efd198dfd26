/*
 * Holds the fingerprint dialog layout's root, title, icon, message and status views, plus the
 * dialog they are bound to. A subclass passes the views in constructor order and implements
 * setDialog; until that runs, dialog stays null.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.fingerprint.FingerprintDialog;

public abstract class FingerprintBindingBase extends ViewDataBinding {


    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;

    public final ImageView fingerprintIcon;

    public final AppCompatTextView messageText;

    public final AppCompatTextView statusText;

    /**
     * Not assigned by the constructor; it is filled through the subclass's setDialog.
     */
    public FingerprintDialog dialog;

    public FingerprintBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, AppCompatTextView titleText, ImageView fingerprintIcon, AppCompatTextView messageText, AppCompatTextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.fingerprintIcon = fingerprintIcon;
        this.messageText = messageText;
        this.statusText = statusText;
    }

    public abstract void setDialog(FingerprintDialog dialog);
}
