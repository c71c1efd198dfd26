/*
 * Subclasses CheckedTextView through one protected no-argument constructor.
 */
package hr.telleza.android.widget;

import android.widget.CheckedTextView;

public class FontCheckedTextView extends CheckedTextView {

  protected FontCheckedTextView() {
    super(null);
  }
}
