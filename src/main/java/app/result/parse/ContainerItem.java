/*
 * Holds the result type, light and page index read from one entry of a container list, and builds
 * them from JSON. Missing keys read as 0, and null input or a failure while reading gives null.
 */
package app.result.parse;

import com.ralnevio.documentreader.api.o1_2;

import org.json.JSONObject;

public class ContainerItem {
    public int resultType;
    public int light;
    public int pageIdx;

    public static ContainerItem fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                ContainerItem containerItem = new ContainerItem();
                containerItem.resultType = jsonObject.optInt("result_type");
                containerItem.light = jsonObject.optInt("light");
                containerItem.pageIdx = jsonObject.optInt("page_idx");

                return containerItem;
            } catch (Exception e) {
                o1_2.a0().b.a(e);
            }
        }
        return null;
    }
}
