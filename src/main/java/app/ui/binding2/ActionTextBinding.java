/*
 * Abstract data-binding base that holds five text views of a layout and a DialogListener. A
 * subclass passes the views to the constructor, which stores them in the final fields, and
 * implements setActionListener() to store the listener and schedule a rebind; TimerInfoBinding is
 * one such subclass.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class ActionTextBinding extends androidx.databinding.ViewDataBinding {
    public final AppCompatTextView primaryText;
    public final AppCompatTextView boldInfoText;
    public final AppCompatTextView secondaryText;
    public final AppCompatTextView tertiaryText;
    public final AppCompatTextView infoText;
    /**
     * Stays null until a subclass's setActionListener() assigns it, and subclasses read it at
     * click time.
     */
    public app.callbacks.DialogListener actionListener;

    public ActionTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView primaryText, AppCompatTextView boldInfoText, AppCompatTextView secondaryText, AppCompatTextView tertiaryText, AppCompatTextView infoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.boldInfoText = boldInfoText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.infoText = infoText;
    }
    public abstract void setActionListener(app.callbacks.DialogListener actionListener);

}
