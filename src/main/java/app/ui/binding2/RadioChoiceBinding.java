/*
 * Abstract binding base for a two-option radio layout with a submit button. A subclass constructor
 * supplies the eight views, stored once as final fields. optionsModel stays mutable and is set
 * through the abstract setOptionsModel.
 */
package app.ui.binding2;


import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import app.listeners.AcListener;
import hr.telleza.android.muci.ui.widget.DelayButton;

public abstract class RadioChoiceBinding extends ViewDataBinding {
    public final AppCompatRadioButton firstOption;
    public final RadioGroup optionGroup;
    public final DelayButton submitButton;
    public final ConstraintLayout rootLayout;
    public final NestedScrollView scrollContainer;
    public final AppCompatRadioButton secondOption;
    public final Space spacer;
    public final AppCompatTextView titleText;
    /**
     * Not assigned by the constructor, so it is null until setOptionsModel runs.
     */
    public AcListener optionsModel;

    /**
     * Arguments are positional and start with rootLayout, unlike the field order above; a subclass
     * must follow this parameter order, or two views of the same type can end up in each other's
     * fields.
     */
    public RadioChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, AppCompatRadioButton firstOption, AppCompatRadioButton secondOption, NestedScrollView scrollContainer, RadioGroup optionGroup, DelayButton submitButton, Space spacer, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstOption = firstOption;
        this.optionGroup = optionGroup;
        this.submitButton = submitButton;
        this.rootLayout = rootLayout;
        this.scrollContainer = scrollContainer;
        this.secondOption = secondOption;
        this.spacer = spacer;
        this.titleText = titleText;
    }

    /**
     * Left abstract so each concrete binding decides how storing the model schedules a rebind.
     */
    public abstract void setOptionsModel(AcListener optionsModel);
}
