/*
 * Binds a parallax screen layout to its fragment, and the only data it writes is the screen's
 * description, set as the content description of the root container. setFragment or setVariable
 * stores the fragment and marks bit 0x1 dirty, and invalidateAll marks bit 0x2. executeBindings
 * takes and clears those bits under the object lock before touching views, so views change only
 * after one of those calls. The six child views are found through the id table and handed to the
 * parent class, and the root is kept here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenParallaxFragment;
import hr.telleza.android.muci.ui.commons.CSwipeRefreshLayout;
import hr.telleza.services.ae.core.android.model.AEScreenAbstract;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenParallax;

public class AEScreenParallaxBinding extends ParallaxScreenBinding {

    /**
     * Maps layout view ids to slots in the bindings array. Slot 0 is left for the root container,
     * so mapBindings is sized 7 for slots 0 to 6.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.bottomFrameId, 1);
        sViewsWithIds.put(ViewIds2.refreshLayoutId, 2);
        sViewsWithIds.put(ViewIds2.coordinatorId, 3);
        sViewsWithIds.put(ViewIds2.appBarId, 4);
        sViewsWithIds.put(ViewIds2.contentLayoutId, 5);
        sViewsWithIds.put(ViewIds2.topFrameId, 6);
    }

    @NonNull
    public final LinearLayout container;
    /**
     * Bit 0x1 means the fragment changed and bit 0x2 means a full rebind. The constructor's
     * invalidateAll replaces the initial -1 with 2.
     */
    public long mDirtyFlags = -1L;

    public AEScreenParallaxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    public AEScreenParallaxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[4]
                , (CoordinatorLayout) bindings[3]
                , (LinearLayout) bindings[5]
                , (FrameLayout) bindings[6]
                , (FrameLayout) bindings[1]
                , (CSwipeRefreshLayout) bindings[2]
        );
        this.container = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root container.
        this.container.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is dropped. The value 2 alone still
            // passes the 0x3 mask in executeBindings, so the description is rewritten anyway.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the stored fragment unchanged.
        if (BindingVariables.model == variableId) {
            setFragment((AEScreenParallaxFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable AEScreenParallaxFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AEScreenBaseFragment fragment = this.fragment;
        String description = null;

        // Example: after setFragment alone, dirtyFlags is 1, and 1 & 3 is nonzero, so the
        // description is read again. With no fragment or no screen, description stays null and the
        // content description is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            // getScreen() must return an AEScreenParallax here, or the cast throws
            // ClassCastException.
            AEScreenAbstract screen = (fragment != null) ? (AEScreenParallax) fragment.getScreen() : null;

            // read fragment.getScreen().getDescription()
            if (screen != null) {
                description = screen.getDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setContentDescription(description);
        }
    }
}
