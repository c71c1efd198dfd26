/*
 * Declares the five views of a promo message layout and a PromoMessageView variable, and inflates
 * that layout through ViewDataBinding. The abstract setPromoMessage leaves storing the variable
 * and rebinding to the subclass that inflateInternal returns.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import hr.telleza.android.muci.ui.widget.adaptive.PromoMessageView;

public abstract class PromoMessageBinding4 extends ViewDataBinding {
    public final AppCompatTextView actionText;
    public final ImageView arrowImage;
    public final AppCompatTextView bodyText;
    public final ImageView iconImage;
    public final AppCompatTextView titleText;
    /**
     * Not final, unlike the view fields, so it can change after construction.
     */
    public PromoMessageView promoMessage;
    public PromoMessageBinding4(Object bindingComponent, View root, int localFieldCount, AppCompatTextView titleText, ImageView iconImage, AppCompatTextView bodyText, ImageView arrowImage, AppCompatTextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.bodyText = bodyText;
        this.arrowImage = arrowImage;
        this.actionText = actionText;
    }
    /**
     * Passes a null binding component; attachToParent controls whether the root is added to
     * viewGroup.
     */
    public static PromoMessageBinding4 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }
    public static PromoMessageBinding4 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (PromoMessageBinding4) ViewDataBinding.inflateInternal(layoutInflater, StringIds.promoMessage, viewGroup, attachToParent, bindingComponent);
    }

    public abstract void setPromoMessage(PromoMessageView promoMessageView);
}
