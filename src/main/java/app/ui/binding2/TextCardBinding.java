/*
 * Abstract binding base for a text card showing type, product name, description and status, with a
 * cancel button. The six views are fixed at construction, while cardModel is mutable and set
 * through the abstract setCardModel.
 */
package app.ui.binding2;


import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.tasks.CompletionListener;

public abstract class TextCardBinding extends ViewDataBinding {

    public final AppCompatTextView cardTypeText;
    public final CardView cardView;
    public final AppCompatButton cancelButton;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView productNameText;
    public final AppCompatTextView statusText;
    /**
     * Null until setCardModel is called, since the constructor leaves it unset.
     */
    public CompletionListener cardModel;

    /**
     * Positional parameters: the order here, not the field order, decides which text view lands in
     * which field.
     */
    public TextCardBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView cardTypeText,
                           AppCompatTextView descriptionText, AppCompatTextView productNameText, CardView cardView,
                           AppCompatButton cancelButton, AppCompatTextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardTypeText = cardTypeText;
        this.cardView = cardView;
        this.cancelButton = cancelButton;
        this.descriptionText = descriptionText;
        this.productNameText = productNameText;
        this.statusText = statusText;
    }

    /**
     * Abstract so each concrete binding supplies the storage and rebind logic.
     */
    public abstract void setCardModel(CompletionListener cardModel);
}
