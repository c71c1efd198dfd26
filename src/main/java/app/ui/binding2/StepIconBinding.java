/*
 * Abstract base for icon step screens. It stores the container, icon, action button, subtitle and
 * title views handed in by a subclass, plus a NextActionListener that subclasses set through
 * setListener().
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.NextActionListener;

public abstract class StepIconBinding extends androidx.databinding.ViewDataBinding {

  public final AppCompatButton actionButton;

  public final ImageView iconView;

  public final ConstraintLayout rootLayout;

  public final AppCompatTextView subtitleView;

  public final AppCompatTextView titleView;

  /**
   * Mutable and not set here. InfoScreenBinding's onClick reads it at click time.
   */
  public NextActionListener listener;

  public StepIconBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container,
      ImageView image, AppCompatButton button, AppCompatTextView subtitle, AppCompatTextView title) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = container;
    this.iconView = image;
    this.actionButton = button;
    this.subtitleView = subtitle;
    this.titleView = title;
  }

  public abstract void setListener(NextActionListener listener);

}
