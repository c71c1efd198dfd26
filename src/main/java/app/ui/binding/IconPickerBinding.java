/*
 * Binds the header of a collapsible tree group in an icon picker: the parent node item's image is
 * shown in the second icon, and a tap on the group row toggles the group with
 * toggleCollapsed(true). The group arrives through setTreeGroup, which sets dirty bit 1, and
 * invalidateAll, which the constructor runs, sets bit 2. executeBindings takes and clears the bits
 * under the lock, attaches the click listener only on bit 2 and rebinds the image on either bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import ae.tormerix.TreePickerRow;
import hr.telleza.android.muci.ui.widget.SearchableRadioGroup;
import hr.telleza.android.muci.ui.widget.TreeCategoryGroupView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.IconPickerItem;
import listeners.ClickListener;

public class IconPickerBinding extends TreeCategoryBinding implements ClickListener.ClickCallback {

    /**
     * Slots 3 to 5 are found by view id; the constructor reads slots 0 to 2 (the root, the group
     * row and the second icon) directly.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(ViewIds2.groupTitle, 3);
        VIEWS_WITH_IDS.put(ViewIds2.firstIcon, 4);
        VIEWS_WITH_IDS.put(ViewIds2.radioGroup, 5);
    }

    public final LinearLayout mRoot;
    public final View.OnClickListener mCallback;

    public long dirtyFlags = -1;

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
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
        // The tree group arrives under the host variable id; any other id returns false.
        if (BindingVariables.host == variableId) {
            setTreeGroup((TreeCategoryGroupView) variable);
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
    public void setTreeGroup(@Nullable TreeCategoryGroupView TreeGroup) {
        // The group is stored before bit 1 is set, so the pass that follows the rebind request
        // reads the new group.
        this.treeGroup = TreeGroup;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.host);
        super.requestRebind();
    }

    public IconPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 group row, 2 second icon, 3 group title, 4 first icon, 5 radio
        // group.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEWS_WITH_IDS));
    }
    public IconPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order the base constructor expects, not in slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (SearchableRadioGroup) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (ImageView) bindings[2]
            );
        // group and secondIcon are base fields filled by the super call, so their tags are cleared
        // after it.
        this.group.setTag(null);
        this.secondIcon.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Source id 1 is passed here, but onViewClicked does not read it.
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onViewClicked(int sourceId, android.view.View callbackArg_0) {
        TreeCategoryGroupView treeGroup = this.treeGroup;
        if (treeGroup != null) {
            // The local copy means a field set to null after the check cannot reach this call.
            treeGroup.toggleCollapsed(true);
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TreeCategoryGroupView treeGroup = this.treeGroup;
        // bits that depend on the tree group variable
        long treeGroupDirty = dirtyFlags & 0x3L;
        ImageInfo treeGroupParentNodeItemIcon = null;

        // Follows group, then parent node, then item, then image, and stops at the first null; for
        // example, a group without a parent node binds a null image.
        if (treeGroupDirty != 0) {
            TreePickerRow.TreeNode treeGroupParentNode = null;
            if (treeGroup != null) {
                treeGroupParentNode = treeGroup.getParentNode();
            }
            IconPickerItem treeGroupParentNodeItem = null;
            if (treeGroupParentNode != null) {
                treeGroupParentNodeItem = treeGroupParentNode.getItem();
            }
            if (treeGroupParentNodeItem != null) {
                treeGroupParentNodeItemIcon = treeGroupParentNodeItem.getImage();
            }
        }
        // Example: setTreeGroup alone gives bits 1, and 1 & 2 = 0, so the listener is not attached
        // again, while 1 & 3 = 1 still rebinds the image.
        if ((dirtyFlags & 0x2L) != 0) {
            this.group.setOnClickListener(mCallback);
        }
        if (treeGroupDirty != 0) {
            ViewBindings.bindImage(this.secondIcon, treeGroupParentNodeItemIcon, null, null, null);
        }
    }
}
