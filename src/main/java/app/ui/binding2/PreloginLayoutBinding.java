/*
 * Holds typed references to eighteen views of a screen plus a PreloginCallback view model. The
 * views include a Barrier, three BottomOptionView buttons, an AnimatedArrowView, a DelayButton, a
 * logo image, background views and three text views. The view fields are final and set once by the
 * constructor. The subclass implements setViewModel and attaches any click handlers.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.PreloginCallback;
import hr.telleza.android.jimba.mUCI.bg.widget.BottomOptionView;
import hr.telleza.android.muci.ui.widget.DelayButton;
import hr.telleza.android.muci.ui.widget.lbs.AnimatedArrowView;

public abstract class PreloginLayoutBinding extends ViewDataBinding {

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final BottomOptionView btnBottomCenter;

  @NonNull
  public final BottomOptionView btnBottomEnd;

  @NonNull
  public final BottomOptionView btnBottomStart;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout containerOtherOptions;

  @NonNull
  public final AnimatedArrowView arrowView;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final View languageUnderline;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final View nonActivatedBg;

  @NonNull
  public final View nonActivatedBgBottom;

  @NonNull
  public final View nonActivatedBgPadding;

  @NonNull
  public final DelayButton delayButton;

  @NonNull
  public final AppCompatTextView linkText;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Not final, and the abstract setter accepts null, so any reader must allow for an absent
   * callback.
   */
  public PreloginCallback viewModel;

  /**
   * Takes eighteen views after the three ViewDataBinding arguments. Four are plain View, three
   * AppCompatTextView and three BottomOptionView, so a swapped argument compiles and binds the
   * wrong view to a field.
   */
  public PreloginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageView bgImage, BottomOptionView btnBottomCenter,
      BottomOptionView btnBottomEnd, BottomOptionView btnBottomStart, ConstraintLayout container,
      LinearLayout containerOtherOptions, AnimatedArrowView arrowView, AppCompatImageView logo,
      View languageUnderline, FrameLayout rootLayout, View nonActivatedBg,
      View nonActivatedBgBottom, View nonActivatedBgPadding, DelayButton delayButton,
      AppCompatTextView linkText, AppCompatTextView subtitle, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.bgImage = bgImage;
    this.btnBottomCenter = btnBottomCenter;
    this.btnBottomEnd = btnBottomEnd;
    this.btnBottomStart = btnBottomStart;
    this.container = container;
    this.containerOtherOptions = containerOtherOptions;
    this.arrowView = arrowView;
    this.logo = logo;
    this.languageUnderline = languageUnderline;
    this.rootLayout = rootLayout;
    this.nonActivatedBg = nonActivatedBg;
    this.nonActivatedBgBottom = nonActivatedBgBottom;
    this.nonActivatedBgPadding = nonActivatedBgPadding;
    this.delayButton = delayButton;
    this.linkText = linkText;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * The implementation must store the callback itself; notifying observers and scheduling a rebind
   * are left to it.
   */
  public abstract void setViewModel(@Nullable PreloginCallback viewModel);
}
