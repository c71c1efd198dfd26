/*
 * Base binding for a content row with a divider, a container, a guideline, three image views and
 * three text views, all set once by the constructor. The static inflate methods are the entry
 * point: they inflate LayoutIds.contentLayout through the data binding library and return the
 * binding it creates, so the library picks the concrete subclass, not this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class ContentBinding extends ViewDataBinding {

    // views
    public final View divider;
    public final LinearLayout container;
    public final Guideline guideline;
    public final AppCompatImageView iconView;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView valueView;

    /**
     * The argument order is fixed: opt becomes iconView, and the three textView parameters become
     * titleView, subtitleView and valueView in that order.
     */
    public ContentBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, LinearLayout linearLayout, Guideline guideline, AppCompatImageView opt, ConstraintLayout constraintLayout, AppCompatImageView iconLeft, AppCompatImageView iconRight, AppCompatTextView textViewPrimary, AppCompatTextView textViewSecondary, AppCompatTextView textViewThird) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.container = linearLayout;
        this.guideline = guideline;
        this.iconView = opt;
        this.rootLayout = constraintLayout;
        this.leftIcon = iconLeft;
        this.rightIcon = iconRight;
        this.titleView = textViewPrimary;
        this.subtitleView = textViewSecondary;
        this.valueView = textViewThird;
    }

    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The returned component is dropped; the call delegates with a null binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the layout's binding is not a ContentBinding.
        return (ContentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.contentLayout, root, attachToRoot, bindingComponent);
    }
}
