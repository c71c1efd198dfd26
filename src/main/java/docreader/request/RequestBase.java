/*
 * Holds the ScanConfig and ProcessRequest used by each request type and delegates both JSON
 * conversions to them. ImageRequest reads, and temporarily mutates, the request through
 * getRequest.
 */
package docreader.request;

import valvono.processing.ProcessRequest;

/**
 * The scan request definition.
 */
public abstract class RequestBase implements RequestSource {

    public final ProcessRequest request;
    public ScanConfig config;

    public RequestBase(ScanConfig config, ProcessRequest request) {
        this.config = config;
        this.request = request;
    }

    @Override
    public ProcessRequest getRequest() {
        return request;
    }

    @Override
    public String getRequestJson() {
        return request.toJson();
    }

    @Override
    public ScanConfig getConfig() {
        return config;
    }

    @Override
    public String getConfigJson() {
        return config.toJson();
    }
}
