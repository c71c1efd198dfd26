/*
 * Reads the bottom, top, left and right integer edges from a JSON object. Missing keys read as 0,
 * and null input returns null. Any exception goes to o1_2.a0().b.a, and null is returned.
 */
package app.result.model;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class Margins {

    public static Margins fromJson(JSONObject json) {
        if (json != null) {
            try {
                Margins margins = new Margins();
                margins.bottom = json.optInt("bottom");
                margins.top = json.optInt("top");
                margins.left = json.optInt("left");
                margins.right = json.optInt("right");
                return margins;
            } catch (Exception exc) {
                o1_2.a0().b.a(exc);
                return null;
            }

        } else
            return null;
    }

    public int bottom;
    public int top;
    public int left;
    public int right;
    
    
}
