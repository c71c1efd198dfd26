/*
 * Binds the LBS search header, showing or hiding the title and divider according to the search
 * view's observable search-filter flag, and resetting the search when the title is clicked.
 * setSearchView marks bit 0x2, invalidateAll marks bit 0x4, and a change reported by the observed
 * ObservableBoolean marks bit 0x1 through onFieldChange. executeBindings clears the bits under the
 * lock, re-registers the observer on whichever flag the current search view returns, and applies
 * the visibility. One local field is declared, matching the single observable at index 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.widget.lbs.AnimatedArrowView;
import hr.telleza.android.muci.ui.widget.lbs.LBSSearchView;
import listeners.ClickListener;

public class LbsSearchBindingImpl extends LbsSearchBinding implements ClickListener.ClickCallback {

    /**
     * Gives slots 3 to 8 to views found by id. Slots 0 to 2 hold the root section3, the title and
     * the divider, which come from binding tags, so only those three get their tags cleared.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.section1Id, 3);
        sViewsWithIds.put(ViewIds2.section2Id, 4);
        sViewsWithIds.put(ViewIds2.arrowId, 5);
        sViewsWithIds.put(ViewIds2.searchViewId, 6);
        sViewsWithIds.put(ViewIds2.frameId, 7);
        sViewsWithIds.put(ViewIds2.recyclerViewId, 8);
    }

    @NonNull
    public final View.OnClickListener mCallback = new ClickListener(this, 1);
    public long mDirtyFlags = -1L;

    public LbsSearchBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    public LbsSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AnimatedArrowView) bindings[5]
                , (AppCompatTextView) bindings[1]
                , (View) bindings[2]
                , (RecyclerView) bindings[8]
                , (FrameLayout) bindings[7]
                , (SearchView) bindings[6]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[0]
        );
        this.title.setTag((Object) null);
        this.divider.setTag((Object) null);
        this.section3.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 4 lies outside the bits set by setSearchView and field changes. The 0x7
            // mask still includes it, so a full rebind re-evaluates visibility and also sets the
            // click listener.
            mDirtyFlags = 4;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.searchView == variableId) {
            setSearchView((LBSSearchView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSearchView(@Nullable LBSSearchView searchView) {
        this.searchView = searchView;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.searchView);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSearchFilterChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onSearchFilterChanged(ObservableBoolean searchFilterEnabled, int fieldId) {
        // Only a notification with fieldId _all marks the binding dirty and returns true. Any
        // other field id is ignored and returns false.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public final void onViewClicked(int callbackId, View view) {

        // Reads the search view at click time, so with none set the click does nothing.
        LBSSearchView searchView = this.searchView;
        if (searchView != null) {

            searchView.resetSearch();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LBSSearchView searchView = this.searchView;
        boolean searchFilterEnabledValue = false;

        if ((dirtyFlags & 0x7L) != 0) {
            ObservableBoolean searchFilterEnabled = null;

            if (searchView != null) {
                // read searchView.getSearchFilterEnabled()
                searchFilterEnabled = searchView.getSearchFilterEnabled();
            }
            // Registers an observer on the current flag at local field 0, replacing any earlier
            // one. Passing null when there is no search view removes the registration, so an
            // earlier search view's flag stops triggering rebinds.
            updateRegistration(0, searchFilterEnabled);

            if (searchFilterEnabled != null) {
                searchFilterEnabledValue = searchFilterEnabled.get();
            }
        }
        // Example: a search view whose flag holds true makes both views visible. When that flag is
        // later set to false, onSearchFilterChanged sets bit 0x1, 1 & 7 is nonzero, and both views
        // become gone. With no search view, the value stays false and both are gone.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindings.setVisibleOrGone(this.title, searchFilterEnabledValue);
            ViewBindings.setVisibleOrGone(this.divider, searchFilterEnabledValue);
        }
        // Runs only on a full rebind. The listener reads searchView at click time, so it need not
        // be reattached when the search view changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.title.setOnClickListener(mCallback);
        }
    }
}
