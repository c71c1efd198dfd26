/*
 * Abstract binding for a layout with one AppCompat radio button, assigned once by the constructor
 * after the superclass has set up the root view and field count.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RadioItemBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radioButton;

    public RadioItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatRadioButton radioButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }

}
