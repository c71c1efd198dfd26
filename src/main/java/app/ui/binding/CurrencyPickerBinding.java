/*
 * Holds the views of a currency picker layout as final fields set once by the constructor, plus a
 * mutable dialog reference. The views arrive from a concrete subclass, which also decides what
 * setDialog does with the dialog; this base class binds no data itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hr.telleza.android.muci.ui.adaptive.elements.input.aeinputamount.CurrencyPickerDialog;
import hr.telleza.android.muci.ui.widget.DelayButton;
import hr.telleza.android.muci.ui.widget.FloatingFooterView;

public abstract class CurrencyPickerBinding extends ViewDataBinding
{

    public final View backgroundView;

    public final FloatingFooterView footerView;

    public final LinearLayout contentLayout;

    public final RecyclerView listView;

    public final SearchView searchView;

    public final DelayButton actionButton;

    public final AppCompatTextView titleText;

    public final ImageView iconImage;

    /**
     * Not final and not set by the constructor, so it is null until something assigns it.
     */
    public CurrencyPickerDialog dialog;

    public CurrencyPickerBinding( Object bindingComponent, View root, int localFieldCount, View background,
                                  FloatingFooterView floatingFooterView,
                                  LinearLayout linearLayout, RecyclerView recyclerView,
                                  SearchView searchView, DelayButton delayButton,
                                  AppCompatTextView appCompatTextView,
                                  ImageView imageView )
    {
        // localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observable
        // fields by it.
        super( bindingComponent, root, localFieldCount );
        this.backgroundView = background;
        this.footerView = floatingFooterView;
        this.contentLayout = linearLayout;
        this.listView = recyclerView;
        this.searchView = searchView;
        this.actionButton = delayButton;
        this.titleText = appCompatTextView;
        this.iconImage = imageView;
    }

    /**
     * Abstract, so each concrete binding supplies its own handling; the annotation allows a null
     * dialog.
     */
    public abstract void setDialog( @Nullable CurrencyPickerDialog currencyPickerDialog );
}
