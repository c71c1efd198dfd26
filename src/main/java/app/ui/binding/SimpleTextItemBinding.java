/*
 * Binds a simple text row to a SimpleTextHolder. On rebind it reads the holder's LESimpleText
 * element for two icons, a title and a subtitle, and the holder's radius, which becomes the root
 * layout's elevation. A ClickListener made in the constructor sends taps on the root layout to
 * onViewClicked, which calls onTextActionClick on whichever holder is set at that moment.
 * setViewModel and invalidateAll set dirty bits and request a rebind, and executeBindings takes
 * and clears them under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.ui.holder.SimpleTextHolder;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESimpleText;
import listeners.ClickListener;

public class SimpleTextItemBinding extends IconTitleBinding implements ClickListener.ClickCallback {
    /**
     * Null because no view is found by id; mapBindings fills all five slots, 0 to 4, from layout
     * tags.
     */
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final View.OnClickListener mCallback;
    /**
     * Bit 1 marks a holder change and bit 2 a full invalidation; the constructor's -1 is replaced
     * by 2 in invalidateAll.
     */
    public long mDirtyFlags;

    public SimpleTextItemBinding(DataBindingComponent c, View v) {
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
        // The holder is read when the click happens, so a null holder makes the click a no-op.
        SimpleTextHolder holder = viewModel;
        if (holder != null) {
            holder.onTextActionClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The holder arrives under BindingVariables.holder; other ids return false.
        if (BindingVariables.holder != variableId) {
            return false;
        } else {
            setViewModel((SimpleTextHolder) variable);
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(@Nullable SimpleTextHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending full rebind: after invalidateAll the mask goes from 2 to 3.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.holder);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        SimpleTextHolder holder = viewModel;
        ImageInfo iconURL = null;
        StyledString subtitle = null, title =  null;
        ImageInfo endIcon = null;

        // Radius stays 0 when there is no holder, so that rebind resets the elevation to 0.
        float radius = 0;

        if ((dirtyFlags & 3) != 0) {
            LESimpleText element = null;
            if (holder != null){
                // The cast throws ClassCastException if the holder's element is not an
                // LESimpleText.
                element = (LESimpleText) holder.getElement();
                //bind holder values
                radius = holder.getRadius();
            }
            //if item exists, fill the data from it
            if (element != null) {
                //get elements data
                iconURL = element.getIcon();
                subtitle = element.getSubtitle4();
                // The end image is taken from the element's getLeftImage value.
                endIcon = element.getLeftImage();
                title = element.getTitle();
            }
        }
        // Nulls are passed on when the holder or element is missing, so every view is rebound on
        // each pass with mask 3.
        if ((dirtyFlags & 3) != 0) {
            //bind icon url
            ViewBindings.bindImage(this.iconStart, iconURL, null, null, null);
            //bind end icon url
            ViewBindings.bindImage(this.currencyMoveImage, endIcon, null, null, null);
            //bind title
            ViewBindings.bindStyledText(this.titleView, title);
            //bind subtitle
            ViewBindings.bindStyledText(this.subtitleView, subtitle);
            // elevation is only set on API 21 and above
            int SDK_INT = ViewDataBinding.getBuildSdkInt();
            if (SDK_INT >= 21) {
                this.rootLayout.setElevation(radius);
            }
        }
        // Bit 2 comes only from invalidateAll, so the listener is attached on the first rebind and
        // not again on each holder change.
        if ((dirtyFlags & 2) != 0) {
            //attach click listener callback to root layout
            this.rootLayout.setOnClickListener(this.mCallback);
        }
    }

    public SimpleTextItemBinding(DataBindingComponent c, View v, Object[] b) {
        // All five tagged slots go to IconTitleBinding, whose fields are then used here; their
        // tags are cleared because they were located by tag.
        super(c, v, 0, (AppCompatImageView) b[1], (AppCompatImageView) b[4], (AppCompatTextView) b[2], (AppCompatTextView) b[3], (ConstraintLayout) b[0]);
        this.mDirtyFlags = -1;
        this.iconStart.setTag(null);
        this.currencyMoveImage.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(v);
        // Created before invalidateAll, so the first rebind attaches an existing listener with id
        // 1.
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    static {
        sViewsWithIds = null;
    }
}
