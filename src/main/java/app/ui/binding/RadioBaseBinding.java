package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

/** Base of the radio row binding: the row's icon and its radio button. */
public abstract class RadioBaseBinding extends ViewDataBinding {

    public final AppCompatImageView radioIcon;

    public final AppCompatRadioButton radioButton;

    protected RadioBaseBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView radioIcon,
            AppCompatRadioButton radioButton) {
        super(bindingComponent, root, localFieldCount);
        this.radioIcon = radioIcon;
        this.radioButton = radioButton;
    }
}
