/*
 * Holds the views of a location search layout: an animated arrow, a title, a divider, a result
 * list, a frame, a search bar and three linear sections. It also holds a search view reference and
 * inflates that layout. The three-argument inflate forwards a null binding component to the
 * four-argument one, which inflates through ViewDataBinding.inflateInternal and casts the result.
 * A subclass passes the nine views to the constructor and implements setSearchView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.StringIds;
import hr.telleza.android.muci.ui.widget.lbs.AnimatedArrowView;
import hr.telleza.android.muci.ui.widget.lbs.LBSSearchView;

public abstract class LbsSearchBinding extends ViewDataBinding {
    public final AnimatedArrowView arrow;
    public final AppCompatTextView title;
    public final View divider;
    public final RecyclerView poiList;
    public final FrameLayout frame;
    public final SearchView searchBar;
    public final LinearLayout section1;
    public final LinearLayout section2;
    public final LinearLayout section3;
    /**
     * Starts null, and nothing in this class assigns it. Only the abstract setSearchView is
     * declared for it.
     */
    public LBSSearchView searchView;

    /**
     * The three LinearLayout sections share a type, so a subclass that passes them in another
     * order compiles but fills the wrong section fields.
     */
    public LbsSearchBinding(Object bindingComponent, View root, int localFieldCount, AnimatedArrowView animatedArrowView,
            AppCompatTextView appCompatTextView, View dividerView, RecyclerView recyclerView, FrameLayout frameLayout,
            SearchView searchBarView, LinearLayout firstSection, LinearLayout secondSection,
            LinearLayout thirdSection) {
        super(bindingComponent, root, localFieldCount);
        this.arrow = animatedArrowView;
        this.title = appCompatTextView;
        this.divider = dividerView;
        this.poiList = recyclerView;
        this.frame = frameLayout;
        this.searchBar = searchBarView;
        this.section1 = firstSection;
        this.section2 = secondSection;
        this.section3 = thirdSection;
    }

    /**
     * Calls DataBindingUtil.getDefaultComponent(), then delegates with a null final argument.
     */
    public static LbsSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    public static LbsSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent,
            Object bindingComponent) {
        // Throws ClassCastException if the binding produced for this layout is not an
        // LbsSearchBinding.
        return (LbsSearchBinding) ViewDataBinding
                .inflateInternal(layoutInflater, StringIds.layout_lbssearch, viewGroup, attachToParent, bindingComponent);
    }

    public abstract void setSearchView(LBSSearchView lBSSearchView);
}
