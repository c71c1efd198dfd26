/*
 * Holds a root LinearLayout, a divider and an action text, and offers two static ways to inflate
 * its layout. The three-argument inflate delegates to the four-argument one with a null component.
 * That overload passes the layout resource to ViewDataBinding.inflateInternal, which inflates it
 * and returns its binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.R;

public abstract class PreloginNonActivatedBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;
  public final View divider;
  public final AppCompatTextView actionText;

  /**
   * Subclasses supply the three views in this order.
   */
  public PreloginNonActivatedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, View divider, AppCompatTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.actionText = actionText;
  }

  @NonNull
  public static PreloginNonActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up, but inflation goes on without a component.
    DataBindingUtil.getDefaultComponent();
    // attachToRoot keeps LayoutInflater's meaning: the new views are added to root only when it is
    // true.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PreloginNonActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_prelogin_non_activated_shrinked, root, attachToRoot, component);
  }
}
