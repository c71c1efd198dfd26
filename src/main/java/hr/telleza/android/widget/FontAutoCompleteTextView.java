/*
 * Subclasses AutoCompleteTextView through one protected no-argument constructor.
 */
package hr.telleza.android.widget;

import android.widget.AutoCompleteTextView;

public class FontAutoCompleteTextView extends AutoCompleteTextView {

  protected FontAutoCompleteTextView() {
    super(null);
  }
}
