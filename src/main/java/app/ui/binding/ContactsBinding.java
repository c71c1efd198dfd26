/*
 * Binds a contacts screen layout to a ContactsFragment: the fragment decides whether the content
 * row is shown and receives the row's clicks. Setting the fragment sets dirty bit 1 and asks for a
 * rebind, and invalidateAll sets bit 2. executeBindings clears the flags under the lock, attaches
 * the click listener when bit 2 is set, and applies visibility when bit 1 or 2 is set. A tap on
 * the row is passed to the fragment's openLocationScreen.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.contacts.ContactsFragment;
import listeners.ClickListener;

public class ContactsBinding extends ContactsFragmentBinding implements ClickListener.ClickCallback {
    /**
     * Maps the four views that are found only by id to bindings slots 2 to 5; slots 0 and 1 hold
     * the tagged scroll view and the content row.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds2.contactsList, 2);
        sparseIntArray.put(ViewIds2.contactsTitle, 3);
        sparseIntArray.put(ViewIds2.contactsIcon, 4);
        sparseIntArray.put(ViewIds2.contactsContainer, 5);
    }

    public final View.OnClickListener clickListener;
    public final LinearLayout contentLayout;
    /**
     * Bit 1 means the fragment changed and bit 2 means a full rebind that includes listeners. The
     * field starts with all bits set, but the constructor's invalidateAll replaces that value with
     * 2.
     */
    public long mDirtyFlags = -1;

    public ContactsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayout) bindings[5], (LinearLayout) bindings[2], (AppCompatImageView) bindings[4], (NestedScrollView) bindings[0], (AppCompatTextView) bindings[3]);
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);
        mScrollView.setTag(null);
        setRootTag(view);
        // Source id 1 labels this listener's clicks; onViewClicked ignores it because the layout
        // has only one click source.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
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
    public final void onViewClicked(int sourceId, View view) {
        ContactsFragment contactsFragment = mFragment;
        if (contactsFragment != null) {
            contactsFragment.openLocationScreen();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (BindingVariables.viewModel == variableId) {
            setFragment((ContactsFragment) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setFragment(ContactsFragment contactsFragment) {
        mFragment = contactsFragment;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1;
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
        ContactsFragment contactsFragment = mFragment;
        long fragmentFlags = 3L & dirtyFlags;
        // Example: right after construction the flags are 2, so 3 & 2 = 2 is non-zero. With no
        // fragment set yet, appEnabled is false and the row is hidden.
        boolean appEnabled = fragmentFlags != 0 && contactsFragment != null ? contactsFragment.isAppEnabled() : false;
        if ((dirtyFlags & 2) != 0) {
            contentLayout.setOnClickListener(clickListener);
        }

        if (fragmentFlags != 0) {
            ViewBindings.setVisibleOrGone(contentLayout, appEnabled);
        }
    }

    public ContactsBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: the two tagged views plus the four ids in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }
}
