/*
 * Binds a square promo banner: eleven views located by tag, filled from the AEPromoBannerSquare
 * behind the bound PromoBannerSquareView. Each optional text or side image drives its own
 * visibility, and each side image also drives a spacer, so absent parts collapse. setItem sets
 * flag bit 1 and invalidateAll sets bit 2; executeBindings takes and clears the flags under the
 * lock, rebinding the content on either bit. A click on the container calls onBannerClick on the
 * current view model, and that listener is attached only on a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.PromoBannerSquareView;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.model.BaseElementView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerSquare;
import listeners.ClickListener;

/**
 * The type Promo banner binding.
 * <p>
 * DataBinding for a square promo banner.
 */
public class PromoBannerBinding extends DetailBaseBinding implements ClickListener.ClickCallback {

    /**
     * Null because all eleven views are found through layout tags; none are looked up by view id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    /**
     * The card, main image and container are held here, while the other views are passed up to
     * DetailBaseBinding.
     */
    public final androidx.cardview.widget.CardView mCardView;
    public final androidx.appcompat.widget.AppCompatImageView mImageView;
    public final androidx.constraintlayout.widget.ConstraintLayout mContainer;
    public final View.OnClickListener mClickCallback;
    public long mDirtyFlags;

    /**
     * Instantiates a new Promo banner binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root view
     */
    public PromoBannerBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array, one slot per bound view, indices 0 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    public PromoBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root
                , 0
                , (AppCompatImageView) bindings[8]
                , (AppCompatImageView) bindings[5]
                , (Space) bindings[9]
                , (Space) bindings[6]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
        );
        // All bits are set until invalidateAll narrows the flags to 2.
        this.mDirtyFlags = -1L;
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.mCardView = (CardView) bindings[0];
        this.mCardView.setTag(null);
        this.mImageView = (AppCompatImageView) bindings[1];
        this.mImageView.setTag(null);
        this.mContainer = (ConstraintLayout) bindings[2];
        this.mContainer.setTag(null);
        this.topSpacer.setTag(null);
        this.bottomSpacer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.captionText.setTag(null);
        setRootTag(root);
        // Created once with source id 1; ClickListener calls back into onViewClicked.
        this.mClickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // Reads viewModel once so the null check and the call use the same reference; a click with
        // no item bound does nothing.
        PromoBannerSquareView presenter = viewModel;

        if (presenter != null) {
            presenter.onBannerClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if (BindingVariables.viewModel == variableId) {
            setItem((PromoBannerSquareView) object);
        } else {
            return false;
        }
        return true;

    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Sets item.
     *
     * @param viewModel the viewModel
     */
    public void setItem(PromoBannerSquareView viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // Bit 0 alone rebinds the content but does not reattach the container's click
            // listener, which reads viewModel on each click.
            mDirtyFlags |= 1 << 0;
        }

        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once so every lookup in this pass uses the same item.
        BaseElementView item = viewModel;

        // item properties
        StyledString actionHandlerItemTitle = null;
        ImageInfo actionHandlerItemImage = null;
        ImageInfo actionHandlerItemHeaderImage = null;
        ImageInfo actionHandlerItemBodyImage = null;
        StyledString actionHandlerItemFooterText = null;
        StyledString actionHandlerItemHeaderText = null;
        StyledString actionHandlerItemBodyText = null;
        boolean actionHandlerItemTitleNotNull = false;
        boolean actionHandlerItemHeaderImageNotNull = false;
        boolean actionHandlerItemBodyImageNotNull = false;
        boolean actionHandlerItemFooterTextNotNull = false;
        boolean actionHandlerItemHeaderTextNotNull = false;
        boolean actionHandlerItemBodyTextNotNull = false;

        // Mask 3 means either a new item (1) or a full invalidation (2) triggers a reread of the
        // model.
        if ((dirtyFlags & 3) != 0) {
            AEPromoBannerSquare actionItem = null;

            if (item != null) {
                // The model is cast to AEPromoBannerSquare; a model of another type throws here.
                actionItem = (AEPromoBannerSquare) item.getModel();
            }

            if (actionItem != null) {
                actionHandlerItemTitle = actionItem.getTitle();
                actionHandlerItemImage = actionItem.getImage();
                actionHandlerItemHeaderImage = actionItem.getHeaderImage();
                actionHandlerItemBodyImage = actionItem.getBodyImage();
                actionHandlerItemFooterText = actionItem.getFooterText();
                actionHandlerItemHeaderText = actionItem.getHeaderText();
                actionHandlerItemBodyText = actionItem.getBodyText();
            }

            // These flags keep their false defaults when the item or its model is null, so every
            // toggled view below ends up gone.
            actionHandlerItemTitleNotNull = actionHandlerItemTitle != null;
            actionHandlerItemHeaderImageNotNull = actionHandlerItemHeaderImage != null;
            actionHandlerItemBodyImageNotNull = actionHandlerItemBodyImage != null;
            actionHandlerItemFooterTextNotNull = actionHandlerItemFooterText != null;
            actionHandlerItemHeaderTextNotNull = actionHandlerItemHeaderText != null;
            actionHandlerItemBodyTextNotNull = actionHandlerItemBodyText != null;
        }

        if ((dirtyFlags & 3) != 0) {
            // The body image drives the left icon and the top spacer together; the header image
            // drives the right icon and the bottom spacer. Example: a model with only a header
            // image shows the right icon and bottom spacer and hides the left icon and top spacer.
            ViewBindings.setVisibleOrGone(this.leftIcon, actionHandlerItemBodyImageNotNull);
            ViewBindings.bindImage(this.leftIcon, actionHandlerItemBodyImage, null, null, null);
            ViewBindings.setVisibleOrGone(this.rightIcon, actionHandlerItemHeaderImageNotNull);
            ViewBindings.bindImage(this.rightIcon, actionHandlerItemHeaderImage, null, null, null);
            // The main image has no visibility toggle; it is bound even when null.
            ViewBindings.bindImage(this.mImageView, actionHandlerItemImage, null, null, null);
            ViewBindings.setVisibleOrGone(this.topSpacer, actionHandlerItemBodyImageNotNull);
            ViewBindings.setVisibleOrGone(this.bottomSpacer, actionHandlerItemHeaderImageNotNull);
            // Text sources go to these views: footer to titleText, body to subtitleText, header to
            // valueText and title to captionText, each shown only when its text is non-null.
            ViewBindings.bindStyledText(this.titleText, actionHandlerItemFooterText);
            ViewBindings.setVisibleOrGone(this.titleText, actionHandlerItemFooterTextNotNull);
            ViewBindings.bindStyledText(this.subtitleText, actionHandlerItemBodyText);
            ViewBindings.setVisibleOrGone(this.subtitleText, actionHandlerItemBodyTextNotNull);
            ViewBindings.bindStyledText(this.valueText, actionHandlerItemHeaderText);
            ViewBindings.setVisibleOrGone(this.valueText, actionHandlerItemHeaderTextNotNull);
            ViewBindings.bindStyledText(this.captionText, actionHandlerItemTitle);
            ViewBindings.setVisibleOrGone(this.captionText, actionHandlerItemTitleNotNull);
        }
        // Only the full-invalidation bit attaches the click listener; a later setItem alone leaves
        // the existing one in place.
        if ((dirtyFlags & 2) != 0) {
            this.mContainer.setOnClickListener(mClickCallback);
        }

    }
}
