/*
 * Abstract binding base holding the icon, spacer and text views of a detail row plus a public
 * viewModel field. Subclasses map a layout and pass each view into the constructor, which only
 * stores them. The parameter order differs from the field order, so a subclass must match each
 * view to its parameter by position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.PromoBannerSquareView;

public abstract class DetailBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Space topSpacer;

  /**
   * Unlike the other views, this one may be null.
   */
  @Nullable
  public final Space bottomSpacer;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Not set by the constructor; it stays null until something assigns it.
   */
  public PromoBannerSquareView viewModel;

  public DetailBaseBinding(Object _bindingComponent, View root, int localFieldCount,
      final AppCompatImageView leftIcon, final AppCompatImageView rightIcon,
      final Space topSpacer, final Space bottomSpacer,
      final AppCompatTextView titleText, final AppCompatTextView subtitleText, final AppCompatTextView valueText, final AppCompatTextView captionText) {
    super(_bindingComponent, root, localFieldCount);
    this.captionText = captionText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
