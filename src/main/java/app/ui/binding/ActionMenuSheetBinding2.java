/*
 * Binds an action menu sheet: it holds the host fragment, shows that fragment's menu title in a
 * text view that is hidden when there is no title, and closes the fragment when the title is
 * tapped. Setters record what changed as bits in dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock and updates only the views that depend
 * on them. Bit 1 marks a new fragment and bit 4 a full invalidation; the constructor triggers bit
 * 4, so the first pass sets everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import listeners.ClickListener;
import hr.telleza.android.muci.ui.actions.ActionMenuSheetFragment;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMenu;

public class ActionMenuSheetBinding2 extends ActionMenuSheetBinding implements ClickListener.ClickCallback {

    /**
     * Puts the actions container, found by its view id, into slot 2 of the bindings array; the
     * constructor reads the root and the title from slots 0 and 1.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(ViewIds2.actionsContainer, 2);
    }

    public final LinearLayout mRoot;
    public final AppCompatTextView mTitle;

    /**
     * Made once in the constructor, but attached to the title only on a pass that sees bit 4.
     */
    public final android.view.View.OnClickListener mCallback1;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * pass runs.
     */
    public long dirtyFlags = -1;

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because bit 4 alone makes executeBindings redo both the
            // title text and the click listener.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The fragment arrives under the host variable id; any id other than host or title leaves
        // variableSet false, which tells the caller this binding has no such variable.
        if (BindingVariables.host == variableId) {
            setFragment((ActionMenuSheetFragment) variable);
        }
        else if (BindingVariables.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observable fields, so no field change can mark anything
        // dirty here.
        return false;
    }

    @Override
    public void setFragment(@Nullable ActionMenuSheetFragment Fragment) {
        // The fragment is stored before bit 1 is set and a rebind is requested, so the next pass
        // reads the new fragment's menu.
        this.fragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.host);
        super.requestRebind();
    }

    public void setTitle(@Nullable String Title) {
        // Only stores the value; executeBindings takes the shown title from the fragment's menu,
        // not from this field.
        this.title = Title;
    }

    public ActionMenuSheetBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the title, and 2 the actions container found through
        // VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }
    public ActionMenuSheetBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            );
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the view's tag once the view has been placed in the bindings array.
        this.mRoot.setTag(null);
        this.mTitle = (AppCompatTextView) bindings[1];
        this.mTitle.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Made before invalidateAll so that the first pass has a listener to attach.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onViewClicked(int sourceId, android.view.View callbackArg_0) {
        // Reads the field once into a local, so the null check and the close call use the same
        // fragment.
        ActionMenuSheetFragment fragment = this.fragment;
        if (fragment != null) {
            fragment.close();
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step; a setter that runs later in this pass
            // sets new bits and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ActionMenuSheetFragment fragment = this.fragment;
        // bits that depend on the fragment variable
        long fragmentDirty = dirtyFlags & 0x5L;
        boolean menuTitleNotNull = false;
        String menuTitle = null;

        // Example: after only setFragment, dirtyFlags is 1; 1 & 5 = 1, so the title is recomputed,
        // while 1 & 4 = 0 skips the listener step.
        if (fragmentDirty != 0) {
            ActionMenu menu = null;
            if (fragment != null) {
                menu = fragment.getActionMenu();
            }
            // A null fragment or a null menu leaves menuTitle null, so menuTitleNotNull stays
            // false.
            if (menu != null) {
                menuTitle = menu.getTitle();
            }
            if (menuTitle != null) {
                menuTitleNotNull = true;
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            this.mTitle.setOnClickListener(mCallback1);
        }
        if (fragmentDirty != 0) {
            TextViewBindingAdapter.setText(this.mTitle, menuTitle);
            // The flag is true for any non-null title, including an empty one.
            ViewBindings.setVisibleOrGone(this.mTitle, menuTitleNotNull);
        }
    }
}
