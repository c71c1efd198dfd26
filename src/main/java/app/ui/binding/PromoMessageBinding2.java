/*
 * Holds the promo message view of its layout with a holder for the message data, and inflates the
 * layout through the data binding library. The three-argument inflate forwards a null binding
 * component to the four-argument one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import app.ui.holder.PromoMessageHolder;
import hr.telleza.android.muci.ui.widget.adaptive.PromoMessageView;

public abstract class PromoMessageBinding2 extends ViewDataBinding {
    public final PromoMessageView promoMessage;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public PromoMessageHolder promo;

    public PromoMessageBinding2(Object bindingComponent, View root, int localFieldCount, PromoMessageView promoMessageView) {
        super(bindingComponent, root, localFieldCount);
        this.promoMessage = promoMessageView;
    }

    /**
     * Calls DataBindingUtil.getDefaultComponent(), then delegates with a null final argument.
     */
    public static PromoMessageBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    public static PromoMessageBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent,
                                               Object bindingComponent) {
        // The cast throws ClassCastException if this layout's binding is of another type.
        return (PromoMessageBinding2) ViewDataBinding
                .inflateInternal(layoutInflater, StringIds.layout_promo_message, viewGroup, attachToParent, bindingComponent);
    }
}
