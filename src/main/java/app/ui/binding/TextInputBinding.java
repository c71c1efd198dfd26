package app.ui.binding;

import android.view.View;

import androidx.databinding.p_2;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base holding one TextInputLayout, set by the subclass constructor.
 */
public abstract class TextInputBinding extends p_2 {

    // views
    public final TextInputLayout inputLayout;

    public TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputLayout = inputLayout;
    }

}
