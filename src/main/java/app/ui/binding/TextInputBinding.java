/*
 * Base binding that exposes a single Material text input layout, assigned once in the constructor;
 * it declares no variables or setters of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputBinding extends ViewDataBinding {

    // views
    public final TextInputLayout inputLayout;

    public TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputLayout = inputLayout;
    }

}
