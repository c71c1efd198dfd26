/*
 * Abstract data-binding base for a card that has a title, a message, a close button and a confirm
 * button inside a container. A subclass supplies the six views through the constructor and
 * implements setViewModel() to store a CardViewModel in clickHandler.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public abstract class ImageActionCardBinding extends androidx.databinding.ViewDataBinding {
    public final LinearLayout container;
    public final CardView card;
    public final AppCompatTextView titleText;
    public final AppCompatTextView messageText;
    public final AppCompatImageButton closeButton;
    public final AppCompatButton confirmButton;
    public app.ui2.CardViewModel clickHandler;

    /**
     * The parameter order differs from the field order (title, close, confirm, message, card,
     * container), so a subclass that passes views by position must follow it.
     */
    public ImageActionCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView titleText, AppCompatImageButton closeButton, AppCompatButton confirmButton, AppCompatTextView messageText, CardView card, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.card = card;
        this.container = container;
    }
    public abstract void setViewModel(app.ui2.CardViewModel clickHandler);

}
