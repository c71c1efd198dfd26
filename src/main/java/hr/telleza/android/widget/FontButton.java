/*
 * Subclasses Button; each public constructor passes its context, attributes and default style
 * straight to the matching platform constructor, and a protected no-argument one also exists.
 */
package hr.telleza.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FontButton extends Button {

  protected FontButton() {
    super(null);
  }

  public FontButton(Context context) {
    super(context);
  }

  public FontButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FontButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
