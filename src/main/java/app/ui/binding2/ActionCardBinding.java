/*
 * Abstract data-binding holder for a card layout. It keeps final references to the card's button,
 * image close button, two text views, card and content layout, plus a mutable card model that a
 * concrete subclass sets through setCardModel.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ui2.CardViewModel;

public abstract class ActionCardBinding extends ViewDataBinding {
  /**
   * Holds whatever setCardModel last stored; it stays null until then, so anything that reads it
   * has to allow for null.
   */
  public CardViewModel cardModel;

  public final androidx.appcompat.widget.AppCompatButton actionButton;

  public final androidx.cardview.widget.CardView cardView;

  public final android.widget.LinearLayout content;

  public final androidx.appcompat.widget.AppCompatImageButton imageCloseButton;

  public final androidx.appcompat.widget.AppCompatTextView imageTitle;

  public final androidx.appcompat.widget.AppCompatTextView subtitle;

  /**
   * The views come from the subclass already resolved. The parameter order differs from the field
   * order, so a subclass must pass each view in the constructor's position, not the order the
   * fields are listed in.
   */
  public ActionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView imageTitle, AppCompatImageButton imageCloseButton,
      AppCompatButton actionButton, AppCompatTextView subtitle, CardView cardView,
      LinearLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.content = content;
    this.imageCloseButton = imageCloseButton;
    this.imageTitle = imageTitle;
    this.subtitle = subtitle;
  }

  public abstract void setCardModel(CardViewModel cardModel);
}
