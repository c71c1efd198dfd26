package app.result.parse;

import android.graphics.Rect;

import org.json.JSONObject;

public abstract class RectParser {

    /**
     * Missing edges read as 0. Edges are copied as given, with no check that left <= right or top
     * <= bottom.
     */
    public static Rect parseRect(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Rect rect = new Rect();

        rect.bottom = obj.optInt("bottom");
        rect.left = obj.optInt("left");
        rect.right = obj.optInt("right");
        rect.top = obj.optInt("top");

        return rect;
    }
}
