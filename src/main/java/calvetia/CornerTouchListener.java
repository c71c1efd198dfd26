/*
 * Lets the user drag a corner handle view inside a PolygonView. A press records where the handle
 * was grabbed, and each move shifts it by the finger's offset while it stays within the polygon
 * view's bounds. On release the outline is recoloured according to whether the polygon's points
 * are valid.
 */
package calvetia;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

import app.ui4.ColorIds;

public class CornerTouchListener implements View.OnTouchListener {

  public PolygonView polygonView;
  public PointF touchDown;
  public PointF lastPosition;

  public CornerTouchListener(PolygonView polygonView) {
    this.polygonView = polygonView;
    touchDown = new PointF();
    lastPosition = new PointF();
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    PointF deviation;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchDown.x = event.getX();
        touchDown.y = event.getY();
        lastPosition = new PointF(view.getX(), view.getY());
        break;
      case MotionEvent.ACTION_MOVE:
        // Event coordinates are relative to the moving handle: grabbed at (10,10) and now at
        // (15,12), the handle shifts by (5,2), which puts the finger back at (10,10).
        deviation = new PointF(event.getX() - touchDown.x, event.getY() - touchDown.y);
        // A move that would touch or cross any edge is dropped on both axes, leaving the handle
        // where it was.
        if (!((lastPosition.x + deviation.x + view.getWidth() >= polygonView.getWidth()) ||
              (lastPosition.y + deviation.y + view.getHeight() >= polygonView.getHeight()) ||
              (lastPosition.x + deviation.x <= 0) ||
              (lastPosition.y + deviation.y <= 0))) {

          view.setX((int) (lastPosition.x + deviation.x));
          view.setY((int) (lastPosition.y + deviation.y));
          lastPosition = new PointF(view.getX(), view.getY());
        }
        break;
      case MotionEvent.ACTION_UP:
        int color;
        if (polygonView.isValid(polygonView.getPoints())) {
          color = polygonView.getResources().getColor(ColorIds.colorText);
        } else {
          color = polygonView.getResources().getColor(ColorIds.colorBackground);
        }
        polygonView.paint.setColor(color);
        break;
      default:
        break;
    }
    // Redraws after every event; returning true keeps MOVE and UP events coming to this listener.
    polygonView.invalidate();

    return true;
  }
}
