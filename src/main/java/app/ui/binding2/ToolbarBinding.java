/*
 * Holds the views of a screen with a toolbar, a fragment container, and a card area with an icon
 * and title, subtitle and footer texts. A subclass passes these views in constructor order. The
 * listener field is public, not final, and not assigned here. setViewModel is declared to take a
 * LifecycleListener.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.payment.LifecycleListener;

import hr.telleza.android.muci.ui.widget.adaptive.AEToolbarView;

public abstract class ToolbarBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;
  public final ConstraintLayout contentLayout;
  public final View divider;
  public final ImageView iconView;
  public final AppCompatTextView titleText;
  public final AppCompatTextView subtitleText;
  public final CardView cardView;
  public final AppCompatTextView footerText;
  public final AEToolbarView toolbar;
  public final AppCompatTextView toolbarTitle;
  public final FrameLayout fragmentContainer;
  public LifecycleListener listener;

  /**
   * Eleven views follow the three ViewDataBinding arguments. Four of them share the
   * AppCompatTextView type, so only argument order keeps titleText, subtitleText, footerText and
   * toolbarTitle apart.
   */
  public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ConstraintLayout contentLayout, View divider, ImageView iconView,
      AppCompatTextView titleText, AppCompatTextView subtitleText, CardView cardView,
      AppCompatTextView footerText, AEToolbarView toolbar, AppCompatTextView toolbarTitle,
      FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cardView = cardView;
    this.footerText = footerText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Nullable, so callers may pass null to clear the listener.
   */
  public abstract void setViewModel(@Nullable LifecycleListener listener);
}
