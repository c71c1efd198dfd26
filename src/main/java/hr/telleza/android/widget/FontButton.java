package hr.telleza.android.widget;

import android.widget.Button;

/**
 * The protected constructor passes a null Context to the superclass.
 */
public class FontButton extends Button {

  protected FontButton() {
    super(null);
  }
}
