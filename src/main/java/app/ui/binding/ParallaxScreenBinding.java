/*
 * Holds the views of a parallax screen layout: an app bar, a coordinator, a content column, two
 * frames and a swipe-refresh layout. It also holds a fragment reference. The three-argument
 * inflate forwards a null binding component to the four-argument one, which inflates through
 * ViewDataBinding.inflateInternal and casts the result to this type. A subclass supplies the six
 * views in the order shown and implements setFragment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.flags.StringIds;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenParallaxFragment;
import hr.telleza.android.muci.ui.commons.CSwipeRefreshLayout;

public abstract class ParallaxScreenBinding extends ViewDataBinding {
    public final AppBarLayout appbarLayout;
    public final CoordinatorLayout coordinator;
    public final LinearLayout contentLayout;
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final CSwipeRefreshLayout refreshLayout;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public AEScreenParallaxFragment fragment;

    /**
     * The two FrameLayout arguments share a type, so swapping them compiles but puts each frame in
     * the other field.
     */
    public ParallaxScreenBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout,
            CoordinatorLayout coordinatorLayout, LinearLayout linearLayout, FrameLayout firstFrameLayout,
            FrameLayout secondFrameLayout, CSwipeRefreshLayout cSwipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.appbarLayout = appBarLayout;
        this.coordinator = coordinatorLayout;
        this.contentLayout = linearLayout;
        this.firstFrame = firstFrameLayout;
        this.secondFrame = secondFrameLayout;
        this.refreshLayout = cSwipeRefreshLayout;
    }

    /**
     * Calls DataBindingUtil.getDefaultComponent(), then delegates with a null final argument.
     */
    public static ParallaxScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    /**
     * With attachToParent true, the inflated root is added to viewGroup. The cast throws
     * ClassCastException if this layout's binding is of another type.
     */
    public static ParallaxScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent,
            Object bindingComponent) {
        return (ParallaxScreenBinding) ViewDataBinding
                .inflateInternal(layoutInflater, StringIds.page_parallax, viewGroup, attachToParent, bindingComponent);
    }

    public abstract void setFragment(AEScreenParallaxFragment aEScreenParallaxFragment);
}
