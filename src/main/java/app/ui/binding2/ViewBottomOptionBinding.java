/*
 * Holds the option text view, root ConstraintLayout and arrow image of the view_bottom_option
 * layout. It provides static inflate methods that create the binding from that layout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.widget.AccurateWidthTextView;

public abstract class ViewBottomOptionBinding extends ViewDataBinding {

  @NonNull
  public final AccurateWidthTextView btnOption;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivArrow;

  public ViewBottomOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccurateWidthTextView btnOption, ConstraintLayout root, AppCompatImageView ivArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOption = btnOption;
    this.root = root;
    this.ivArrow = ivArrow;
  }

  /**
   * Passes a null component to the four-argument overload; root and attachToRoot are forwarded
   * unchanged to layout inflation.
   */
  @NonNull
  public static ViewBottomOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // the default component is looked up, but no component is passed on
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ViewBottomOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_bottom_option and returns the binding created for it as this
    // type. The layout must be a data binding layout whose binding is this class for the result to
    // fit.
    return inflateInternal(inflater, R.layout.view_bottom_option, root, attachToRoot, component);
  }
}
