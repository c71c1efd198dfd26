/*
 * Declares the views of an aligned text input row and its ListSelectorField view model, and
 * inflates that layout. The constructor stores the five views that a concrete binding locates. The
 * inflate overloads pass StringIds.alignedInputLayout to inflateInternal and cast the result, so
 * that layout's generated binding must be of this type or the cast throws ClassCastException.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.flags.StringIds;
import app.input.ListSelectorField;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;

public abstract class AlignedInputBinding2 extends ViewDataBinding {

    public final ActionImageView action;
    public final View divider;
    public final RelativeLayout container;
    public final TextInputEditText input;
    public final AlignedTextInputLayout inputLayout;
    @Nullable
    public ListSelectorField viewModel;

    public AlignedInputBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ActionImageView actionImage
            , View divider
            , RelativeLayout container
            , TextInputEditText inputText
            , AlignedTextInputLayout inputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = actionImage;
        this.divider = divider;
        this.container = container;
        this.input = inputText;
        this.inputLayout = inputLayout;
    }

    /**
     * Delegates to the four-argument overload with a null component.
     */
    public static AlignedInputBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static AlignedInputBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
            , @Nullable Object component) {
        return (AlignedInputBinding2) inflateInternal(inflater, StringIds.alignedInputLayout, root, attachToRoot, component);
    }
}
