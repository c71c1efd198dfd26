/*
 * Base binding for a promo card with a progress button, a card view, two icons and three text
 * views, all set once by the constructor in parameter order. The public view model field holds a
 * promo banner item and has no setter at this level.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.RoundedProgressButton;
import ae.tormerix.PromoBannerWithButtonItem;

public abstract class ProgressCardBinding extends ViewDataBinding {

    public PromoBannerWithButtonItem viewModel;
    // views
    public final RoundedProgressButton progressButton;
    public final CardView cardView;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView valueView;

    /**
     * Subclasses must pass views in this order; swapping two views of the same type would compile
     * but bind the wrong view.
     */
    public ProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedProgressButton progressButton, CardView cardView, AppCompatImageView leftIcon, AppCompatImageView rightIcon, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressButton = progressButton;
        this.cardView = cardView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

}
