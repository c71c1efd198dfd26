/*
 * Lets the grid handle each touch itself, then also hands move and release events to its parent
 * view.
 */
package hr.telleza.android.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;

public class HonestGridView extends GridView {

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean consumed = super.onTouchEvent(event);
    // Only move and up reach the parent; down and other actions stay with the grid.
    if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
      ViewParent parent = getParent();
      if (parent instanceof View) {
        ((View) parent).onTouchEvent(event);
      }
    }
    // The parent's own return value is dropped, so only the grid's handling is reported.
    return consumed;
  }

  protected HonestGridView() {
    super(null);
  }
}
