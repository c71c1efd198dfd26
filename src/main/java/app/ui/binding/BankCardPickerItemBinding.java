/*
 * Holds the views of a bank card picker row and the BankCardPickerItem shown in it. The views are
 * an image at each end, a card view and a frame. A concrete subclass implements setItem, which
 * receives the item for those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.BankCardPickerItem;

public abstract class BankCardPickerItemBinding extends ViewDataBinding {

    public final ImageView iconStart;
    public final ImageView iconEnd;
    public final CardView cardView;
    /**
     * Not final and not set by the constructor, so it stays null until a subclass assigns it.
     */
    public BankCardPickerItem item;
    public final FrameLayout container;

    public BankCardPickerItemBinding(Object object, View root, int var, ImageView iconStart, ImageView iconEnd,
                                        CardView cardView, FrameLayout container) {
        super(object, root, var);
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.cardView =cardView;
        this.container = container;
    }

    public abstract void setItem(BankCardPickerItem item);

}
