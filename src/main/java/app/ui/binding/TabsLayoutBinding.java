package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.groupview.TabsView;
import hr.telleza.android.muci.ui.widget.RoundTabLayout;
import hr.telleza.android.muci.ui.widget.viewpager.LockedViewPager;

/**
 * Abstract data-binding base for the tabs layout, holding the root container, the tab strip and
 * the view pager, plus a mutable tabs view model assigned by a subclass.
 */
public abstract class TabsLayoutBinding extends ViewDataBinding {

    public final LinearLayout tabsContainer;

    public final RoundTabLayout tabLayout;

    public final LockedViewPager viewPager;

    /**
     * The only mutable member; the subclass's setViewModel writes it.
     */
    public TabsView viewModel;

    public TabsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout tabsContainer2, RoundTabLayout tabLayout2, LockedViewPager viewPager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabsContainer = tabsContainer2;
        this.tabLayout = tabLayout2;
        this.viewPager = viewPager2;
    }
}
