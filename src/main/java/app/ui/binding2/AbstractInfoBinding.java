/*
 * Declares an abstract data binding base for an info screen with title and subtitle text, a close
 * button, a divider, a gallery card, a next button and an action container. The constructor stores
 * each view in a final field, and subclasses implement setViewModel for the InfoViewModel held in
 * viewModel.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.presentation.InfoViewModel;

public abstract class AbstractInfoBinding extends ViewDataBinding {

    public final AppCompatTextView subtitle;
    public final AppCompatImageButton close1;
    public final View divider;
    public final AppCompatTextView title4;
    public final CardView galleryCard;
    public final AppCompatButton nextButton5;
    public final LinearLayout infoActionContainer;

    public InfoViewModel viewModel;

    /**
     * The nextButton parameter is stored in nextButton5. The parameter order differs from the
     * field order, so callers must pass views in the order shown here.
     */
    public AbstractInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView subtitle, AppCompatImageButton close1, View divider, AppCompatTextView title4, CardView galleryCard, AppCompatButton nextButton, LinearLayout infoActionContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitle = subtitle;
        this.close1 = close1;
        this.divider = divider;
        this.title4 = title4;
        this.galleryCard = galleryCard;
        this.nextButton5 = nextButton;
        this.infoActionContainer = infoActionContainer;
    }

    public abstract void setViewModel(InfoViewModel viewModel);

}
