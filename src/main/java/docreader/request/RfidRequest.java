package docreader.request;

import com.ralnevio.documentreader.api.internal.utils.f_2;

import app.result.model.DocumentResults;

import valvono.processing.ProcessRequest;
import valvono.processing.RfidProcessor;

import org.json.JSONObject;

public abstract class RfidRequest {

    public static String buildRfidRequest(ProcessRequest request, RfidProcessor rfidProcessor, DocumentResults documentResults) {
        JSONObject rfidField = new JSONObject();
        f_2.f(rfidField, "processParam", request.getProcessParamsJson());

        // buildOptions may return null. The RFIDTEST_OPTIONS key is then left out and only
        // processParam is sent.
        JSONObject options = rfidProcessor.buildOptions(documentResults);
        if (options != null) {
            f_2.h(rfidField, "RFIDTEST_OPTIONS", options);
        }
        return rfidField.toString();
    }

}
