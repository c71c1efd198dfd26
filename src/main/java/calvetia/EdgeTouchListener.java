/*
 * Lets the user drag an edge handle that sits between two corner views of a PolygonView, moving it
 * across the edge. The edge's orientation is chosen from the corners' current positions. Each
 * corner is bounds-checked and moved separately, and the handle follows each step that passes.
 * Release recolours the outline according to whether the polygon's points are valid, and every
 * event triggers a redraw.
 */
package calvetia;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

import app.ui4.ColorIds;

public class EdgeTouchListener implements View.OnTouchListener {

  public PolygonView polygonView;
  public ImageView imageViewOne = null;
  public ImageView imageViewTwo = null;
  public PointF touchDown;
  public PointF lastPosition;

  /**
   * imageViewOne and imageViewTwo are the corners at the ends of this edge; both must be non-null
   * before any move event arrives.
   */
  public EdgeTouchListener(PolygonView polygonView, Paint paint, ImageView imageViewOne, ImageView imageViewTwo) {
    this.polygonView = polygonView;
    this.imageViewOne = imageViewOne;
    this.imageViewTwo = imageViewTwo;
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
        deviation = new PointF(event.getX() - touchDown.x, event.getY() - touchDown.y);

        // Compares the corners' horizontal and vertical spread. Corners at (0,0) and (200,10)
        // differ by 200 in x and 10 in y, so drags move vertically; equal spreads fall to
        // horizontal dragging.
        if (Math.abs(imageViewOne.getX() - imageViewTwo.getX())>Math.abs(imageViewOne.getY() - imageViewTwo.getY())) {
          // horizontal edge: move vertically
          if (!((imageViewTwo.getY() + deviation.y + view.getHeight() >= polygonView.getHeight()) ||
                  (imageViewTwo.getY() + deviation.y <= 0)))
          {
            // Reached only when the second corner's shifted y stays above 0 and below the polygon
            // view's height minus the handle's height.
            view.setY((int) (lastPosition.y + deviation.y));
            lastPosition = new PointF(view.getX(), view.getY());

            imageViewTwo.setY((int) (imageViewTwo.getY() + deviation.y));
          }
          // The first corner is tested on its own, so one corner can move while the other is
          // blocked at an edge. The handle starts from lastPosition as already updated above, so
          // when both corners pass it is shifted by deviation once per corner.
          if (!((imageViewOne.getY() + deviation.y + view.getHeight() >= polygonView.getHeight()) ||
                  (imageViewOne.getY() + deviation.y <= 0))) {

            view.setY((int) (lastPosition.y + deviation.y));
            lastPosition = new PointF(view.getX(), view.getY());

            imageViewOne.setY((int) (imageViewOne.getY() + deviation.y));
          }
        } else {
          // When the edge is closer to vertical, the same per-corner checks and moves are applied
          // along x against the polygon view's width.
          if (!((imageViewTwo.getX() + deviation.x + view.getWidth() >= polygonView.getWidth()) ||
                  (imageViewTwo.getX() + deviation.x <= 0))) {

            view.setX((int) (lastPosition.x + deviation.x));
            lastPosition = new PointF(view.getX(), view.getY());

            imageViewTwo.setX((int) (imageViewTwo.getX() + deviation.x));
          }
          if (!((imageViewOne.getX() + deviation.x + view.getWidth() >= polygonView.getWidth()) ||
                  (imageViewOne.getX() + deviation.x <= 0))) {

            view.setX((int) (lastPosition.x + deviation.x));
            lastPosition = new PointF(view.getX(), view.getY());

            imageViewOne.setX((int) (imageViewOne.getX() + deviation.x));
          }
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
    polygonView.invalidate();

    // Returning true consumes the gesture so MOVE and UP events keep arriving.
    return true;
  }
}
