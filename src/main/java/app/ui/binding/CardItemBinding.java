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

/**
 * Holds the views of a compact promo banner card. mModel is null until set.
 */
public abstract class CardItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView mIcon;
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
     * Order is icon, layout, left icon, right icon, card, top, middle and bottom spaces, then
     * title and subtitle. Same-typed images, spaces and texts mean a wrong order still compiles.
     */
    public CardItemBinding(Object object, View aView, int i, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, CardView cardView, Space space, Space space2, Space space3, EllipsizeTextView ellipsizeTextView, EllipsizeTextView ellipsizeTextView2) {
        super(object, aView, i);
        this.mIcon = appCompatImageView;
        this.mLayout = constraintLayout;
        this.mLeftIcon = appCompatImageView2;
        this.mRightIcon = appCompatImageView3;
        this.mCard = cardView;
        this.mSpaceTop = space;
        this.mSpaceMiddle = space2;
        this.mSpaceBottom = space3;
        this.mTitleText = ellipsizeTextView;
        this.mSubtitleText = ellipsizeTextView2;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean z) {
        // The default component is fetched but not passed on; null goes to inflateWithComponent.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, root, z, (Object) null);
    }

    @NonNull
    public static CardItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean z, @Nullable Object obj) {
        // z is the attach-to-parent flag. The cast fails if StringIds.cardItemLayout yields
        // another binding type.
        return (CardItemBinding) ViewDataBinding.inflateInternal(inflater, StringIds.cardItemLayout, root, z, obj);
    }
}
