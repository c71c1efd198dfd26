/*
 * Binds a grid banner model to a card that shows a title, a secondary icon and a minimum height,
 * and passes card taps to a view holder. setBanner and setPresenter each store their value, set a
 * dirty bit and request a rebind. executeBindings later reads the bits once under the lock and
 * updates only the views those bits affect. The holder is not read during binding; it is used only
 * when the ClickListener made in the constructor calls onViewClicked.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.ui.holder.GridBannerViewHolder;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEGridBanner;
import listeners.ClickListener;

public class GridBannerBinding2 extends GridBannerBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The banner image has no binding expression, so it is found by id into slot 4; slots 0 to
        // 3 are found by tag, which gives the count of 5.
        viewIdMap.put(ViewIds2.bannerImage, 4);
    }

    public final View.OnClickListener clickListener;
    public long dirtyFlags;

    public GridBannerBinding2(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 5, null, viewIdMap));
    }

    public GridBannerBinding2(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0, (AppCompatImageView) bindings[4],
                (CardView) bindings[0], (ConstraintLayout) bindings[1],
                (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[2]);
        // invalidateAll overwrites this value at the end of the constructor.
        dirtyFlags = -1L;
        cardView.setTag(null);
        container.setTag(null);
        icon.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        // Source id 1 is passed back to onViewClicked; there is only one listener, so
        // onViewClicked does not check the id.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 means rebind everything: it selects the one-time listener setup and, through
            // mask 0x5, every banner-dependent view.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.banner == variableId) {
            setBanner((LEGridBanner) variable);
        } else if (BindingVariables.holder == variableId) {
            setPresenter((GridBannerViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBanner(LEGridBanner Banner) {
        this.banner = Banner;
        synchronized (this) {
            // Bit 1 marks the banner as changed.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.banner);
        super.requestRebind();
    }

    public void setPresenter(GridBannerViewHolder Presenter) {
        this.bannerData = Presenter;
        synchronized (this) {
            // Bit 2 marks the holder as changed; no view in executeBindings depends on it, because
            // the holder is only used on click.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingVariables.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying the flags and clearing the field under the lock lets setters that run at the
            // same time set bits for the next pass without losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LEGridBanner Banner = banner;

        ImageInfo bannerSecondaryImage = null;
        StyledString bannerTitle = null;
        Integer bannerWidth = null;

        boolean secondaryImageNull = false;

        // 0x5 means the banner changed or a full rebind is due; a holder-only change (bit 2) skips
        // this block.
        if ((dirtyFlags & 0x5L) != 0) {
            if (Banner != null) {
                bannerSecondaryImage = Banner.getSecondaryImage();
                bannerTitle = Banner.getTitle();
                bannerWidth = Banner.getWidth();
            }
            // This is true when a secondary image exists, so the icon is shown; a null banner
            // leaves it false and the icon gone.
            secondaryImageNull = bannerSecondaryImage != null;

        }
        // The click listener is attached only on a full rebind, because it never changes.
        if ((dirtyFlags & 0x4L) != 0) {
            CardView local_v_0_widget = this.cardView;
            View.OnClickListener local_v_0_callback_2 = this.clickListener;
            local_v_0_widget.setOnClickListener(local_v_0_callback_2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ConstraintLayout local_v_0_widget = this.container;
            // The banner's width value is passed as the minimum height; with a null banner it is
            // null.
            ViewExtensionsKt.setMinHeightDp(local_v_0_widget, bannerWidth);
            AppCompatImageView local_v_5_widget = this.icon;
            ViewBindings.setVisibleOrGone(local_v_5_widget, secondaryImageNull);
            AppCompatImageView local_v_3_widget = this.icon;
            ViewBindings.bindImage(local_v_3_widget, bannerSecondaryImage, null, null, null);
            AppCompatTextView local_v_4_widget = this.titleText;
            ViewBindings.bindStyledText(local_v_4_widget, bannerTitle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // The holder is read at click time, so a holder set after binding is still used; a null
        // holder ignores the tap.
        GridBannerViewHolder Presenter = bannerData;
        if (Presenter != null) {
            Presenter.onBannerClick();
        }
    }
}
