/*
 * Parses a feature response: a count, a result and a page index, plus a features list built by
 * passing each object in List to FeatureGroup.fromJson.
 */
package app.result.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeatureResponse {

    public static FeatureResponse fromJson(JSONObject json) {
        if (json != null) {
            FeatureResponse featureResponse = new FeatureResponse();
            // count is copied from Count as given and is not checked against List, so it can
            // differ from features.size().
            featureResponse.count = json.optInt("Count");
            featureResponse.result = json.optInt("result");
            featureResponse.pageIndex = json.optInt("page_idx");
            List features = new ArrayList();
            JSONArray jsonlist = json.optJSONArray("List");
            // A missing List leaves features empty, and non-object entries or null groups are
            // skipped.
            if (jsonlist != null) {
                for (int i = 0; i < jsonlist.length(); i++) {
                    JSONObject jsonFeatureGroup = jsonlist.optJSONObject(i);
                    if (jsonFeatureGroup != null) {
                        FeatureGroup group = FeatureGroup.fromJson(jsonFeatureGroup);
                        if (group != null) {
                            features.add(group);
                        }
                    }
                }
            }

            featureResponse.features = features;
            return featureResponse;

        } else
            return null;
    }

    public int count;
    public int result;
    public int pageIndex;
    public List features = new ArrayList();

}
