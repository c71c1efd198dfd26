/*
 * RequestBase variant whose serialized params gain oneShotIdentification true when oneShot is
 * true, and also useFaceApi true unless the request already has it set to true. A null or false
 * oneShot leaves the base JSON's keys unchanged.
 */
package docreader.request;

import com.ralnevio.documentreader.api.o1_2;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import valvono.processing.ProcessRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scan request definition.
 */
public class OneShotRequest extends RequestBase {

    /**
     * Nullable, with null handled the same as false.
     */
    public Boolean oneShot;

    public OneShotRequest(ScanConfig config, ProcessRequest request) {
        super(config, request);
    }

    @Override
    public String getRequestJson() {
        String json = super.getRequestJson();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (oneShot != null && oneShot) {
                JsonUtils.putValue(jsonObject, "oneShotIdentification", true);
                if (request.useFaceApi == null || !request.useFaceApi) {
                    JsonUtils.putValue(jsonObject, "useFaceApi", true);
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            o1_2.a0().b.a(e);
        }
        return json;
    }
}
