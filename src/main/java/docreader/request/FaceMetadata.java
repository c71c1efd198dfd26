/*
 * Serializes one face's id, roll angle and bounding region into a JSON object, which ImageRequest
 * adds to the request's faceMetadata array.
 */
package docreader.request;

import com.ralnevio.documentreader.api.o1_2;

import app.result.model.Region;

import org.json.JSONObject;

public class FaceMetadata {
    /**
     * The face id.
     */
    public int id;
    /**
     * The face roll angle.
     */
    public int rollAngle;
    /**
     * The container region
     */
    public Region bounds = new Region();

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ID", id);
            jsonObject.put("rollAngle", rollAngle);
            // The region's JSON string is parsed back into an object so it nests as JSON and not
            // as a quoted string; any failure yields null.
            JSONObject boundsObject = new JSONObject(bounds.toJson());
            jsonObject.put("bounds", boundsObject);
            return jsonObject;
        } catch (Exception e) {
            o1_2.a0().b.a(e);
            return null;
        }
    }
}
