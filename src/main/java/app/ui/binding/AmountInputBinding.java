/*
 * An amount entry row is described here by six view references that are fixed at construction and
 * a nullable SplitCategoryData view model. No binding logic lives in this class; a concrete
 * subclass finds the views in the layout and passes each one into the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ae.tormerix.SplitTransactionView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;
import hr.telleza.android.muci.ui.widget.input.ReverseInputAmountEditText;

public abstract class AmountInputBinding extends androidx.databinding.ViewDataBinding
{
    public final AppCompatImageView icon;
    public final View divider;
    public final AppCompatImageView secondIcon;
    public final ReverseInputAmountEditText amountInput;
    public final AlignedTextInputLayout amountLayout;
    public final AppCompatTextView amountLabel;


    /**
     * The constructor does not touch this field, so it stays null until something assigns it.
     */
    @Nullable public SplitTransactionView.SplitCategoryData viewModel;

    public AmountInputBinding(Object bindingObject, View root, int localFieldCount
            , AppCompatImageView icon, View divider, AppCompatImageView secondIcon
            , ReverseInputAmountEditText amountInput, AlignedTextInputLayout amountLayout
            , AppCompatTextView amountLabel)
    {
        super(bindingObject, root, localFieldCount);

        this.icon = icon;
        this.divider = divider;
        this.secondIcon = secondIcon;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.amountLabel = amountLabel;
    }

}
