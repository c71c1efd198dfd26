/*
 * Base binding for a collapsible card group layout; it holds the card and the views inside it,
 * plus a collapsible group view model. Its static inflate methods inflate the collapsibleCardGroup
 * layout through the data-binding library and cast the result to this type, and the short form
 * passes a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import app.groupview.CollapsibleExposedGroupView;

public abstract class CardListBindingBase extends ViewDataBinding {

    /**
     * Not final and never assigned in this class, so it stays null until some other code sets it.
     */
    public CollapsibleExposedGroupView mViewModel;
    public final CardView mCard;
    public final FrameLayout mIconFrame;
    public final LinearLayout mContent;
    public final FrameLayout mBadgeFrame;
    public final View mDivider;
    public final AppCompatImageView mIcon;
    public final AppCompatImageView mArrow;
    public final AppCompatTextView mTitle;
    public final AppCompatTextView mSubtitle;
    public final CardView mSelection;

    /**
     * Each view argument is stored as given, so the caller's argument order alone decides which
     * view ends up in which field.
     */
    public CardListBindingBase(Object bindingComponent, View root, int localFieldCount, CardView card, FrameLayout iconFrame, LinearLayout content, FrameLayout badgeFrame, View divider, AppCompatImageView icon, AppCompatImageView arrow, AppCompatTextView title, AppCompatTextView subtitle, CardView selection
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mCard = card;
        this.mIconFrame = iconFrame;
        this.mContent = content;
        this.mBadgeFrame = badgeFrame;
        this.mDivider = divider;
        this.mIcon = icon;
        this.mArrow = arrow;
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mSelection = selection;
    }

    @NonNull
    public static CardListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is looked up, but null is passed on
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CardListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for that layout does not
        // extend this class.
        return (CardListBindingBase) ViewDataBinding.inflateInternal(inflater, StringIds.collapsibleCardGroup, root, attachToRoot, bindingComponent);
    }

}
