/*
 * Abstract binding holding one FrameLayout container and the adaptive element view holder it is
 * bound to, which is kept in a public field for subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.ui.holder.AdaptiveElementViewHolder;

/**
 * An abstract binding holding a single frame container.
 */
public abstract class FrameContainerBinding extends ViewDataBinding {

  public final FrameLayout container;

  public AdaptiveElementViewHolder componentModel;

  public FrameContainerBinding(Object _bindingComponent,
      View _root, int _localFieldCount , FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount
        );
    this.container = container;
  }

}
