/*
 * Renders a transaction row inside a swipe layout, reading everything from the holder's element: a
 * date block, three styled labels, an icon, an action image and a colored content area. The holder
 * arrives through setVariable() or setSwipeActions(), which schedule a rebind. executeBindings()
 * snapshots and clears the dirty bits, derives values from the element, writes them to the views,
 * and attaches both click listeners on a full invalidation. Clicks go through onViewClicked() back
 * to the same holder, so one holder field feeds both the data and the actions.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import app.ui.holder.BaseListViewHolder;
import app.ui.holder.TransactionSwipeHolder;
import hr.telleza.android.muci.ui.widget.SwipingLayerLayout;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.FormattedDate;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LETransactionSwipe;
import listeners.ClickListener;
import app.flags.BindingVariables;
import app.flags.ViewIds2;

/**
 * Binds one LETransactionSwipe element, taken from the holder, into the swipe row and sends two
 * clicks back to the holder. Dirty bit 1 marks a new holder and bit 2 a full invalidation. Bits 8
 * and 32 are only set inside one executeBindings() pass.
 */
public class TransactionSwipeBinding extends TransactionSwipeBinding2 implements ClickListener.ClickCallback {

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slots 10 to 14 are found by view id. Slots 0 to 9 come from binding tags, which the
        // constructor clears for every child view.
        viewIds.put(ViewIds2.dateContainerId, 10);
        viewIds.put(ViewIds2.leftSpacerId, 11);
        viewIds.put(ViewIds2.rightSpacerId, 12);
        viewIds.put(ViewIds2.bottomSpacerId, 13);
        viewIds.put(ViewIds2.barrierId, 14);
    }

    /**
     * Attached to imageView; built with id 2, which is the case in onViewClicked that calls
     * onPrimaryActionClick().
     */
    public final View.OnClickListener onFirstClick;
    /**
     * Attached to contentView; built with id 1, which is the secondary-action case.
     */
    public final View.OnClickListener onSecondClick;
    /**
     * The -1 lasts only until the constructor's invalidateAll() sets it to 2.
     */
    public long dirtyFlags = -1;

    public TransactionSwipeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIds));
    }

    public TransactionSwipeBinding(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        // Slot 0 is cast to the swipe layout and slot 1 to a constraint layout; the order of the
        // remaining slots must match the superclass parameters.
        super(bindingComponent, root, 0, (LinearLayout) bindings[10], (LinearLayout) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (Barrier) bindings[14], (ImageView) bindings[6], (SwipingLayerLayout) bindings[0], (Space) bindings[11], (Space) bindings[13], (ImageView) bindings[5], (Space) bindings[12], (ConstraintLayout) bindings[1]);
        this.dateContainer.setTag(null);
        this.dayView.setTag(null);
        this.monthView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.iconView.setTag(null);
        this.statusView.setTag(null);
        this.imageView.setTag(null);
        this.contentView.setTag(null);
        setRootTag(root);

        onFirstClick = new ClickListener(this, 2);
        onSecondClick = new ClickListener(this, 1);
        // Sets bit 2, so the next executeBindings() pass attaches the two listeners created just above.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2, yet executeBindings() tests 3L, so the content is rebound and the listeners are
            // attached too.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void onViewClicked(int id, View view) {
        switch (id) {
            case 2:
                // The holder is read into a local once; with no holder set, a click does nothing.
                TransactionSwipeHolder swipeHolder = this.swipeHolder;
                if (swipeHolder != null) {
                    swipeHolder.onPrimaryActionClick();
                }
                break;
            case 1:
                TransactionSwipeHolder swipeActions = this.swipeHolder;
                if (swipeActions != null) {
                    swipeActions.onSecondaryActionClick();
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the holder variable is accepted; any other id returns false and changes nothing.
        if (BindingVariables.holderId == variableId) {
            this.setSwipeActions((TransactionSwipeHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSwipeActions(TransactionSwipeHolder holder) {
        this.swipeHolder = holder;
        synchronized (this) {
            // Bit 1 rebinds the row's content but not the listeners, which need bit 2 from
            // invalidateAll().
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.holderId);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long oldFlags;
        String day = null;
        String month = null;
        boolean showDate = false;
        boolean showTitle;
        boolean showSubtitle;
        boolean showValue;
        boolean showIcon;
        ImageInfo iconImage;
        StyledString title;
        StyledString subtitle;
        StyledString value;
        String iconBackground;
        String contentDescription;
        FormattedDate date;
        synchronized (this) {
            oldFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so every value in this pass comes from the same holder even if
        // setSwipeActions() runs meanwhile.
        BaseListViewHolder holder = swipeHolder;
        if ((oldFlags & 3L) != 0) {
            LETransactionSwipe item = null;
            if (holder != null) {
                // The cast throws ClassCastException if the holder's element is not an
                // LETransactionSwipe; a null element gives the empty row built below.
                item = (LETransactionSwipe) holder.getElement();
            }
            ActionAbstract action;
            if (item != null) {
                title = item.getPrimaryLabel();
                subtitle = item.getSecondaryLabel();
                value = item.getTertiaryLabel();
                contentDescription = item.getLabel();
                // Icon visibility follows the item's own image, while the image bound to imageView
                // comes from the item's action, so the two can differ.
                showIcon = item.getImage() != null;
                iconBackground = item.getBackgroundColor();

                date = item.getFormattedDate();

                action = item.getAction();
            } else {
                // With no item, the labels, the date and the background are null and the icon is
                // hidden, so the row shows as empty.
                showIcon = false;
                action = null;
                title = null;
                subtitle = null;
                value = null;
                contentDescription = null;
                iconBackground = null;
                date = null;
            }
            showTitle = title != null;
            showSubtitle = subtitle != null;
            showValue = value != null;

            if (date != null) {
                showDate = true;
            }

            if ((oldFlags & 3L) != 0) {
                // bits 32 and 8 request reading the month and the day of the date
                if (showDate) {
                    // Example: after only setSwipeActions(), flags 1 with a dated item become 41;
                    // 41 & 32 and 41 & 8 read the month and the day, while 41 & 2 is 0, so the
                    // listeners are not reattached.
                    oldFlags |= 40;
                } else {
                    // 20 sets bits 4 and 16, which no test below reads, so month and day keep
                    // their null defaults.
                    oldFlags |= 20;
                }
            }
            if (action != null) {
                iconImage = action.getImage();
            } else {
                iconImage = null;
            }
        } else {
            // Reached only when neither bit 1 nor bit 2 is set; bits 8 and 32 are added only in
            // the branch above, so none of these defaults reaches a view.
            showIcon = false;
            showTitle = false;
            showSubtitle = false;
            showValue = false;
            iconImage = null;
            iconBackground = null;
            contentDescription = null;

            title = null;
            subtitle = null;
            value = null;
            date = null;
        }

        if ((oldFlags & 32L) != 0) {
            if (date != null) {
                month = date.getMonth();
            } else {
                month = null;
            }
        }
        if ((oldFlags & 8L) != 0) {
            if (date != null) {
                day = date.getDay();
            } else {
                day = null;
            }
        }
        // Keeps day and month null whenever the date block is hidden, whatever bits 8 and 32
        // produced.
        if ((oldFlags & 3L) != 0) {
            if (!showDate) {
                month = null;
            }
            if (!showDate) {
                day = null;
            }
        }
        if ((oldFlags & 3L) != 0) {
            // Every view is written on each content pass, including null text and gone states, so
            // no view keeps a value from an earlier element.
            ViewBindings.setVisibleOrGone(this.dateContainer, showDate);
            TextViewBindingAdapter.setText(this.dayView, day);
            TextViewBindingAdapter.setText(this.monthView, month);

            ViewBindings.bindStyledText(this.titleView, title);
            ViewBindings.setVisibleOrGone(this.titleView, showTitle);
            ViewBindings.bindStyledText(this.subtitleView, subtitle);
            ViewBindings.setVisibleOrGone(this.subtitleView, showSubtitle);
            ViewBindings.bindStyledText(this.valueView, value);
            ViewBindings.setVisibleOrGone(this.valueView, showValue);

            ViewBindings.setVisibleOrGone(this.iconView, showIcon);
            ViewBindings.bindImage(this.imageView, iconImage, null, null, null);
            // Colors the content area from the item's background color string, which is null when
            // there is no item.
            ViewExtensionsKt.setBackgroundColorHex(this.contentView, iconBackground);
            // The content description carries the item's label, or null when there is no item.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.contentView.setContentDescription(contentDescription);
            }
        }
        // Only a full invalidation reattaches the listeners; bit 1 alone never does.
        if ((oldFlags & 2L) != 0) {
            this.imageView.setOnClickListener(onFirstClick);
            this.contentView.setOnClickListener(onSecondClick);
        }
    }
}
