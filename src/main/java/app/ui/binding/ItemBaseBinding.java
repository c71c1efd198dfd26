/*
 * Abstract binding base holding the layouts, icon, spacer, divider and text views of a list item,
 * plus a public viewModel field. The constructor only stores the views a subclass passes in, and
 * its parameter order differs from the field order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.BarcodeItem;

public abstract class ItemBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * May be null, unlike the other views.
   */
  @Nullable
  public final View divider;

  /**
   * Not assigned by the constructor.
   */
  public BarcodeItem viewModel;

  public ItemBaseBinding(Object _bindingComponent, View root, int localFieldCount,
      final AppCompatTextView captionText, final LinearLayout leftLayout,
      final LinearLayout rightLayout, final View divider,
      final AppCompatImageView iconImage, final Space spacer, final AppCompatTextView titleText, final AppCompatTextView subtitleText, final AppCompatTextView valueText) {
    super(_bindingComponent, root, localFieldCount);
    // Each parameter goes to the field of the same name, so a subclass must pass views by
    // parameter position.
    this.captionText = captionText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.divider = divider;
    this.iconImage = iconImage;
    this.spacer = spacer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
