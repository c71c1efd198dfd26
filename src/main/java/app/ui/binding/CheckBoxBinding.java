/*
 * Abstract binding base holding an AppCompatCheckBox and an ImageView, plus a public
 * CheckboxInputView field that the concrete subclass fills through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.CheckboxInputView;

public abstract class CheckBoxBinding extends ViewDataBinding {

    public final AppCompatCheckBox checkBox;

    public final ImageView imageView;
    public CheckboxInputView viewModel;

    public CheckBoxBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatCheckBox checkBox
            , ImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.imageView = imageView;
    }

}
