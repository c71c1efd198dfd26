/*
 * Process-wide registry that maps a string id to a CountDownLatch and a RequestResponseData
 * result, both reachable through the lazily created shared instance. getLatch and getResult return
 * null for an id that was never registered or was removed. removeLatch, removeResult and clear
 * drop entries.
 */
package com.ralnevio.documentreader.api;

import com.ralnevio.common.http.RequestResponseData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class RequestStore {
    public Map latches;
    public Map results;
    public static RequestStore instance;

    public static RequestStore getInstance() {
        if (instance == null) {
            instance = new RequestStore();
        }
        return instance;
    }

    public RequestStore() {
        latches = new HashMap();
        results = new HashMap();
    }

    public void register(CountDownLatch latch, String idRef) {
        latches.put(idRef, latch);
        // Each registered id starts with a placeholder result whose command is 1; registering an
        // existing id replaces both its latch and its result.
        RequestResponseData data = new RequestResponseData();
        data.command = 1;
        results.put(idRef, data);
    }

    public void clear() {
        latches.clear();
        results.clear();
    }

    public CountDownLatch getLatch(String idRef) {
        return (CountDownLatch)latches.get(idRef);
    }

    public RequestResponseData getResult(String idRef) {
        return (RequestResponseData)results.get(idRef);
    }

    public void removeLatch(String idRef) {
        latches.remove(idRef);
    }

    public void removeResult(String idRef) {
        results.remove(idRef);
    }
}
