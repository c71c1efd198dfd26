/*
 * Keeps typed references to an options card's title, description, close and confirm buttons and
 * option list, plus a CardViewModel slot. Subclasses supply the mapped views and implement
 * setViewModel.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ui2.CardViewModel;

public abstract class OptionsBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setViewModel assigns it.
     */
    public CardViewModel viewModel;

    public final AppCompatButton confirmButton;
    public final AppCompatTextView descriptionText;
    public final AppCompatImageButton closeButton;
    public final CardView cardView;
    public final LinearLayout optionsLayout;
    public final AppCompatTextView titleText;

    /**
     * Views arrive in the order title, close button, confirm button, description, card and options
     * list, which differs from the field order.
     */
    public OptionsBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView titleText, AppCompatImageButton closeButton, AppCompatButton confirmButton, AppCompatTextView descriptionText, CardView cardView, LinearLayout optionsLayout) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.descriptionText = descriptionText;
        this.cardView = cardView;
        this.optionsLayout = optionsLayout;
    }

    public abstract void setViewModel(CardViewModel viewModel);
}
