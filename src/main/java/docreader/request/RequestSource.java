package docreader.request;

import valvono.processing.ProcessRequest;

/**
 * Supplies a request and its optional config. getConfig may return null, and builders check for
 * that.
 */
public interface RequestSource {
    /**
     * @return The request.
     */
    ProcessRequest getRequest();

    /**
     * @return The request as json.
     */
    String getRequestJson();

    /**
     * @return The configuration values.
     */
    ScanConfig getConfig();

    /**
     * @return The configuration values as json.
     */
    String getConfigJson();
}
