/*
 * Holds the six views of an option-choice layout as final fields passed in by a concrete binding,
 * plus a CancelListener slot filled through the abstract setState. It carries no binding logic
 * itself.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.listener.CancelListener;

public abstract class ChooseOptionBindingBase extends androidx.databinding.ViewDataBinding {

    public final AppCompatTextView titleView;
    public final AppCompatImageButton closeButton;
    public final AppCompatTextView subtitleView;
    public final CardView optionsCard;
    public final AppCompatButton confirmButton;
    public final AppCompatTextView footerView;
    /**
     * Left null by the constructor until a subclass assigns it.
     */
    public CancelListener state;

    public ChooseOptionBindingBase(Object bindingComponent, View view, int i, AppCompatTextView titleView, AppCompatImageButton closeButton, AppCompatTextView subtitleView, CardView optionsCard, AppCompatButton confirmButton, AppCompatTextView footerView) {
        // i is passed on as ViewDataBinding's count of observable local fields.
        super(bindingComponent, view, i);
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.subtitleView = subtitleView;
        this.optionsCard = optionsCard;
        this.confirmButton = confirmButton;
        this.footerView = footerView;
    }

    public abstract void setState(CancelListener cancelListener);
}
