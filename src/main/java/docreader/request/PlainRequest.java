/*
 * RequestBase without overrides, serializing the request and config exactly as they are.
 */
package docreader.request;

import valvono.processing.ProcessRequest;

/**
 * The scan request definition.
 */
public class PlainRequest extends RequestBase {

    public PlainRequest(ScanConfig config, ProcessRequest request) {
        super(config, request);
    }

}
