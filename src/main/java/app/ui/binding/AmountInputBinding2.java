/*
 * Binds an amount entry row. Its icon, title, input layout, amount field, end icon and divider are
 * found by view id and passed to the base class. It accepts a split-category data object as its
 * view model, but executeBindings only clears the dirty flags, so no view takes a value from that
 * object here. invalidateAll sets bit 2 and requests a rebind, and hasPendingBindings reports any
 * nonzero bits.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import ae.tormerix.SplitTransactionView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;
import hr.telleza.android.muci.ui.widget.input.ReverseInputAmountEditText;

public class AmountInputBinding2 extends AmountInputBinding {

    /**
     * Maps each listed view id to a fixed slot of the bindings array; slot 0, the root, is not
     * listed and is read from bindings[0] in the constructor.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(ViewIds2.amountIcon, 1);
        VIEWS_WITH_IDS.put(ViewIds2.amountTitle, 2);
        VIEWS_WITH_IDS.put(ViewIds2.amountInputLayout, 3);
        VIEWS_WITH_IDS.put(ViewIds2.amountInput, 4);
        VIEWS_WITH_IDS.put(ViewIds2.endIcon, 5);
        VIEWS_WITH_IDS.put(ViewIds2.amountDivider, 6);
    }

    public final ConstraintLayout mRoot;

    public long dirtyFlags = -1;

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the categoryData id is accepted; every other id returns false.
        if (BindingVariables.categoryData == variableId) {
            setViewModel((SplitTransactionView.SplitCategoryData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setViewModel(@Nullable SplitTransactionView.SplitCategoryData ViewModel) {
        // Stores the value without setting a dirty bit or requesting a rebind.
        this.viewModel = ViewModel;
    }

    public AmountInputBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 for the root and 1 to 6 for the ids in VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEWS_WITH_IDS));
    }
    public AmountInputBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in its own order, so the slots are passed as 5, 6,
        // 1, 4, 3, 2; swapping two of them would give a view to the wrong base field or fail a
        // cast.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[5]
            , (View) bindings[6]
            , (AppCompatImageView) bindings[1]
            , (ReverseInputAmountEditText) bindings[4]
            , (AlignedTextInputLayout) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Once the flags are cleared, hasPendingBindings returns false until invalidateAll
            // runs again.
            this.dirtyFlags = 0;
        }
    }
}
