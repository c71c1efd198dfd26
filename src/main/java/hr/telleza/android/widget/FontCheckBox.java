/*
 * Subclasses CheckBox through one protected no-argument constructor.
 */
package hr.telleza.android.widget;

import android.widget.CheckBox;

public class FontCheckBox extends CheckBox {

  protected FontCheckBox() {
    super(null);
  }
}
