package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.EllipsizeTextView;

/** Base of the promo card picker item: its root, card image, title and value. */
public abstract class PromoCardBinding2 extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView cardImage;

    public final EllipsizeTextView titleText;

    public final EllipsizeTextView valueText;

    protected PromoCardBinding2(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
            AppCompatImageView cardImage, EllipsizeTextView titleText, EllipsizeTextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.cardImage = cardImage;
        this.titleText = titleText;
        this.valueText = valueText;
    }
}
