/*
 * Copies the four integer edges of a JSON object into an android Rect, with missing edges reading
 * as 0 and null input giving null.
 */
package app.result.parse;

import android.graphics.Rect;

import org.json.JSONObject;

public abstract class RectParser {

    public static Rect parseRect(JSONObject json) {
        if (json == null) {
            return null;
        }
        Rect rect = new Rect();

        rect.bottom = json.optInt("bottom");
        rect.left = json.optInt("left");
        rect.right = json.optInt("right");
        rect.top = json.optInt("top");

        return rect;
    }
}
