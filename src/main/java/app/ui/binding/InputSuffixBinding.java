/*
 * Abstract binding for a text input row: an aligned text input layout, a suffix edit text, an
 * action icon and two layout helpers, a barrier and a spacer, all fixed at construction, plus a
 * nullable ActionViewModel field for subclasses to fill in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.input.ActionViewModel;

public abstract class InputSuffixBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final hr.telleza.android.muci.ui.widget.ActionImageView actionIcon;
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final hr.telleza.android.muci.ui.adaptive.elements.input.TextInputEditTextSuffix inputSuffix;
    @NonNull
    public final android.widget.Space spacer;
    @NonNull
    public final hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout inputLayout;
    /**
     * Starts null; InputFieldBindingImpl assigns it in setViewModel and reads it in
     * executeBindings() and on icon taps.
     */
    @Nullable
    public ActionViewModel mViewModel;

    public InputSuffixBinding(Object _bindingComponent, View _root, int _localFieldCount
            , hr.telleza.android.muci.ui.widget.ActionImageView actionIcon
            , androidx.constraintlayout.widget.Barrier barrier
            , hr.telleza.android.muci.ui.adaptive.elements.input.TextInputEditTextSuffix inputSuffix
            , android.widget.Space spacer
            , hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout inputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionIcon = actionIcon;
        this.barrier = barrier;
        this.inputSuffix = inputSuffix;
        this.spacer = spacer;
        this.inputLayout = inputLayout;
    }
}
