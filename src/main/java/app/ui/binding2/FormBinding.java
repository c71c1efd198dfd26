/*
 * Abstract binding base for a form row layout. A subclass constructor passes in thirteen views,
 * which are stored once as final fields, while formModel stays mutable and is filled through the
 * abstract setFormModel. How a new model turns into rebinding is left to each subclass.
 */
package app.ui.binding2;


import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.StatusListener;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;
import hr.telleza.android.muci.ui.widget.FontSwitch;

public abstract class FormBinding extends ViewDataBinding {
    /**
     * Neither final nor set by the constructor, so it is null until setFormModel assigns it.
     */
    public StatusListener formModel;
    public final AppCompatTextView errorText;
    public final View topDivider;
    public final View bottomDivider;
    public final AppCompatTextView footerText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView subtitleText;
    public final CustomTextInputLayout inputLayout;
    public final AppCompatTextView titleText;
    public final AppCompatButton actionButton;
    public final FontSwitch switchToggle;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView valueText;

    /**
     * Views are matched by position only. Swapping two of the many AppCompatTextView arguments
     * would still compile but store the wrong view in each field, so subclasses must keep exactly
     * this order.
     */
    public FormBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView errorText, View topDivider, View bottomDivider,
                       AppCompatTextView footerText, AppCompatTextView hintText, AppCompatTextView labelText, AppCompatTextView subtitleText,
                       CustomTextInputLayout inputLayout, AppCompatTextView titleText, AppCompatButton actionButton, FontSwitch switchToggle,
                       ConstraintLayout rootLayout, AppCompatTextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorText = errorText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.footerText = footerText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.switchToggle = switchToggle;
        this.rootLayout = rootLayout;
        this.valueText = valueText;
    }

    /**
     * Abstract so each concrete layout binding supplies its own storage of the model and its own
     * rebind scheduling.
     */
    public abstract void setFormModel(StatusListener formModel);
}
