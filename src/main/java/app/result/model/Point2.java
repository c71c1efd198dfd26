/*
 * An integer point that converts to and from JSON with the same x and y keys, so fromJson can read
 * back what toJson writes. Missing keys read as 0, and the no-argument constructor gives the
 * origin.
 */
package app.result.model;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

public class Point2 {

    public static Point2 fromJson(JSONObject json) {
        if (json != null) {
            Point2 point = new Point2();
            point.x = json.optInt("x");
            point.y = json.optInt("y");
            return point;

        } else
            return null;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, "x", x);
        JsonUtils.putValue(json, "y", y);
        return json;
    }

    public Point2(int i, int j) {
        x = i;
        y = j;
    }

    public Point2() {
        x = 0;
        y = 0;
    }

    public int x;
    public int y;

}
