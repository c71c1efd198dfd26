/*
 * Reads x, y, width and height as floats from JSON. A missing or non-numeric key gives NaN,
 * because optDouble defaults to NaN, rather than the 0 that the integer-based Margins and Point2
 * produce.
 */
package app.result.model;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class FloatRect {

    public static FloatRect fromJson(JSONObject json) {
        if (json != null) {
            try {
                FloatRect floatRect = new FloatRect();
                floatRect.x = (float) json.optDouble("x");
                floatRect.y = (float) json.optDouble("y");
                floatRect.width = (float) json.optDouble("width");
                floatRect.height = (float) json.optDouble("height");
                return floatRect;
            } catch (Exception exc) {
                o1_2.a0().b.a(exc);
                return null;
            }

        } else
            return null;
    }

    public float x;
    public float y;
    public float width;
    public float height;
}
