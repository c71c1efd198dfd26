/*
 * Abstract binding base for a card made of an icon, a badge image and a label inside a
 * ConstraintLayout, with a public viewModel field. The constructor only stores the views a
 * subclass passes in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.ItemActionView;

public abstract class ImageCardBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Not set by the constructor.
   */
  public ItemActionView viewModel;

  public ImageCardBaseBinding(Object _bindingComponent, View root, int localFieldCount,
      final ImageView iconImage, final ConstraintLayout cardLayout,
      final ImageView badgeImage, final AppCompatTextView labelText) {
    super(_bindingComponent, root, localFieldCount);
    // The cardLayout parameter is the view exposed as container.
    this.container = cardLayout;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }
}
