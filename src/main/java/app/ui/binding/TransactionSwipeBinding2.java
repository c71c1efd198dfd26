package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.holder.TransactionSwipeHolder;
import hr.telleza.android.muci.ui.widget.SwipingLayerLayout;

/** Base of the swipeable transaction row: the swiping layer, the row content and the actions behind it. */
public abstract class TransactionSwipeBinding2 extends ViewDataBinding {

    public final LinearLayout dateContainer;

    public final LinearLayout leftLayout;

    public final AppCompatTextView dayView;

    public final AppCompatTextView monthView;

    public final AppCompatTextView titleView;

    public final AppCompatTextView subtitleView;

    public final AppCompatTextView valueView;

    public final Barrier statusView;

    public final ImageView iconView;

    public final SwipingLayerLayout swipingLayer;

    public final Space leftSpacer;

    public final Space bottomSpacer;

    public final ImageView imageView;

    public final Space rightSpacer;

    public final ConstraintLayout contentView;

    public TransactionSwipeHolder swipeHolder;

    protected TransactionSwipeBinding2(Object bindingComponent, View root, int localFieldCount,
            LinearLayout dateContainer, LinearLayout leftLayout, AppCompatTextView dayView, AppCompatTextView monthView,
            AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView valueView, Barrier statusView,
            ImageView iconView, SwipingLayerLayout swipingLayer, Space leftSpacer, Space bottomSpacer,
            ImageView imageView, Space rightSpacer, ConstraintLayout contentView) {
        super(bindingComponent, root, localFieldCount);
        this.dateContainer = dateContainer;
        this.leftLayout = leftLayout;
        this.dayView = dayView;
        this.monthView = monthView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.statusView = statusView;
        this.iconView = iconView;
        this.swipingLayer = swipingLayer;
        this.leftSpacer = leftSpacer;
        this.bottomSpacer = bottomSpacer;
        this.imageView = imageView;
        this.rightSpacer = rightSpacer;
        this.contentView = contentView;
    }
}
