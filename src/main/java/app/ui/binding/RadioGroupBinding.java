/*
 * Holds the views of a labelled radio input, the container, the RadioGroup and a label text view,
 * plus the RadioInputView it shows. RadioSelectionBinding forwards checked changes on the group to
 * that view model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.RadioInputView;

public abstract class RadioGroupBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final RadioGroup radioGroup;
    public final AppCompatTextView labelView;
    public RadioInputView viewModel;

    public RadioGroupBinding(Object object, View view, int var, LinearLayout container, RadioGroup radioGroup,
                                AppCompatTextView labelView) {
        super(object, view, var);
        this.container = container;
        this.radioGroup = radioGroup;
        this.labelView = labelView;
    }
}
