/*
 * Binds a list selector dialog layout. The header, title, search, list and footer views are found
 * by id and handed to the base class. Two clickable views are wired to the fragment in
 * listSelector, which is read at click time. A click on doneButton runs submitSelection() and a
 * click on imageView runs clearSelections(). Only invalidateAll() sets the bit that makes
 * executeBindings() attach the listeners, so setting listSelector changes no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.actions.ActionListSelectorDialogFragment;
import hr.telleza.android.muci.ui.widget.DelayButton;
import hr.telleza.android.muci.ui.widget.FloatingFooterView;
import listeners.ClickListener;

public class ActionListSelectorBindingImpl extends ListSelectorBinding2
        implements ClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 comes from setListSelector and bit 2 from invalidateAll(). The start value of -1 is
     * replaced in the constructor.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener cancelListener;
    public final View.OnClickListener confirmListener;

    // view ids mapped to their positions in the bindings array
    static {
        // Slots 1 and 2 are absent because doneButton and imageView are written by executeBindings(). Slot 0 is
        // the root.
        sViewsWithIds.put(ViewIds2.headerLayout, 3);
        sViewsWithIds.put(ViewIds2.titleText, 4);
        sViewsWithIds.put(ViewIds2.searchView, 5);
        sViewsWithIds.put(ViewIds2.listView, 6);
        sViewsWithIds.put(ViewIds2.floatingFooter, 7);
    }

    public ActionListSelectorBindingImpl(DataBindingComponent bindingComponent, View viewRoot) {
        // Eight slots: the root at 0, the two clickable views at 1 and 2, and the five id-mapped
        // views at 3 to 7.
        this(bindingComponent, viewRoot, ViewDataBinding.mapBindings(bindingComponent, viewRoot, 8,
                null, sViewsWithIds));
    }

    public ActionListSelectorBindingImpl(DataBindingComponent bindingComponent, View viewRoot,
            Object[] objects) {
        // The argument order follows the base constructor, not the slot numbers: footer 7, header
        // 3, list 6, search 5, button 2, title 4, image 1. Each cast must match the view at its
        // slot or construction throws.
        super(bindingComponent, viewRoot, 0, (FloatingFooterView) objects[7],
                (LinearLayout) objects[3], (RecyclerView) objects[6], (SearchView) objects[5],
                (DelayButton) objects[2], (AppCompatTextView) objects[4], (ImageView) objects[1]);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.doneButton.setTag(null);
        this.imageView.setTag(null);
        setRootTag(viewRoot);
        // The numbers 2 and 1 given here are the two cases handled in onViewClicked's switch.
        cancelListener = new ClickListener(this, 2);
        confirmListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClicked(int viewId, View view) {
        ActionListSelectorDialogFragment dialogFragment;
        // Any other id matches no case and does nothing. A null listSelector also makes either
        // click do nothing.
        switch (viewId) {
            case 1: {
                dialogFragment = listSelector;
                if (dialogFragment != null) {
                    dialogFragment.clearSelections();
                }
                break;
            }
            case 2: {
                dialogFragment = listSelector;
                if (dialogFragment != null) {
                    dialogFragment.submitSelection();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.model == variableId) {
            // Throws ClassCastException for a value that is not an
            // ActionListSelectorDialogFragment. Other ids return false.
            setListSelector((ActionListSelectorDialogFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setListSelector(ActionListSelectorDialogFragment listSelector) {
        this.listSelector = listSelector;
        synchronized (this) {
            // Bit 1 records the change, but executeBindings() only tests bit 2. The listeners read listSelector
            // when clicked.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Called from the constructor, so the first binding pass attaches both listeners.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear under the lock shared with the setters.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // The same two listener objects, created once in the constructor, are attached again on
        // each full rebind.
        if ((flags & 2L) != 0) {
            doneButton.setOnClickListener(cancelListener);
            imageView.setOnClickListener(confirmListener);
        }
    }
}
