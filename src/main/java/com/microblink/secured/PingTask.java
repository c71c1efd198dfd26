/*
 * Sends a usage ping off the main thread and reports the outcome back on it. doInBackground builds
 * a POST connection from the first PingData and writes its parameters. It wraps either the status
 * code or any thrown exception in a PingResult. onPostExecute then sends errors to
 * PingCallback.error and successes to PingCallback.response. No exception escapes to AsyncTask, so
 * a non-null listener always gets exactly one callback.
 */
package com.microblink.secured;

import android.os.AsyncTask;
import android.os.Build;

import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

class PingTask extends AsyncTask<PingData, Void, PingTask.PingResult> {
    private final PingCallback listener;

    public PingTask(PingCallback listener) {
        this.listener = listener;
    }

    @Override
    public PingResult doInBackground(PingData... params) {
        try {
            // Only the first argument is read, and executing with none fails inside the try, so it
            // comes back as an error result.
            PingData data = params[0];

            HttpConnection conn = null;
            try {
                conn = new HttpConnection(new URL("https://telemetry.example/ping"), "POST");
            } catch (Exception e) {
                // Turns URL or connection setup failures into a ConnectionException, which the
                // outer catch converts to an error result.
                throw new HttpConnection.ConnectionException(e);
            }

            conn.setTimeout(2000);
            conn.writeParams(buildParams(data));

            return new PingResult(new PingResponse(conn.getResponseCode()));
        } catch (Exception e) {
            return new PingResult(e);
        }
    }

    @Override
    public void onPostExecute(PingResult pingResult) {
        // A null listener drops the result silently.
        if (pingResult != null && listener != null) {
            if (pingResult.getError() != null) {
                listener.error(pingResult.getError());
            } else {
                listener.response(pingResult.getResponse());
            }
        }
    }


    public interface PingCallback {
        void response(PingResponse response);

        void error(Exception e);
    }

    public class PingResult {
        private PingResponse response = null;
        private Exception error = null;

        public PingResult(PingResponse response) {
            this.response = response;
        }

        public PingResult(Exception error) {
            this.error = error;
        }

        public PingResponse getResponse() {
            return response;
        }

        public Exception getError() {
            return error;
        }
    }

    private Map<String, String> buildParams(PingData data) {
        // TreeMap keeps the keys sorted by name rather than in insertion order.
        Map<String, String> params = new TreeMap<String, String>();

        if (data.getProduct() != null) {
            params.put("product", data.getProduct());
        }
        if (data.getProductVersion() != null) {
            params.put("productVersion", data.getProductVersion());
        }
        // These three values are added even when null, unlike the guarded optional fields around
        // them.
        params.put("licensee", data.getLicensee());
        params.put("userId", data.getUserId());
        params.put("scans", String.valueOf(data.getScans()));
        params.put("packageName", data.getPackageName());
        if (data.getDevice() != null) {
            params.put("device", data.getDevice());
        }
        // The OS release is taken from the running device, not from PingData.
        String osVersion = Build.VERSION.RELEASE;
        if (osVersion != null) {
            params.put("osVersion", osVersion);
        }
        params.put("platform", "ANDROID");

        return params;
    }

}
