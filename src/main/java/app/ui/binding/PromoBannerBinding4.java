/*
 * Binds a promo banner layout to a PromoBannerView. executeBindings takes the image, title and
 * subtitle from the view's AEPromoBanner model and pushes them into the banner image and two
 * ellipsizing text views through ViewBindings. A ClickListener created in the constructor routes
 * taps on the banner container to onViewClicked, which forwards them to handleAction3 on the
 * current model. setModel and invalidateAll set dirty bits and request a rebind, and
 * executeBindings snapshots and clears those bits under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import ae.tormerix.PromoBannerView;
import hr.telleza.android.muci.ui.widget.EllipsizeTextView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEPromoBanner;
import listeners.ClickListener;

public class PromoBannerBinding4 extends LinearContainerBinding2 implements ClickListener.ClickCallback {
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout mBannerContainer;
    @Nullable
    public final ImageView mBannerImage;
    @Nullable
    public final EllipsizeTextView mSubtitleText;
    @Nullable
    public final EllipsizeTextView mTitleText;

    /**
     * Created once in the constructor with id 1. It is attached to the banner container only on a
     * pass where bit 2 is set.
     */
    public final View.OnClickListener mCallback;
    /**
     * Bit 1 marks a model change and bit 2 a full invalidation; the mask 3 tests for either.
     */
    public long mDirtyFlags;

    public PromoBannerBinding4(DataBindingComponent c, View v) {
        this(c, v, ViewDataBinding.mapBindings(c, v, 5, null, sViewsWithIds));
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
    public final void onViewClicked(int i, View view) {
        // The model is read at click time, so a click after setModel(null) does nothing.
        PromoBannerView holder = viewModel;
        if (holder != null) {
            holder.handleAction3();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the BindingVariables.viewModel id is handled; other ids return false.
        if (BindingVariables.viewModel != variableId) {
            return false;
        } else {
            setModel((PromoBannerView) variable);
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setModel(@Nullable PromoBannerView model) {
        this.viewModel = model;
        synchronized (this) {
            // OR keeps bit 2 if a full rebind is still pending, giving 3.
            mDirtyFlags |= 1;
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

        PromoBannerView model = this.viewModel;
        ImageInfo image = null;
        StyledString subtitle = null;
        StyledString title = null;

        if ((dirtyFlags & 3) != 0) {
            AEPromoBanner promoBanner = null;
            if (model != null){
                // getModel is cast to AEPromoBanner, so a model of another type throws
                // ClassCastException during the rebind.
                promoBanner = (AEPromoBanner) model.getModel();
            }
            //if model exists, fill the data from it
            if (promoBanner != null) {
                //get elements data
                image = promoBanner.getImage();
                title = promoBanner.getTitle();
                subtitle = promoBanner.getSubtitle();
            }
        }
        // Bit 2 is set only by invalidateAll, so the listener is attached on the first pass and
        // not on every model change with flags 1.
        if ((dirtyFlags & 2) != 0) {
            //set click listener callback
            mBannerContainer.setOnClickListener(this.mCallback);
        }
        // With no model or no banner, image, title and subtitle stay null and are still passed to
        // ViewBindings on this pass.
        if ((dirtyFlags & 3) != 0) {
            //bind image
            ViewBindings.bindImage(this.mBannerImage, image, null, null, null);
            //bind title
            ViewBindings.bindStyledText(this.mTitleText, title);
            //bind details
            ViewBindings.bindStyledText(this.mSubtitleText, subtitle);
        }
    }

    public PromoBannerBinding4(DataBindingComponent c, View v, Object[] b) {
        // Slot 4 is the content LinearLayout from sViewsWithIds; slots 0 to 3 are tagged views
        // whose tags are cleared below.
        super(c, v, 0, (LinearLayout) b[4]);
        this.mDirtyFlags = -1;
        this.mBannerContainer = (FrameLayout) b[0];
        this.mBannerContainer.setTag(null);
        this.mBannerImage = (ImageView) b[1];
        this.mBannerImage.setTag(null);
        this.mSubtitleText = (EllipsizeTextView) b[3];
        this.mSubtitleText.setTag(null);
        this.mTitleText = (EllipsizeTextView) b[2];
        this.mTitleText.setTag(null);
        setRootTag(v);
        // Assigned before invalidateAll, so the listener exists when the rebind that invalidateAll
        // requests attaches it.
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.content, 4);
    }
}
