/*
 * Binds one chart bar category from a layout with several root views: the category's image goes to
 * an icon view and its styled label to a title view. setCategory stores the category, sets dirty
 * bit 1 and requests a rebind, and invalidateAll, which the constructor calls, sets bit 2.
 * executeBindings takes and clears the bits under the lock and, when either bit is set, reads the
 * image and label and binds them. A null category binds null to both views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarCategory;
import app.flags.BindingVariables;

public class ChartBarBinding extends ChartCategoryBinding {

    /**
     * Null, so mapBindings looks up no view by id.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = null;

    @NonNull
    public final ImageView mIcon;
    @NonNull
    public final AppCompatTextView mTitle;
    @NonNull
    public final Space mSpacer;

    /**
     * The constructor's invalidateAll replaces this with 2.
     */
    public long mDirtyFlags = -1;

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.category == variableId) {
            setCategory((AEChartBarCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCategory(@Nullable AEChartBarCategory Category) {
        this.category = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.category);
        super.requestRebind();
    }

    public ChartBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // roots are the layout's top-level views; there are four slots: 0 icon, 1 title, 2 spacer
        // and 3 the label passed to the base.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, VIEWS_WITH_IDS));
    }
    public ChartBarBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The base gets only roots[0] as its root view, together with the label from slot 3.
        super(bindingComponent, roots[0], 0
            , (AppCompatTextView) bindings[3]
            );
        // label is a base field filled by the super call, which is why its tag can be cleared only
        // here.
        this.label.setTag(null);
        this.mIcon = (ImageView) bindings[0];
        this.mIcon.setTag(null);
        this.mTitle = (AppCompatTextView) bindings[1];
        this.mTitle.setTag(null);
        this.mSpacer = (Space) bindings[2];
        this.mSpacer.setTag(null);
        // Tags every root view with this binding, not only the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AEChartBarCategory category = this.category;
        StyledString categoryLabel = null;
        ImageInfo categoryIcon = null;

        // Example: after only setCategory the bits are 1, and 1 & 3 = 1, so the image and label
        // are read; right after construction the bits are 2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
                if (category != null) {
                    categoryIcon = category.getImageInfo();
                    categoryLabel = category.getStyledString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The three trailing arguments are null on every call.
            ViewBindings.bindImage(this.mIcon, categoryIcon, null, null, null);
            ViewBindings.bindStyledText(this.mTitle, categoryLabel);
        }
    }
}
