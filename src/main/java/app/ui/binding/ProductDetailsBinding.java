/*
 * Holds the views of a product details screen, a RecyclerView list, a title text view and a
 * ToolbarView, with the ProductDetailsDialog they show. Subclasses implement setDialog, which
 * receives that dialog.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hr.telleza.android.muci.ui.commons.ProductDetailsDialog;
import hr.telleza.android.muci.ui.widget.ToolbarView;

public abstract class ProductDetailsBinding extends ViewDataBinding {

    public final RecyclerView listView;
    public final AppCompatTextView titleView;
    public final ToolbarView toolbar;
    /**
     * The constructor does not assign it, so it is null until a subclass does.
     */
    public ProductDetailsDialog dialog;

    public ProductDetailsBinding(Object object, View view, int var, RecyclerView listView, AppCompatTextView titleView,
                                    ToolbarView toolbar) {
        super(object, view, var);
        this.listView = listView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    public abstract void setDialog(ProductDetailsDialog dialog);

}
