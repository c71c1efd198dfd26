/*
 * A promo banner with a button is described by ten view references and a nullable
 * PromoBannerWithButtonItem view model. There is no binding logic here; PromoBannerItemBinding
 * fills these views from its slot array and binds the model to them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import ae.tormerix.PromoBannerWithButtonItem;
import hr.telleza.android.muci.ui.widget.RoundedProgressButton;

public abstract class PromoBannerBinding3 extends androidx.databinding.ViewDataBinding
{
    public final View background;
    public final CardView cardView;
    public final AppCompatImageView imageFirst;
    public final AppCompatImageView imageSecond;
    public final AppCompatImageView imageThird;
    public final RoundedProgressButton submitButton;
    public final Space spacer;
    public final AppCompatTextView captionText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    @Nullable
    public PromoBannerWithButtonItem viewModel;

    /**
     * Arguments are taken by position, not in field order: text becomes titleText, subtitle
     * becomes subtitleText and caption becomes captionText. A caller must therefore pass the title
     * view before the subtitle view.
     */
    public PromoBannerBinding3(Object bindingObject, View root, int localFieldCount
            , View background, RoundedProgressButton submit, CardView cardView
            , AppCompatImageView imageFirst, AppCompatImageView imageSecond, AppCompatImageView imageThird
            , Space spacer, AppCompatTextView caption, AppCompatTextView text, AppCompatTextView subtitle)
    {
        super(bindingObject, root, localFieldCount);

        this.background = background;
        this.submitButton = submit;
        this.cardView = cardView;

        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;

        this.spacer = spacer;

        this.titleText = text;
        this.subtitleText = subtitle;
        this.captionText = caption;
    }
}
