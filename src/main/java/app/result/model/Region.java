package app.result.model;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class Region {

    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    /**
     * Serializes the four integers. On any exception this returns null rather than a string.
     */
    public String toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("x", x);
            obj.put("y", y);
            obj.put("width", width);
            obj.put("height", height);

            return obj.toString();
        } catch (Exception exc) {
            o1_2.a0().b.a(exc);
            return null;
        }
    }
}
