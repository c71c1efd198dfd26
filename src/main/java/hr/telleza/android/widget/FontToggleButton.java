/*
 * Subclasses ToggleButton through one protected no-argument constructor.
 */
package hr.telleza.android.widget;

import android.widget.ToggleButton;

public class FontToggleButton extends ToggleButton {

  protected FontToggleButton() {
    super(null);
  }
}
