/*
 * Binds a tab-and-pager layout whose only variable, the TabsView model, is stored but never
 * written into views. mapBindings locates the root LinearLayout, the tab layout and the pager in
 * slots 0 to 2 and passes them to the parent. executeBindings only clears the dirty bits, so
 * hasPendingBindings turns false after the first pass and nothing is written to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.groupview.TabsView;
import hr.telleza.android.muci.ui.widget.viewpager.LockedViewPager;

public class TabPagerBinding2 extends TabPagerBinding {

    /**
     * Gives the tab layout slot 1 and the pager slot 2, while slot 0 is the root container.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.tabLayoutId, 1);
        sViewsWithIds.put(ViewIds2.pagerId, 2);
    }

    public long mDirtyFlags = -1L;

    public TabPagerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public TabPagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TabLayout) bindings[1]
                , (LockedViewPager) bindings[2]
        );
        this.container.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The bit is only ever cleared by executeBindings, and no view depends on it.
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
        // Any id other than model returns false and leaves tabsModel unchanged.
        if (BindingVariables.model == variableId) {
            setViewModel((TabsView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TabsView viewModel) {
        // Only the field is assigned, with no dirty bit set and no rebind requested.
        this.tabsModel = viewModel;
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing depends on the flags, so a pass only resets them to 0.
            mDirtyFlags = 0;
        }
    }
}
