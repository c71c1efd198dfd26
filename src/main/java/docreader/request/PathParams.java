/*
 * Holds the storage and application paths and serializes them into a two-key JSON string, which
 * InitRequest embeds as initParam.
 */
package docreader.request;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class PathParams {
    /**
     * The application path.
     */
    public final String applicationPath;
    /**
     * The storage path.
     */
    public final String storagePath;

    /**
     * The argument order is storage first, then application, which is the reverse of the field
     * order.
     */
    public PathParams(String storagePath, String applicationPath) {
        this.storagePath = storagePath;
        this.applicationPath = applicationPath;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applicationPath", applicationPath);
            jsonObject.put("storagePath", storagePath);
        } catch (Exception e) {
            // Even after a failure, the string of whatever was added so far is returned, never
            // null.
            o1_2.a0().b.a(e);
        }
        return jsonObject.toString();
    }
}
