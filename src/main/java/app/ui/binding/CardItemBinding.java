/*
 * Abstract binding for a card item layout. It holds the item's icons, three spacers, the card and
 * two ellipsizing text views as final fields, plus a mutable PromoBannerCompactView model. inflate
 * hands a null component to inflateWithComponent, which inflates the layout named by
 * StringIds.cardItemLayout and casts the result to this type. Subclasses supply every view
 * reference through the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.PromoBannerCompactView;
import app.flags.StringIds;
import hr.telleza.android.muci.ui.widget.EllipsizeTextView;

public abstract class CardItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView mIcon;
    /**
     * Not final and not set in the constructor, so it stays null until code elsewhere assigns it.
     */
    @Nullable
    public PromoBannerCompactView mModel;
    @NonNull
    public final ConstraintLayout mLayout;
    @NonNull
    public final AppCompatImageView mLeftIcon;
    @NonNull
    public final AppCompatImageView mRightIcon;
    @NonNull
    public final CardView mCard;
    @NonNull
    public final Space mSpaceTop;
    @NonNull
    public final Space mSpaceMiddle;
    @NonNull
    public final Space mSpaceBottom;
    @NonNull
    public final EllipsizeTextView mTitleText;
    @NonNull
    public final EllipsizeTextView mSubtitleText;

    /**
     * Views are stored exactly as passed, so the argument order decides which view lands in each
     * field. The icon, the left and right icons, and the three spacers are same-typed, so swapped
     * arguments compile without error.
     */
    public CardItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView iconView, ConstraintLayout constraintLayout, AppCompatImageView leftIconView, AppCompatImageView rightIconView, CardView cardView, Space topSpace, Space middleSpace, Space bottomSpace, EllipsizeTextView titleTextView, EllipsizeTextView subtitleTextView) {
        super(bindingComponent, root, localFieldCount);
        this.mIcon = iconView;
        this.mLayout = constraintLayout;
        this.mLeftIcon = leftIconView;
        this.mRightIcon = rightIconView;
        this.mCard = cardView;
        this.mSpaceTop = topSpace;
        this.mSpaceMiddle = middleSpace;
        this.mSpaceBottom = bottomSpace;
        this.mTitleText = titleTextView;
        this.mSubtitleText = subtitleTextView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // The default component returned here is discarded, and null goes on to
        // inflateWithComponent instead.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, root, attachToParent, (Object) null);
    }

    @NonNull
    public static CardItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast fails if StringIds.cardItemLayout yields another binding type.
        return (CardItemBinding) ViewDataBinding.inflateInternal(inflater, StringIds.cardItemLayout, root, attachToParent, bindingComponent);
    }
}
