/*
 * Abstract data-binding base for a card layout with a title, a detail text and one button. The
 * constructor keeps the four views a subclass passes in, and the subclass must implement
 * setDetailListener() to store the NextActionListener field.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public abstract class CardActionBinding extends androidx.databinding.ViewDataBinding {
    public final CardView cardView;
    public final AppCompatTextView titleText;
    public final AppCompatButton actionButton;
    public final AppCompatTextView detailText;
    /**
     * Stays null until a subclass's setDetailListener() assigns it.
     */
    public app.callbacks.NextActionListener detailListener;

    public CardActionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, AppCompatTextView titleText, AppCompatButton actionButton, AppCompatTextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.detailText = detailText;
    }
    public abstract void setDetailListener(app.callbacks.NextActionListener detailListener);

}
