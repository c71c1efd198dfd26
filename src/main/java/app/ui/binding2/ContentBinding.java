/*
 * Declares the typed view references and the NextActionListener view-model slot for bindings of a
 * content layout with header, content, footer, action and button areas. A subclass maps the
 * inflated views, passes them to this constructor and implements setViewModel.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

public abstract class ContentBinding extends ViewDataBinding {

    /**
     * Public and not final; it stays null until a subclass assigns it.
     */
    public NextActionListener viewModel;

    public final AppCompatButton actionButton;
    public final RelativeLayout actionLayout;
    public final AppCompatTextView actionSubtitleText;
    public final AppCompatTextView actionTitleText;
    public final ImageView arrowImage;
    public final ImageView badgeImage;
    public final RelativeLayout buttonLayout;
    public final AppCompatTextView amountText;
    public final RelativeLayout contentLayout;
    public final AppCompatTextView detailText;
    public final AppCompatTextView errorText;
    public final AppCompatTextView hintText;
    public final ImageView iconImage;
    public final RelativeLayout footerLayout;
    public final RelativeLayout headerLayout;
    public final AppCompatTextView labelText;
    public final ImageView logoImage;
    public final ImageView statusImage;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;

    /**
     * The parameter order differs from the field order above, so subclasses must pass views by
     * parameter position. Every view reference is final and is set only here.
     */
    public ContentBinding(Object bindingComponent, View view, int localFieldCount, RelativeLayout headerLayout, RelativeLayout contentLayout, ImageView logoImage, AppCompatTextView titleText, AppCompatTextView subtitleText, ImageView iconImage, AppCompatTextView valueText, AppCompatTextView labelText, RelativeLayout footerLayout, ImageView arrowImage, AppCompatTextView amountText, AppCompatTextView detailText, ImageView statusImage, ImageView badgeImage, RelativeLayout actionLayout, AppCompatTextView actionTitleText, AppCompatTextView actionSubtitleText, RelativeLayout buttonLayout, AppCompatButton actionButton, AppCompatTextView hintText, AppCompatTextView errorText) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        super(bindingComponent, view, localFieldCount);
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.labelText = labelText;
        this.footerLayout = footerLayout;
        this.arrowImage = arrowImage;
        this.amountText = amountText;
        this.detailText = detailText;
        this.statusImage = statusImage;
        this.badgeImage = badgeImage;
        this.actionLayout = actionLayout;
        this.actionTitleText = actionTitleText;
        this.actionSubtitleText = actionSubtitleText;
        this.buttonLayout = buttonLayout;
        this.actionButton = actionButton;
        this.hintText = hintText;
        this.errorText = errorText;
    }

    public abstract void setViewModel(NextActionListener viewModel);
}
