/*
 * Abstract binding that exposes a single label timer view, resolved by a subclass and passed to
 * the constructor to be kept as a final field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.LabelTimerView;

/**
 * An abstract binding holding a {@code LabelTimerView}.
 */
public abstract class LabelTimerBinding extends ViewDataBinding {

  
  public final LabelTimerView timerView;
  
  public LabelTimerBinding(Object _bindingComponent,
      View _root, int _localFieldCount , LabelTimerView timerView) {
    super(_bindingComponent, _root, _localFieldCount
        );
    this.timerView = timerView;
  }

}
