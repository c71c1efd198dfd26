/*
 * Holds the views of an exchange rate row and the ExchangeRateRow it shows. The views are a
 * CurrencyRateView, a flag image, an expandable container and the root layout.
 * CurrencyRateItemBinding fills the flag and container from that row and forwards clicks to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.ExchangeRateRow;
import hr.telleza.android.muci.ui.widget.CurrencyRateView;

public abstract class CurrencyRateBinding extends ViewDataBinding {

    public final CurrencyRateView currencyRate;
    public final ImageView flagView;
    public final LinearLayout container;
    public final ConstraintLayout rootLayout;
    /**
     * Not final; CurrencyRateItemBinding assigns it in setViewModel and reads it when the row is
     * clicked.
     */
    public ExchangeRateRow viewModel;


    public CurrencyRateBinding(Object object, View view, int var, CurrencyRateView rateView, ImageView flagView,
                                  LinearLayout container, ConstraintLayout rootLayout) {
        super(object, view, var);
        this.currencyRate = rateView;
        this.flagView = flagView;
        this.container = container;
        this.rootLayout = rootLayout;
    }
}
