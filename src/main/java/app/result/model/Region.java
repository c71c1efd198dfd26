/*
 * An integer rectangle that converts only outward. toJson returns JSON text with x, y, width and
 * height, or returns null after passing any exception to o1_2.a0().b.a.
 */
package app.result.model;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class Region {

    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);

            return json.toString();
        } catch (Exception exc) {
            o1_2.a0().b.a(exc);
            return null;
        }
    }
}
