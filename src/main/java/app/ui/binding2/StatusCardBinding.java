/*
 * Holds typed references to a status card's title, subtitle, value, footer and action button, plus
 * a NextActionListener view model for subclasses to bind.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

public abstract class StatusCardBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setViewModel stores it.
     */
    public NextActionListener viewModel;

    public final AppCompatButton actionButton;
    public final CardView cardView;
    public final AppCompatTextView footerText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;

    /**
     * The parameter order is title, subtitle, value, card, button and footer; subclasses must pass
     * mapped views in this order, not in field order.
     */
    public StatusCardBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView valueText, CardView cardView, AppCompatButton actionButton, AppCompatTextView footerText) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    public abstract void setViewModel(NextActionListener viewModel);
}
