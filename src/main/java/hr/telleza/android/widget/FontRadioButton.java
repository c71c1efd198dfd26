/*
 * Subclasses RadioButton through one protected no-argument constructor.
 */
package hr.telleza.android.widget;

import android.widget.RadioButton;

public class FontRadioButton extends RadioButton {

  protected FontRadioButton() {
    super(null);
  }
}
