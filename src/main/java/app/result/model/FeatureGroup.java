/*
 * Reads one feature group from JSON: three integer codes plus a list of Margins areas taken from
 * areas.List. Missing keys give 0 for the codes and an empty list for areas.
 */
package app.result.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeatureGroup {
    
    public static FeatureGroup fromJson(JSONObject json) {
        if (json != null) {
            FeatureGroup group = new FeatureGroup();
        
            group.featureType = json.optInt("featureType");
            group.result = json.optInt("result");
            group.type = json.optInt("type");
           
            JSONObject areasObj = json.optJSONObject("areas");
            if(areasObj != null){
                JSONArray arrayAreas = areasObj.optJSONArray("List");
                // Entries that are not JSON objects are skipped, and so are those for which
                // Margins.fromJson returns null, so areas can be shorter than the array. For
                // example, [{...}, 5, {...}] yields two areas.
                if (arrayAreas != null)
                    for (int j = 0; j < arrayAreas.length(); j++) {
                        JSONObject objArea = arrayAreas.optJSONObject(j);
                        if (objArea != null) {
                            Margins margin = Margins.fromJson(objArea);
                            if (margin != null)
                                group.areas.add(margin);
                        }
                    }
            }
            
            return group;
            
        } else
            return null;
    }
    
    public int featureType;
    public int result;
    public int type;
    public List areas = new ArrayList();
    
}
