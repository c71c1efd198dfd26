/*
 * Base binding for a pager layout: a wrap-height view pager and a circle page indicator, both set
 * once by the constructor. The two static inflate overloads load LayoutIds.pagerLayout through the
 * data binding library, which builds the concrete binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.CirclePageIndicator;
import hr.telleza.android.muci.ui.widget.viewpager.WrapViewPager;
import res.LayoutIds;

public abstract class PagerBinding2 extends ViewDataBinding {

    // views
    public final WrapViewPager viewPager;
    public final CirclePageIndicator pageIndicator;

    public PagerBinding2(Object _bindingComponent, View _root, int _localFieldCount, WrapViewPager viewPager, CirclePageIndicator pageIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.pageIndicator = pageIndicator;
    }

    public static PagerBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result is discarded, and the call delegates with a null binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static PagerBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the layout's binding is another type.
        return (PagerBinding2) ViewDataBinding.inflateInternal(inflater, LayoutIds.pagerLayout, root, attachToRoot, bindingComponent);
    }
}
