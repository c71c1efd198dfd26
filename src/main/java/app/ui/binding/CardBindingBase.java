/*
 * Base binding for a promo card layout; it keeps the card view and a non-final view model field
 * that this class never assigns.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.PromoCardItem;

public abstract class CardBindingBase extends ViewDataBinding {

    public PromoCardItem mViewModel;
    public final CardView mCard;

    public CardBindingBase(Object bindingComponent, View root, int localFieldCount, CardView card
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mCard = card;
    }
}
