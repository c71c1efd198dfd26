/*
 * Holds the views of a progress screen (a content FrameLayout, title and message texts, and a
 * ProgressBar) for a subclass that supplies them in constructor order. mNavigator is public, not
 * final, and starts null. setNavigator is the declared entry point for the NextActionListener.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

public abstract class ProgressBinding extends ViewDataBinding {
  public final FrameLayout contentLayout;
  public final AppCompatTextView titleText;
  public final ProgressBar progressBar;
  public final AppCompatTextView messageText;
  public NextActionListener mNavigator;

  public ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentLayout, AppCompatTextView titleText, ProgressBar progressBar,
      AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  public abstract void setNavigator(@Nullable NextActionListener navigator);
}
