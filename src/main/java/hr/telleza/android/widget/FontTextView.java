/*
 * Subclasses TextView through one protected no-argument constructor.
 */
package hr.telleza.android.widget;

import android.widget.TextView;

public class FontTextView extends TextView {

  protected FontTextView() {
    super(null);
  }
}
