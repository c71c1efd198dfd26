/*
 * Abstract binding base that keeps a WrapViewPager and its CirclePageIndicator for subclasses. The
 * constructor takes the pager first and the indicator second, the reverse of the field order.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.CirclePageIndicator;
import hr.telleza.android.muci.ui.widget.viewpager.WrapViewPager;

public abstract class PagerBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final CirclePageIndicator pagerIndicator;

  @NonNull
  public final WrapViewPager pager;

  public PagerBaseBinding(Object _bindingComponent, View root, int localFieldCount,
      final WrapViewPager viewPager, final CirclePageIndicator pageIndicator) {
    super(_bindingComponent, root, localFieldCount);
    this.pagerIndicator = pageIndicator;
    this.pager = viewPager;
  }
}
