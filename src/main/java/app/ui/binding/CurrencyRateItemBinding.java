/*
 * Binds an exchange rate row layout to an ExchangeRateRow. Clicks on the rate view call
 * onRowClicked, the row model's currency image goes into the flag view, and the row's expanded
 * observable shows or hides the container. setViewModel, the expanded callback and invalidateAll
 * set bits in dirtyFlags and request a rebind. executeBindings copies and clears the bits and
 * touches only the views tied to them. The click listener is attached only on the full-rebind pass
 * that the constructor's invalidateAll starts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.ExchangeRateRow;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import hr.telleza.android.muci.ui.widget.CurrencyRateView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEExchangeRate;
import listeners.ClickListener;

public class CurrencyRateItemBinding extends CurrencyRateBinding implements ClickListener.ClickCallback {

    /**
     * Null because all four slots, 0 to 3, are located through binding tags, which the constructor
     * then clears.
     */
    public static final SparseIntArray VIEW_IDS = null;

    public final View.OnClickListener onClickListener;
    public long dirtyFlags = -1L;

    public CurrencyRateItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, VIEW_IDS));
    }

    public CurrencyRateItemBinding(DataBindingComponent component, View view, Object[] binds) {
        super(component, view, 1, (CurrencyRateView) binds[2], (ImageView) binds[1],
                (LinearLayout) binds[3], (ConstraintLayout) binds[0]);
        this.currencyRate.setTag(null);
        this.flagView.setTag(null);
        this.container.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Assigned before markDirty. executeBindings attaches it to rateView only when flag 4 is set.
        this.onClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
             if (dirtyFlags == 0L) return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int id, Object object, int variable) {
        // Slot 0, the row's expanded observable, is the only registered one; other ids return
        // false.
        switch (id) {
            case 0 :
                return onEnabledChanged((ObservableBoolean) object, variable);
        }
        return false;
    }

    /**
     * The parameter is the row's expanded observable. Only a whole-object change,
     * BindingVariables._all, marks flag 1; other field ids mark nothing and return false.
     */
    public final boolean onEnabledChanged(ObservableBoolean expanded, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClicked(int id, View view) {
        final ExchangeRateRow rateRowViewModel = viewModel;
        if (rateRowViewModel != null) {
            rateRowViewModel.onRowClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((ExchangeRateRow) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ExchangeRateRow viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Flag 2 refreshes the flag image and rereads expanded, but does not reattach the
            // click listener, which needs flag 4.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    // Flag 1: expanded state changed, 2: view model changed, 4: full rebind
    public void invalidateAll() {
        synchronized (this) { dirtyFlags = 4L; }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        ImageInfo flagIconFlag = null;
        boolean expandedBoolean = false;
        AEExchangeRate model = null;
        ObservableBoolean expanded = null;

        synchronized (this) {
            // Copied and cleared under the lock; bits set while executeBindings runs wait for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ExchangeRateRow viewModel = this.viewModel;
        // Any flag rereads expanded and registers it in slot 0, so a new view model moves the
        // observer to its observable. With no view model the slot holds nothing and the container
        // gets false.
        if ((7L & dirtyFlags) != 0L) {

                if (viewModel != null) {
                    expanded = viewModel.getExpanded();
                }
            updateRegistration(0, expanded);


            if (expanded != null) {
                expandedBoolean = expanded.get();
            }

            // The image source is read only for flag 2 or 4; an expanded change alone keeps the
            // current flag image.
            if ((6L & dirtyFlags) != 0L) {

                    if (viewModel != null) {
                        model = viewModel.getModel();
                    }
                if (model != null) {
                    flagIconFlag = model.getCurrency();
                }
            }
        }
        // Example: a fresh binding given a view model has 4|2 = 6, so all three branches run. A
        // later expanded toggle leaves 1, which only runs setVisibleAnimated.
        if ((4L & dirtyFlags) != 0L) {
            this.currencyRate.setOnClickListener(this.onClickListener);
        }
        if ((6L & dirtyFlags) != 0L) {
            ViewBindings.bindImage(this.flagView, flagIconFlag, null, null, null);
        }
        if ((7L & dirtyFlags) != 0L) {
            ViewExtensionsKt.setVisibleAnimated(this.container, expandedBoolean);
        }
    }
}
