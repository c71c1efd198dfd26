/*
 * Base binding for a helper card layout: it keeps the card, two images and two text views, and
 * declares the helper variable that a subclass binds. The static inflate methods inflate the
 * layout through ViewDataBinding.inflateInternal, which returns the binding the data-binding
 * runtime creates for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import hr.telleza.android.muci.ui.adaptive.elements.AEHelperPresenter;

/**
 * Base HelperViewBinding for AEHelper.
 */
public abstract class HelperViewBinding extends ViewDataBinding {

    public final ImageView actionImage;
    public final CardView cardView;
    public final ImageView iconImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    /**
     * Not assigned in this class; a subclass sets it through setHelper.
     */
    public AEHelperPresenter.HelperView helper;

    public HelperViewBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView icon,
            CardView card,
            ImageView arrowImage,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        // The icon argument is stored in actionImage and arrowImage in iconImage, so callers must
        // pass the views in that order.
        this.actionImage = icon;
        this.cardView = card;
        this.iconImage = arrowImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static HelperViewBinding inflate(LayoutInflater _inflater, ViewGroup _root, boolean _attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(_inflater, _root, _attachToRoot, null);
    }

    public static HelperViewBinding inflateWithComponent(LayoutInflater _inflater, ViewGroup _root, boolean _attachToRoot,
            Object _bindingComponent) {
        // The layout is identified by StringIds.helperLayout; _attachToRoot decides whether the
        // inflated view is added to _root.
        return ViewDataBinding.inflateInternal(_inflater, StringIds.helperLayout, _root, _attachToRoot, _bindingComponent);
    }

    /**
     * View model binding.
     *
     * @param helper Binding value
     */
    public abstract void setHelper(AEHelperPresenter.HelperView helper);
}
