/*
 * Binds a product status row: an icon, several styled text lines and a clickable root, driven by a
 * product state view model and a Boolean flag. setViewModel and setFlag set dirty bits 1 and 2,
 * and invalidateAll sets bit 4. executeBindings reads the model lines when the model changed, then
 * uses the flag to choose which text fills the title and subtitle slots, adding helper bits 8 to
 * 256 to its local copy of the flags. A click forwards to the view model's product action.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.ProductStateView;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.model.BaseElementView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEProductState;
import listeners.ClickListener;

public class ProductStateBindingImpl extends StatusBinding implements ClickListener.ClickCallback {

    /**
     * Null, so mapBindings locates all seven views without an id table.
     */
    public static final SparseIntArray viewIds = null;
    /**
     * Bits 1 (model), 2 (flag) and 4 (full invalidation) are set from outside; executeBindings
     * adds 8, 16, 32, 64, 128 and 256 only to its local copy.
     */
    public long dirtyFlags;
    public final View.OnClickListener clickListener;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setViewModel((ProductStateView) variable);
            return true;
        } else if (BindingVariables.flag != variableId) {
            return false;
        } else {
            setFlag((Boolean) variable);
            return true;
        }
    }

    @Override
    public void setFlag(Boolean flag) {
        // Stored before the bit is set so the next executeBindings sees the new value.
        this.flag = flag;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingVariables.flag);
        super.requestRebind();
    }

    public void setViewModel(ProductStateView model) {
        // Stored in the inherited field that executeBindings reads as a BaseElementView.
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public ProductStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseElementView baseElementView = this.model;
        Boolean flag2 = this.flag;
        AEProductState model2;
        ImageInfo imageInfo;
        StyledString line4;
        StyledString startLine1;
        boolean hasImage;
        boolean hasLine4;
        boolean hasLine2;
        boolean hasLine3;
        StyledString line2;
        StyledString line3;
        int imageSize;
        // Mask 5 means the model changed or a full invalidation. A null view model, or one whose
        // model is null, leaves every line null and imageSize 0, so the row gets minimum height 0
        // and the optional views are hidden.
        if ((5 & dirtyFlags2) != 0) {
            if (baseElementView != null) {
                // The cast throws ClassCastException if the element's model is not an
                // AEProductState.
                model2 = (AEProductState) baseElementView.getModel();
            } else {
                model2 = null;
            }
            if (model2 != null) {
                imageInfo = model2.getImageInfo();
                line4 = model2.getLine4();
                startLine1 = model2.getStartLine1();
                line2 = model2.getLine2();
                line3 = model2.getLine3();
                imageSize = model2.getImageSize();
            } else {
                imageInfo = null;
                line4 = null;
                startLine1 = null;
                line2 = null;
                line3 = null;
                imageSize = 0;
            }
            hasImage = imageInfo != null;
            hasLine4 = line4 != null;
            hasLine2 = line2 != null;
            hasLine3 = line3 != null;
        } else {
            model2 = null;
            line2 = null;
            line3 = null;
            imageSize = 0;
            imageInfo = null;
            line4 = null;
            startLine1 = null;
            hasImage = false;
            hasLine4 = false;
            hasLine2 = false;
            hasLine3 = false;
        }
        boolean hasFlag;
        // Mask 7 is any external change. Bit 64 records a non-null flag and bit 32 a null one.
        if ((7 & dirtyFlags2) != 0) {
            hasFlag = flag2 != null;
            if ((7 & dirtyFlags2) != 0) {
                dirtyFlags2 |= hasFlag ? 64 : 32;
            }
        } else {
            hasFlag = false;
        }
        boolean flagValue;
        if ((7 & dirtyFlags2) != 0) {
            if (hasFlag) {
                flagValue = flag2;
            } else {
                flagValue = false;
            }
            if ((7 & dirtyFlags2) != 0) {
                dirtyFlags2 |= flagValue ? 272 : 136;
            }
        } else {
            flagValue = false;
        }
        StyledString line5;
        StyledString footerText;
        StyledString trailingText;
        // 408 is 256 + 128 + 16 + 8, so this runs whenever mask 7 did. The model is read again
        // because model2 is still null here when only the flag changed.
        if ((dirtyFlags2 & 408) != 0) {
            if (baseElementView != null) {
                model2 = (AEProductState) baseElementView.getModel();
            }
            line5 = (dirtyFlags2 & 256) != 0 && model2 != null ? model2.getLine5() : null;
            footerText = (dirtyFlags2 & 16) != 0 && model2 != null ? model2.getFooterText() : null;
            if ((dirtyFlags2 & 128) != 0 && model2 != null) {
                line4 = model2.getLine4();
            }
            if ((dirtyFlags2 & 8) != 0 && model2 != null) {
                trailingText = model2.getTrailingText();
            } else {
                trailingText = null;
            }
        } else {
            line5 = null;
            footerText = null;
            trailingText = null;
        }
        if ((7 & dirtyFlags2) != 0) {
            if (!flagValue) {
                footerText = trailingText;
            }
            if (!flagValue) {
                line5 = line4;
            }
        } else {
            line5 = null;
            footerText = null;
        }
        if ((dirtyFlags2 & 4) != 0) {
            // The listener is attached only on full invalidation, since only invalidateAll sets
            // bit 4.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((5 & dirtyFlags2) != 0) {
            this.rootLayout.setMinHeight(imageSize);
            ViewBindings.setVisibleOrGone(this.titleText, hasLine4);
            ViewBindings.setVisibleOrGone(this.iconImage, hasImage);
            ViewBindings.bindImage(this.iconImage, imageInfo, null, null, null);
            ViewBindings.bindStyledText(this.valueText, line3);
            ViewBindings.setVisibleOrGone(this.valueText, hasLine3);
            ViewBindings.bindStyledText(this.captionText, line2);
            ViewBindings.setVisibleOrGone(this.captionText, hasLine2);
            ViewBindings.bindStyledText(this.statusText, startLine1);
        }
        // Runs on any change so a flag-only update still swaps the two texts.
        if ((7 & dirtyFlags2) != 0) {
            ViewBindings.bindStyledText(this.subtitleText, footerText);
            ViewBindings.bindStyledText(this.titleText, line5);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    public ProductStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        // Every bit is set at first; invalidateAll below replaces it with 4.
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.valueText.setTag(null);
        this.captionText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so it is non-null when a rebind attaches it to the root.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // listeners.ClickListener.ClickCallback
    public final void onViewClicked(int index, View view) {
        // Read at click time; with no view model the click does nothing.
        ProductStateView productStateView = this.model;
        if (productStateView != null) {
            productStateView.handleProductAction();
        }
    }
}
