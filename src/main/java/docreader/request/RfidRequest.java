/*
 * Builds the RFID processing JSON, with processParam taken from the request and RFIDTEST_OPTIONS
 * added when the processor derives options from the document results.
 */
package docreader.request;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import app.result.model.DocumentResults;

import valvono.processing.ProcessRequest;
import valvono.processing.RfidProcessor;

import org.json.JSONObject;

public abstract class RfidRequest {

    public static String buildRfidRequest(ProcessRequest request, RfidProcessor rfidProcessor, DocumentResults documentResults) {
        JSONObject rfidField = new JSONObject();
        JsonUtils.putJsonOrString(rfidField, "processParam", request.getProcessParamsJson());

        JSONObject options = rfidProcessor.buildOptions(documentResults);
        // When buildOptions returns null the key is left out, so the JSON holds only processParam.
        if (options != null) {
            JsonUtils.putValue(rfidField, "RFIDTEST_OPTIONS", options);
        }
        return rfidField.toString();
    }

}
