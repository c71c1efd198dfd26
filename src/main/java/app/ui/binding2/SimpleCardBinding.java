/*
 * Abstract binding holder for a card layout with a title, an action button and a content area. A
 * subclass passes the views in and implements setItemModel to store the itemModel field.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ui2.ItemViewModel;

public abstract class SimpleCardBinding extends ViewDataBinding {
  public ItemViewModel itemModel;

  public final androidx.appcompat.widget.AppCompatButton actionButton;

  public final androidx.cardview.widget.CardView cardView;

  public final android.widget.LinearLayout content;

  public final androidx.appcompat.widget.AppCompatTextView title;

  /**
   * The parameter order (title, card, button, content) differs from the field order. Each is
   * assigned by name, so a subclass follows the parameter list.
   */
  public SimpleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView title, CardView cardView, AppCompatButton actionButton,
      LinearLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.content = content;
    this.title = title;
  }

  public abstract void setItemModel(ItemViewModel itemModel);
}
