/*
 * Holds direct references to the views of an amount-entry layout: an action image, a divider, an
 * optional AppCompatEditText with its layout, an optional title, and a ReverseInputAmountEditText
 * with its own layout. It also has an AmountInputElement slot, inputData, for the bound data.
 * Subclasses supply the views through the constructor and fill inputData; this class adds no
 * binding logic of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import amountinput.AmountInputElement;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;
import hr.telleza.android.muci.ui.widget.input.ReverseInputAmountEditText;

public abstract class AmountInputBinding3 extends ViewDataBinding {


    // views
    @NonNull
    public final ActionImageView actionImage;
    @NonNull
    public final View divider;
    @Nullable
    public final AppCompatEditText inputText;
    @NonNull
    public final AlignedTextInputLayout inputLayout;
    @Nullable
    public final AppCompatTextView titleText;
    @NonNull
    public final ReverseInputAmountEditText amountInput;

    @NonNull
    public final AlignedTextInputLayout amountLayout;

    // variables
    @Nullable
    public AmountInputElement inputData;

    /**
     * Passes the component, the root and the count of observed local fields to ViewDataBinding,
     * then keeps each view in its final field. The parameter order decides which view lands in
     * which field, so a subclass must pass the views in exactly this order. inputText and
     * titleText may be null; the rest may not.
     */
    public AmountInputBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , ActionImageView actionImage4
        , View divider5
        , AppCompatEditText inputText6
        , AlignedTextInputLayout inputLayout7
        , AppCompatTextView titleText8
        , ReverseInputAmountEditText amountInputTr9
        , AlignedTextInputLayout amountLayout10
        ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.actionImage = actionImage4;
        this.divider = divider5;
        this.inputText = inputText6;
        this.inputLayout = inputLayout7;
        this.titleText = titleText8;
        this.amountInput = amountInputTr9;
        this.amountLayout = amountLayout10;

    }
}
