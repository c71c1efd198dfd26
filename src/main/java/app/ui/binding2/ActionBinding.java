/*
 * Holds typed references to six views of a layout (title, subtitle, info and footer text, an
 * action button and a container) together with a SkippableNextListener view model. A subclass
 * supplies the views once through the constructor and implements setViewModel.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.SkippableNextListener;

public abstract class ActionBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Public and not final, and the abstract setter accepts null, so code reading this field must
   * allow for a missing listener.
   */
  public SkippableNextListener viewModel;

  public ActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatButton actionButton, AppCompatTextView subtitleText,
      ConstraintLayout container, AppCompatTextView infoText, AppCompatTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.container = container;
    this.infoText = infoText;
    this.footerText = footerText;
  }

  public abstract void setViewModel(
      @Nullable app.callbacks.SkippableNextListener viewModel);
}
