/*
 * Abstract binding for a swipeable transaction row. It holds title, amount and date texts with
 * their labels, two description views, a status text, an image, an action icon, a barrier, a
 * spacer, left and right layouts and the SwipingLayerLayout. It also keeps a SwipeActionsHolder
 * model that is not final. Subclasses pass all fifteen views through the constructor, which only
 * stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.ui.holder.SwipeActionsHolder;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.EllipsizeTextView;
import hr.telleza.android.muci.ui.widget.SwipingLayerLayout;

public abstract class TransactionItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView mTitle;
    @NonNull
    public final Barrier mBarrier;
    @NonNull
    public final ActionImageView mActionIcon;
    @NonNull
    public final LinearLayout mLeftLayout;
    @NonNull
    public final AppCompatTextView mAmountLabel;
    @NonNull
    public final AppCompatTextView mAmount;
    @NonNull
    public final LinearLayout mRightLayout;
    @NonNull
    public final AppCompatTextView mDateLabel;
    @NonNull
    public final AppCompatTextView mDate;
    @NonNull
    public final EllipsizeTextView mDescription;
    @NonNull
    public final EllipsizeTextView mSubdescription;
    @NonNull
    public final AppCompatTextView mStatus;
    @NonNull
    public final ImageView mImage;
    @NonNull
    public final SwipingLayerLayout mSwipingLayer;
    /**
     * Not set by the constructor, so it stays null until assigned elsewhere.
     */
    @Nullable
    public SwipeActionsHolder mModel;
    @NonNull
    public final Space mSpace;

    /**
     * The six AppCompatTextView arguments land, in order, in mTitle, mAmountLabel, mAmount,
     * mDateLabel, mDate and mStatus. The two EllipsizeTextViews go to mDescription and then
     * mSubdescription, and the two LinearLayouts to mLeftLayout and then mRightLayout. Swapped
     * same-typed arguments compile without error.
     */
    public TransactionItemBinding(Object object, View aView, int i, AppCompatTextView appCompatTextView, Barrier barrier, ActionImageView actionImageView, LinearLayout linearLayout, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, LinearLayout linearLayout2, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, EllipsizeTextView ellipsizeTextView, EllipsizeTextView ellipsizeTextView2, AppCompatTextView appCompatTextView6, ImageView imageView, SwipingLayerLayout swipingLayerLayout, Space space) {
        super(object, aView, i);
        this.mTitle = appCompatTextView;
        this.mBarrier = barrier;
        this.mActionIcon = actionImageView;
        this.mLeftLayout = linearLayout;
        this.mAmountLabel = appCompatTextView2;
        this.mAmount = appCompatTextView3;
        this.mRightLayout = linearLayout2;
        this.mDateLabel = appCompatTextView4;
        this.mDate = appCompatTextView5;
        this.mDescription = ellipsizeTextView;
        this.mSubdescription = ellipsizeTextView2;
        this.mStatus = appCompatTextView6;
        this.mImage = imageView;
        this.mSwipingLayer = swipingLayerLayout;
        this.mSpace = space;
    }
}
