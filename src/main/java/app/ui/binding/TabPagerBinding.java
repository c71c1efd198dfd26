/*
 * Holds a tab layout over a pager inside a linear container, plus a slot for the tabs model. A
 * subclass supplies the three views through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import app.groupview.TabsView;
import hr.telleza.android.muci.ui.widget.viewpager.LockedViewPager;

public abstract class TabPagerBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TabLayout tabLayout;
    public final LockedViewPager pager;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public TabsView tabsModel;

    public TabPagerBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout linearLayout, TabLayout tabLayout,
            LockedViewPager lockedViewPager) {
        super(bindingComponent, view, localFieldCount);
        this.container = linearLayout;
        this.tabLayout = tabLayout;
        this.pager = lockedViewPager;
    }
}
