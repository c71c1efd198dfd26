// Stand-in for the document-reader SDK's store of requests waiting for an answer (its core is not served):
// one latch and one result per request key.
package com.ralnevio.documentreader.api;

import com.ralnevio.common.http.RequestResponseData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class PendingRequests {
    private static final PendingRequests INSTANCE = new PendingRequests();
    private final Map<String, CountDownLatch> latches = new ConcurrentHashMap<>();
    private final Map<String, RequestResponseData> results = new ConcurrentHashMap<>();

    public static PendingRequests getInstance() {
        return INSTANCE;
    }

    public void register(CountDownLatch latch, String hash) {
        latches.put(hash, latch);
        results.put(hash, new RequestResponseData());
    }

    public RequestResponseData getResult(String hash) {
        return results.get(hash);
    }

    public CountDownLatch getLatch(String hash) {
        return latches.get(hash);
    }

    public void removeResult(String hash) {
        results.remove(hash);
    }

    public void removeLatch(String hash) {
        latches.remove(hash);
    }

    /** Drops every pending request. */
    public void clear() {
        latches.clear();
        results.clear();
    }
}
