/*
 * Binds a compact promo banner card to a PromoBannerCompactView whose model is an
 * AEPromoBannerCompact. A rebind with the model bit set fills the two images and the two styled
 * texts. It also shows either the action icon or the top spacer, depending on whether the banner
 * has a compact action. Taps on the card and on the action icon go back through the view model's
 * handleBannerAction, each with a different action from the model. Dirty bit 1 marks a new view
 * model and bit 2 a full rebind that includes listener wiring.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.model.BaseElementView;
import ae.tormerix.PromoBannerCompactView;
import hr.telleza.android.muci.ui.widget.EllipsizeTextView;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBanner;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBannerCompact;
import listeners.ClickListener;

public class PromoBannerBinding5 extends CardItemBinding implements ClickListener.ClickCallback {
    /**
     * Three views with no binding expressions are found by id into slots 7 to 9; slots 0 to 6 hold
     * tagged views.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds2.bannerContent, 7);
        sparseIntArray.put(ViewIds2.bannerSpaceBottom, 8);
        sparseIntArray.put(ViewIds2.bannerSpaceEnd, 9);
    }

    public final View.OnClickListener clickListener;
    public final View.OnClickListener bannerClickListener;
    /**
     * setViewModel sets bit 1 and invalidateAll sets bit 2; the constructor's invalidateAll
     * replaces the initial -1 with 2.
     */
    public long mDirtyFlags = -1;

    public PromoBannerBinding5(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatImageView) bindings[4], (ConstraintLayout) bindings[7], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[3], (CardView) bindings[0], (Space) bindings[2], (Space) bindings[9], (Space) bindings[8], (EllipsizeTextView) bindings[6], (EllipsizeTextView) bindings[5]);
        mIcon.setTag(null);
        mLeftIcon.setTag(null);
        mRightIcon.setTag(null);
        mCard.setTag(null);
        mSpaceTop.setTag(null);
        mTitleText.setTag(null);
        mSubtitleText.setTag(null);
        setRootTag(view);
        // Source id 1 belongs to the card and id 2 to the action icon; onViewClicked uses them to
        // choose which action to run.
        clickListener = new ClickListener(this, 1);
        bannerClickListener = new ClickListener(this, 2);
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
        // Id 2 runs the compact action, id 1 the banner's main action, and any other id nothing; a
        // null view model or model skips the call.
        if (sourceId != 1) {
            if (sourceId == 2) {
                PromoBannerCompactView promoBannerCompactView = mModel;
                if (promoBannerCompactView != null) {
                    AEPromoBannerCompact promoBannerCompact = (AEPromoBannerCompact) promoBannerCompactView.getModel();
                    if (promoBannerCompact != null) {
                        promoBannerCompactView.handleBannerAction(promoBannerCompact.getCompactAction());
                    }
                }
            }
        } else {
            PromoBannerCompactView promoBannerCompactView = mModel;
            if (promoBannerCompactView != null) {
                AEPromoBanner promoBanner = (AEPromoBannerCompact) promoBannerCompactView.getModel();
                if (promoBanner != null) {
                    promoBannerCompactView.handleBannerAction(promoBanner.getAction());
                }
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((PromoBannerCompactView) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(PromoBannerCompactView promoBannerCompactView) {
        mModel = promoBannerCompactView;
        synchronized (this) {
            // ORed in so that a pending full rebind (bit 2) is kept.
            mDirtyFlags = mDirtyFlags | 1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseElementView baseElementView = mModel;
        boolean hasAction = false;
        boolean noAction = false;
        ImageInfo secondImage = null;
        ImageInfo image = null;
        StyledString title = null;
        StyledString subtitle = null;
        if ((dirtyFlags & 3) != 0) {
            AEPromoBannerCompact promoBannerCompact = null;
            if (baseElementView != null) {
                promoBannerCompact = (AEPromoBannerCompact) baseElementView.getModel();
            }
            ActionAbstract action = null;
            if (promoBannerCompact != null) {
                secondImage = promoBannerCompact.getSecondImage();
                title = promoBannerCompact.getTitle();
                image = promoBannerCompact.getImage();
                action = promoBannerCompact.getCompactAction();
                subtitle = promoBannerCompact.getSubtitle();
            }
            hasAction = action != null;
            // hasAction and noAction are always opposite after a model bind, so exactly one of the
            // action icon and the top spacer stays visible. Example: a banner with a compact
            // action shows the icon and hides the spacer. A null view model gives a null action,
            // so the icon is hidden and the spacer shown.
            noAction = action == null;
        }
        // Listeners are wired only on a full rebind, before the model-driven bindings below.
        if ((dirtyFlags & 2) != 0) {
            mIcon.setOnClickListener(bannerClickListener);
            mCard.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 3) != 0) {
            ViewBindings.setVisibleOrGone(mIcon, hasAction);
            ViewBindings.setVisibleOrGone(mSpaceTop, noAction);
            // Null images are still passed to bindImage; the left icon gets the main image and the
            // right icon gets the second image.
            ViewBindings.bindImage(mLeftIcon, image, null, null, null);
            ViewBindings.bindImage(mRightIcon, secondImage, null, null, null);
            ViewBindings.bindStyledText(mTitleText, subtitle);
            ViewBindings.bindStyledText(mSubtitleText, title);
        }
    }

    public PromoBannerBinding5(DataBindingComponent bindingComponent, View view) {
        // Ten slots: seven tagged views plus the three found only by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }
}
