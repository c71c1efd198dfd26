/*
 * Holds the views of a product status row (root layout plus title, subtitle, icon, value, caption
 * and status views) together with a ProductStateView model and a Boolean flag. Subclasses
 * implement setFlag and the binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.ProductStateView;

public abstract class StatusBinding extends ViewDataBinding {
    // views
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView valueText;
    public final AppCompatTextView captionText;
    public final AppCompatTextView statusText;
    // variables
    public ProductStateView model;
    /**
     * A boxed Boolean, so besides true or false it can also be null.
     */
    public Boolean flag;

    public StatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, AppCompatTextView titleText
        , AppCompatTextView subtitleText, AppCompatImageView iconImage
        , AppCompatTextView valueText, AppCompatTextView captionText
        , AppCompatTextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.captionText = captionText;
        this.statusText = statusText;
    }
    //setters
    public abstract void setFlag(Boolean State);
}
