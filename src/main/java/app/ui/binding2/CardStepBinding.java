/*
 * Abstract base for card step screens. It stores a card, info text, action button and title view,
 * plus a NextActionListener for subclasses to set and read.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.callbacks.NextActionListener;

public abstract class CardStepBinding extends androidx.databinding.ViewDataBinding {
  public final AppCompatButton actionButton;

  public final CardView cardView;

  public final AppCompatTextView infoView;

  public final AppCompatTextView titleView;

  public NextActionListener listener;

  /**
   * Only copies references, and localFieldCount is passed straight to ViewDataBinding.
   */
  public CardStepBinding(Object bindingComponent, View root, int localFieldCount, CardView card,
      AppCompatTextView info, AppCompatButton button, AppCompatTextView title) {
    super(bindingComponent, root, localFieldCount);
    this.cardView = card;
    this.infoView = info;
    this.actionButton = button;
    this.titleView = title;
  }

  public abstract void setListener(NextActionListener listener);

}
