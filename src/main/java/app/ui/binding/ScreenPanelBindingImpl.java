/*
 * Binds a screen panel layout to its fragment: when the panel screen has no image, its description
 * is applied to the root as a hex background color. setFragment sets dirty bit 1 and requests a
 * rebind, and invalidateAll sets bit 2. executeBindings reads the screen from the fragment and
 * adds bit 8 (no image) or bit 4 (image) to its local copy, reading the description only under bit
 * 8. The four panel frames are found by id and passed to the superclass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenPanelFragment;
import hr.telleza.services.ae.core.android.model.AEScreenAbstract;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenPanel;

public class ScreenPanelBindingImpl extends PanelFragmentBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bit 1 means the fragment changed, bit 2 a full invalidation; bits 4 and 8 exist only in the
     * local copy inside executeBindings.
     */
    public long dirtyFlags;
    public final LinearLayout panelLayout;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // The fragment is registered under the viewModel variable id, not under an id of its own.
        if (BindingVariables.viewModel != variableId) {
            return false;
        }
        setFragment((AEScreenPanelFragment) variable);
        return true;
    }

    @Override
    public void setFragment(AEScreenPanelFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    static {
        // Slots for the four panel frames, 1 to 4 from top to bottom; slot 0 is the root
        // LinearLayout.
        viewIds.put(ViewIds2.panelTop, 1);
        viewIds.put(ViewIds2.panelUpper, 2);
        viewIds.put(ViewIds2.panelLower, 3);
        viewIds.put(ViewIds2.panelBottom, 4);
    }

    public ScreenPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AEScreenBaseFragment aEScreenBaseFragment = this.fragment;
        boolean noImage = false;
        String color = null;
        AEScreenAbstract screen;
        // Mask 3 is any change. A null fragment leaves screen null, which counts as having no
        // image.
        if ((3 & dirtyFlags2) != 0) {
            if (aEScreenBaseFragment != null) {
                // The cast throws ClassCastException if the fragment's screen is not an
                // AEScreenPanel.
                screen = (AEScreenPanel) aEScreenBaseFragment.getScreen();
            } else {
                screen = null;
            }
            if ((screen != null ? screen.getImage() : null) == null) {
                noImage = true;
            }
            if ((3 & dirtyFlags2) != 0) {
                if (noImage) {
                    dirtyFlags2 |= 8;
                } else {
                    dirtyFlags2 |= 4;
                }
            }
        } else {
            screen = null;
        }
        // Read only when bit 8 (no image) is set. Example: a screen without an image gets bit 8,
        // so its description is passed to setBackgroundColorHex; a screen with an image gets bit
        // 4, leaving color null.
        String description = (8 & dirtyFlags2) != 0 && screen != null ? screen.getDescription() : null;
        if ((3 & dirtyFlags2) != 0 && noImage) {
            color = description;
        }
        if ((3 & dirtyFlags2) != 0) {
            // Called on every change, so a panel that gains an image has its background reset with
            // a null color.
            ViewExtensionsKt.setBackgroundColorHex(this.panelLayout, color);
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public ScreenPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 3 (panelLower), slot 4 (panelBottom), slot 1 (panelTop) and slot 2
        // (panelUpper) to the superclass in that order.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (FrameLayout) bindings[4], (FrameLayout) bindings[1], (FrameLayout) bindings[2]);
        // Every bit is set at first; invalidateAll below replaces it with 2.
        this.dirtyFlags = -1;
        this.panelLayout = (LinearLayout) bindings[0];
        this.panelLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
