/*
 * Abstract binding base that keeps a reference to one LinearLayout, handed in by a subclass
 * constructor after it maps the layout's views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final LinearLayout container;

  public ContainerBaseBinding(Object _bindingComponent, View root, int localFieldCount,
      final LinearLayout container) {
    super(_bindingComponent, root, localFieldCount);
    this.container = container;
  }
}
