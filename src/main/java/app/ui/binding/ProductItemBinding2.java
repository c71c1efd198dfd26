/*
 * Abstract binding that holds the views of a row inside a linear container, six text views, three
 * image views and three spacers, each assigned once by the constructor, plus a nullable
 * TransactionHolder field for the row's model. It has no setter and no binding logic; a subclass
 * maps the layout, passes the views in and decides when the model field is read.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.holder.TransactionHolder;

public abstract class ProductItemBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView discountText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView badgeText;
    @NonNull
    public final android.widget.ImageView logoImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView arrowImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView amountText;
    @NonNull
    public final android.widget.Space spacerStart;
    @NonNull
    public final android.widget.Space spacerMiddle;
    @NonNull
    public final android.widget.Space spacerEnd;
    @NonNull
    public final android.widget.ImageView iconImage;
    /**
     * Starts null and is not assigned in this class.
     */
    @Nullable
    public TransactionHolder mViewModel;

    /**
     * A subclass must pass its mapped views in exactly this order; swapping two views of the same
     * type would still compile but bind the wrong view to each field.
     */
    public ProductItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout container
            , androidx.appcompat.widget.AppCompatTextView titleText
            , androidx.appcompat.widget.AppCompatTextView subtitleText
            , androidx.appcompat.widget.AppCompatTextView priceText
            , androidx.appcompat.widget.AppCompatTextView discountText
            , androidx.appcompat.widget.AppCompatTextView badgeText
            , android.widget.ImageView logoImage
            , androidx.appcompat.widget.AppCompatImageView arrowImage
            , androidx.appcompat.widget.AppCompatTextView amountText
            , android.widget.Space spacerStart
            , android.widget.Space spacerMiddle
            , android.widget.Space spacerEnd
            , android.widget.ImageView iconImage
    ) {
        // The super call must come first; the view fields are final, so each is assigned exactly
        // once here and cannot be replaced later.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.badgeText = badgeText;
        this.logoImage = logoImage;
        this.arrowImage = arrowImage;
        this.amountText = amountText;
        this.spacerStart = spacerStart;
        this.spacerMiddle = spacerMiddle;
        this.spacerEnd = spacerEnd;
        this.iconImage = iconImage;
    }
}
