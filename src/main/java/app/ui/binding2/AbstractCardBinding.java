/*
 * Declares an abstract data binding base for a card layout with a card container, title and
 * subtitle text and an action button. Subclasses pass in the views they have already found, and
 * the constructor stores them in final fields. Subclasses must implement setViewModel to accept
 * the NextActionListener held in viewModel.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

public abstract class AbstractCardBinding extends ViewDataBinding {

    public final CardView cardArea;
    public final AppCompatTextView subtitleText;
    public final AppCompatButton actionButton;
    public final AppCompatTextView titleText;

    public NextActionListener viewModel;

    public AbstractCardBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardArea, AppCompatTextView subtitleText, AppCompatButton actionButton, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardArea = cardArea;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }

    public abstract void setViewModel(NextActionListener navigator);

}
