/*
 * Abstract data-binding base for a product detail layout. It keeps final references to the scroll
 * container, dividers, title, subtitle, current and old price, value with unit, hint, a view
 * switcher with action text, the button row and six spacers, plus a mutable point-of-interest view
 * model. Instances come from the static inflate methods: the three-argument form delegates to the
 * four-argument one with a null component, which hands the layout id to
 * ViewDataBinding.inflateInternal. Subclasses supply setViewModel.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import poi.PoiItem;
import hr.telleza.android.muci.ui.widget.lbs.AnimatedArrowView;

public abstract class ProductDetailBinding extends ViewDataBinding {
    public final AnimatedArrowView arrowView;

    public final AppCompatTextView actionText;

    public final LinearLayout buttonLayout;

    public final ConstraintLayout rootLayout;

    public final LinearLayout detailsLayout;

    public final View dividerBottom;

    public final AppCompatTextView hintText;

    public final AppCompatTextView oldPriceText;

    public final NestedScrollView scrollView;

    public final Space spaceBottom;

    public final Space spaceEnd;

    public final Space spaceExtra;

    public final Space spaceMiddle;

    public final Space spaceStart;

    public final Space spaceTop;

    public final AppCompatTextView priceText;

    public final AppCompatTextView subtitleText;

    public final ViewSwitcher switcher;

    public final View dividerTop;

    public final AppCompatTextView titleText;

    public final AppCompatTextView unitText;

    public final AppCompatTextView valueText;

    /**
     * The only mutable member; a subclass sets it through setViewModel, while every view reference
     * is fixed at construction.
     */
    public PoiItem viewModel;

    /**
     * Takes twenty-two views after the three framework arguments, in an order different from the
     * field declarations, and stores each in the matching field.
     */
    public ProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AnimatedArrowView arrowView2, ConstraintLayout rootLayout2, NestedScrollView scrollView2, View dividerTop2, View dividerBottom2, AppCompatTextView titleText2, AppCompatTextView subtitleText2, AppCompatTextView priceText2, AppCompatTextView oldPriceText2, LinearLayout detailsLayout2, AppCompatTextView valueText2, AppCompatTextView unitText2, AppCompatTextView hintText2, ViewSwitcher switcher2, AppCompatTextView actionText2, LinearLayout buttonLayout2, Space spaceStart2, Space spaceEnd2, Space spaceTop2, Space spaceBottom2, Space spaceMiddle2, Space spaceExtra2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowView = arrowView2;
        this.rootLayout = rootLayout2;
        this.scrollView = scrollView2;
        this.dividerTop = dividerTop2;
        this.dividerBottom = dividerBottom2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.priceText = priceText2;
        this.oldPriceText = oldPriceText2;
        this.detailsLayout = detailsLayout2;
        this.valueText = valueText2;
        this.unitText = unitText2;
        this.hintText = hintText2;
        this.switcher = switcher2;
        this.actionText = actionText2;
        this.buttonLayout = buttonLayout2;
        this.spaceStart = spaceStart2;
        this.spaceEnd = spaceEnd2;
        this.spaceTop = spaceTop2;
        this.spaceBottom = spaceBottom2;
        this.spaceMiddle = spaceMiddle2;
        this.spaceExtra = spaceExtra2;
    }

    public static ProductDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and its result discarded; null is what reaches the
        // four-argument overload.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ProductDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the layout id resolves to a binding of this type; otherwise it
        // throws ClassCastException.
        return (ProductDetailBinding) ViewDataBinding.inflateInternal(inflater, StringIds.productDetail, root, attachToRoot, component);
    }

    /**
     * Implemented by the subclass, which is expected to store the item and schedule a rebind.
     */
    public abstract void setViewModel(PoiItem poiItem);
}
