/*
 * Abstract binding that holds seven final view references for a card layout with a title,
 * subtitle, icon, action button, detail and footer text, plus a NextActionListener viewModel. The
 * constructor forwards bindingComponent, view and localFieldId to ViewDataBinding and stores each
 * view. setViewModel is left for a concrete subclass.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

public abstract class BasePhoneNumberBinding extends ViewDataBinding {
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final ImageView iconView;
    public final CardView cardView;
    public final AppCompatButton actionButton;
    public final AppCompatTextView detailView;
    public final AppCompatTextView footerView;
    /**
     * Not final and not set by the constructor, so it stays null until a subclass assigns it.
     */
    public NextActionListener viewModel;

    public BasePhoneNumberBinding(Object bindingComponent, View view, int localFieldId, AppCompatTextView titleView
            , AppCompatTextView subtitleView, ImageView iconView, CardView cardView, AppCompatButton actionButton
            , AppCompatTextView detailView, AppCompatTextView footerView) {
        super(bindingComponent, view, localFieldId);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.detailView = detailView;
        this.footerView = footerView;
    }

    public abstract void setViewModel(NextActionListener viewModel);
}
