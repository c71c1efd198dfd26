/*
 * Binds a swipeable transaction row to the LESwipeActions element of a SwipeActionsHolder. On a
 * model bind it copies the element's labels, amount, status, date, images and background colour
 * into the row, and hides each text or image view whose source is null. On a full rebind it wires
 * a click on the inner root layout to the holder's onSwipeAction. The holder arrives through the
 * swipeListener variable and is read back as a BaseListViewHolder, whose getElement supplies the
 * data. Dirty bit 1 marks a new holder and bit 2 a full rebind; bits 4 to 32 exist only inside
 * executeBindings.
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
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.ui.holder.BaseListViewHolder;
import app.ui.holder.SwipeActionsHolder;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.EllipsizeTextView;
import hr.telleza.android.muci.ui.widget.SwipingLayerLayout;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.FormattedDate;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESwipeActions;
import listeners.ClickListener;

public class SwipeActionsBinding extends TransactionItemBinding implements ClickListener.ClickCallback {
    /**
     * Four views with no binding expressions are found by id into slots 12 to 15; slots 0 to 11
     * hold tagged views.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener clickListener;
    /**
     * The inner layout at slot 1, not the swiping root at slot 0, receives the click listener and
     * the background colour.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Only bits 1 and 2 are ever stored here; the date bits live only in the local copy inside
     * executeBindings.
     */
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.amountContainer, 12);
        sViewsWithIds.put(ViewIds2.dateContainer, 13);
        sViewsWithIds.put(ViewIds2.swipeSpace, 14);
        sViewsWithIds.put(ViewIds2.swipeBarrier, 15);
    }
    public SwipeActionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatTextView) bindings[7], (Barrier) bindings[15], (ActionImageView) bindings[8], (LinearLayout) bindings[12], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (LinearLayout) bindings[13], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (EllipsizeTextView) bindings[9], (EllipsizeTextView) bindings[10], (AppCompatTextView) bindings[11], (ImageView) bindings[6], (SwipingLayerLayout) bindings[0], (Space) bindings[14]);
        mTitle.setTag(null);
        mActionIcon.setTag(null);
        mAmountLabel.setTag(null);
        mAmount.setTag(null);
        mDateLabel.setTag(null);
        mDate.setTag(null);
        mDescription.setTag(null);
        mSubdescription.setTag(null);
        mStatus.setTag(null);
        mImage.setTag(null);
        mSwipingLayer.setTag(null);
        rootLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);
        setRootTag(view);
        // The only click source; onViewClicked ignores the id.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override 
    public final void onViewClicked(int sourceId, View view) {
        // Any click calls the holder's onSwipeAction; with no holder set it does nothing.
        SwipeActionsHolder swipeActionsHolder = mModel;
        if (swipeActionsHolder != null) {
            swipeActionsHolder.onSwipeAction();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // The holder is registered under swipeListener, not viewModel; any other id returns false.
        if (BindingVariables.swipeListener == variableId) {
            setSwipeListener((SwipeActionsHolder) variable);
        }
        else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setSwipeListener(SwipeActionsHolder swipeActionsHolder) {
        mModel = swipeActionsHolder;
        synchronized (this) {
            // ORed so that a pending full rebind (bit 2) is not lost.
            mDirtyFlags = 1L | mDirtyFlags;
        }
        notifyPropertyChanged(BindingVariables.swipeListener);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The cast below requires getElement to return an LESwipeActions or null.
        BaseListViewHolder baseListViewHolder = this.mModel;
        // Non-zero for a new holder or a full rebind; every view binding below depends on it,
        // while listener wiring depends on bit 2 alone.
        long modelFlags = dirtyFlags & 3L;
        StyledString description;
        StyledString subdescription;
        String title;
        StyledString status;
        FormattedDate formattedDate;
        ImageInfo image;
        ImageInfo actionImage;
        boolean hasDescription;
        boolean hasSubdescription;
        boolean hasTitle;
        boolean hasStatus;
        boolean hasAmount;
        boolean hasImage;
        boolean hasDate;
        String backgroundColor;
        StyledString amountLabel;
        StyledString amount;
        if (modelFlags != 0L) {
            LESwipeActions swipeActions;
            if (baseListViewHolder != null) {
                swipeActions = (LESwipeActions) baseListViewHolder.getElement();
            } else {
                swipeActions = null;
            }
            ActionAbstract action;
            if (swipeActions != null) {
                // Label mapping: the primary label goes to the description, the secondary to the
                // sub-description, the plain label to the title, the tertiary to the amount label
                // and the quaternary to the amount.
                action = swipeActions.getPrimaryAction();
                description = swipeActions.getPrimaryLabel();
                subdescription = swipeActions.getSecondaryLabel();
                title = swipeActions.getLabel();
                status = swipeActions.getStatusLabel();
                backgroundColor = swipeActions.getBackgroundColor();
                formattedDate = swipeActions.getFormattedDate();
                amountLabel = swipeActions.getTertiaryLabel();
                amount = swipeActions.getQuaternaryLabel();
                image = swipeActions.getImage();
            } else {
                image = null;
                action = null;
                description = null;
                subdescription = null;
                title = null;
                status = null;
                backgroundColor = null;
                formattedDate = null;
                amountLabel = null;
                amount = null;
            }
            // The action icon shows the primary action's image, or gets null when there is no
            // action.
            actionImage = action != null ? action.getImage() : null;
            hasDescription = description != null;
            hasSubdescription = subdescription != null;
            hasTitle = title != null;
            hasStatus = status != null;
            hasDate = formattedDate != null;
            // Visibility depends only on the amount itself; no line here changes the amount
            // label's visibility.
            hasAmount = amount != null;
            hasImage = image != null;
            if (modelFlags != 0L) {
                // Bits 32 and 8 select the date parts read below, bits 16 and 4 mark them unused
                dirtyFlags |= hasDate ? 40L : 20L;
            }
        } else {
            hasImage = false;
            hasDescription = false;
            hasSubdescription = false;
            hasTitle = false;
            hasStatus = false;
            hasAmount = false;
            hasDate = false;
            image = null;
            actionImage = null;
            description = null;
            subdescription = null;
            title = null;
            status = null;
            formattedDate = null;
            backgroundColor = null;
            amountLabel = null;
            amount = null;
        }
        // Example: when a date is present, the local flags gained bits 32 and 8, so month and day
        // are both read. With no date they gained 16 and 4 and both stay null. A full rebind with
        // no holder has a null formattedDate, so it also adds 20.
        String month = (dirtyFlags & 32L) != 0L && formattedDate != null ? formattedDate.getMonth() : null;
        String day = (dirtyFlags & 8L) != 0L && formattedDate != null ? formattedDate.getDay() : null;
        long bindFlags = 3L & dirtyFlags;
        String dateText;
        String dateLabelText;
        if (bindFlags != 0L) {
            // The month goes to the date view and the day to the date label; without a date both
            // are null and hidden.
            dateText = !hasDate ? null : month;
            dateLabelText = !hasDate ? null : day;
        } else {
            dateLabelText = null;
            dateText = null;
        }
        if (bindFlags != 0L) {
            // The title is set as plain text because getLabel yields a String, while the other
            // labels go through bindStyledText.
            TextViewBindingAdapter.setText(mTitle, title);
            ViewBindings.setVisibleOrGone(mTitle, hasTitle);
            ViewBindings.bindImage(mActionIcon, actionImage, null, null, null);
            ViewBindings.bindStyledText(mAmountLabel, amountLabel);
            ViewBindings.bindStyledText(mAmount, amount);
            ViewBindings.setVisibleOrGone(mAmount, hasAmount);
            TextViewBindingAdapter.setText(mDateLabel, dateLabelText);
            ViewBindings.setVisibleOrGone(mDateLabel, hasDate);
            TextViewBindingAdapter.setText(mDate, dateText);
            ViewBindings.setVisibleOrGone(mDate, hasDate);
            ViewBindings.bindStyledText(mDescription, description);
            ViewBindings.setVisibleOrGone(mDescription, hasDescription);
            ViewBindings.bindStyledText(mSubdescription, subdescription);
            ViewBindings.setVisibleOrGone(mSubdescription, hasSubdescription);
            ViewBindings.bindStyledText(mStatus, status);
            ViewBindings.setVisibleOrGone(mStatus, hasStatus);
            ViewBindings.setVisibleOrGone(mImage, hasImage);
            ViewBindings.bindImage(mImage, image, null, null, null);
            // Applied on every model bind, even with a null colour when the element has none.
            ViewExtensionsKt.setBackgroundColorHex(rootLayout, backgroundColor);
        }
        if ((dirtyFlags & 2L) != 0L) {
            // Wired only on a full rebind, so replacing the holder keeps the existing listener,
            // which reads mModel when the click happens.
            rootLayout.setOnClickListener(clickListener);
        }
    }

    public SwipeActionsBinding(DataBindingComponent bindingComponent, View view) {
        // Sixteen slots, matching the highest index, 15, used in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, sViewsWithIds));
    }
}
