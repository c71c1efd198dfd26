/*
 * Declares the view references of a swipeable-headers screen layout and the fragment variable that
 * a subclass binds. The constructor only stores the nine views passed in by a concrete binding,
 * which locates them in the inflated layout. setFragment is abstract, so storing the fragment and
 * scheduling any rebind are left to that subclass.
 */
package app.ui.binding;


import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import hr.telleza.android.muci.ui.adaptive.screens.AEScreenSwipeableHeadersFragment;
import hr.telleza.android.muci.ui.widget.CirclePageIndicator;
import hr.telleza.android.muci.ui.widget.adaptive.AEToolbarView;

public abstract class AEScreenSwipeableHeadersBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinator;
    @Nullable
    public AEScreenSwipeableHeadersFragment fragment;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ConstraintLayout constraintContainer;
    public final CirclePageIndicator pageIndicator;
    public final AppCompatImageView imageView;
    public final ViewPager2 pager;
    public final AEToolbarView toolbar;
    public final FrameLayout frame;

    public AEScreenSwipeableHeadersBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , FrameLayout frame
            , CoordinatorLayout coordinator
            , ConstraintLayout constraintContainer
            , AppCompatImageView imageView
            , ViewPager2 pager
            , CirclePageIndicator pageIndicator
            , AEToolbarView toolbar
            , CollapsingToolbarLayout collapsingToolbar
    ) {
        // Passes the number of observable local fields to ViewDataBinding before the views are
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.frame = frame;
        this.coordinator = coordinator;
        this.constraintContainer = constraintContainer;
        this.imageView = imageView;
        this.pager = pager;
        this.pageIndicator = pageIndicator;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
    }

    /**
     * This is the only way this type offers to supply the fragment. The concrete binding decides
     * how the fragment is stored and how it reaches the views.
     */
    public abstract void setFragment(@Nullable AEScreenSwipeableHeadersFragment fragment);

}
