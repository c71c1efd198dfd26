/*
 * Answers numbered requests from the core: request.command selects GUID generation, an HTTP call,
 * an APDU exchange with the NFC tag, a code notification to the callback, a certificate-type step
 * or an image decode. send registers a latch under a random hash with PendingRequests, lets the
 * chosen case fill the result held for that hash, optionally waits on the latch, then reads and
 * removes the result. The HTTP case runs on another thread and counts the latch down from
 * executeInternetSend. ReaderState is shared with the chip reader: the certificate step can enable
 * it and the APDU case checks and clears it.
 */
package com.ralnevio.documentreader.api;

import androidx.annotation.Keep;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.internal.utils.ImageUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.result.model.DocumentResults;
import app.result.model.PackedCode;

import network.HttpClient;

import device.AppContextProvider;
import device.PermissionChecker;

import listeners.ResultCallback;

class UniversalDataTransceiver implements CoreWrapper.DataTransceiver {
    /**
     * Final Strings with constant initialisers, so they count as constants and can serve as switch
     * case labels in send.
     */
    public final String PA_Resources = "PA_Resources";
    public final String TA_Resources = "TA_Resources";
    public final String TA_Signature = "TA_Signature";
    public final String KeyManagement = "KeyManagement";
    public ResultCallback callback;
    /** The chip-reading listener the reader keeps here while a read runs. */
    public rfid.ResultCallback resultCallback;
    public IUniversalNfcTag nfcTag;

    /**
     * Reads url, method and http_headers from the request JSON, then sends a POST with
     * request.buffer as the body when method is exactly "POST", and a GET otherwise. If the JSON
     * cannot be parsed the error is logged and a GET goes to an empty url with no headers; a
     * missing method gives an empty string, which also means GET.
     */
    public final RequestResponseData sendHttpRequest(RequestResponseData request) {
        String method = "GET";
        String url = "";
        Map<String, String> mapHeader = null;
        AppServices.getInstance().logger.debug("Http request: " + request.getJsonString());
        try {
            JSONObject responseJSON = new JSONObject(request.getJsonString());
            url = responseJSON.optString("url");
            method = responseJSON.optString("method");
            if (responseJSON.has("http_headers")) {
                mapHeader = new HashMap<>();
                JSONArray headersArray = responseJSON.getJSONArray("http_headers");
                for (int i = 0; i < headersArray.length(); i++) {
                    // Each header entry must have the form "Name: value"; an entry without ": "
                    // splits into one element, and the keyValue[1] lookup then throws an index
                    // exception that the JSONException handler does not catch.
                    String[] keyValue = headersArray.optString(i).split(": ");
                    mapHeader.put(keyValue[0], keyValue[1]);
                }
            }
        } catch (JSONException e) {
            AppServices.getInstance().logger.error(e);
        }

        AppServices.getInstance().logger.debug("Http request method: " + method);
        AppServices.getInstance().logger.debug("Http request url: " + url);
       RequestResponseData responseDataHttp;
        if (method.equals("POST")) {
            AppServices.getInstance().logger.debug("Http request buffer: " + Arrays.toString(request.buffer));
            responseDataHttp =  HttpClient.post(url, request.buffer, mapHeader);
        } else {
            responseDataHttp = HttpClient.get(url, mapHeader);
        }
        return responseDataHttp;
    }

    /**
     * Decides whether send blocks on its latch: commands 100, 101 and 400 never wait, 102, 200 and
     * 300 wait only when the INTERNET permission is granted, and any other command waits.
     */
    public final boolean needsInternet(int requestType) {
        switch (requestType) {
            case 100:
            case 101:
            case 400:
                return false;
            case 102:
            case 200:
            case 300:
                boolean isInternetPermissionGranted = PermissionChecker.isGranted(AppContextProvider.getContext(), "android.permission.INTERNET");
                AppServices.getInstance().logger.debug("Internet permission granted: " + isInternetPermissionGranted);
                return isInternetPermissionGranted;
            default:
                return true;
        }
    }

    /**
     * Runs off the calling thread. It copies command, json and buffer from the HTTP response into
     * the result registered for the hash, then releases the latch so send stops waiting. If either
     * object is null, or no latch is found, nothing is counted down and send waits out its
     * timeout.
     */
    public final void executeInternetSend(RequestResponseData request, String hash) {
        AppServices.getInstance().logger.debug("Start execute internet send");
        RequestResponseData intermediateData = sendHttpRequest(request);
        RequestResponseData resultData = PendingRequests.getInstance().getResult(hash);
        if (intermediateData == null || resultData == null) {
            return;
        }

        resultData.command = intermediateData.command;
        resultData.json = intermediateData.json;
        resultData.buffer = intermediateData.buffer;

        CountDownLatch latch = PendingRequests.getInstance().getLatch(hash);
        if (latch == null) {
            return;
        }
        latch.countDown();
    }

    /**
     * Returns without doing anything when no callback is set.
     */
    public final void dispatchCode(PackedCode packedCode) {
        if (callback == null) return;
        callback.onResult(packedCode);
    }

    /**
     * Decodes the "image" field through BaseListSelectorBinding and replies with command 0 and the
     * JSON {"image": result}, or with command 1 when the decoder returns null. A JSON error is
     * only logged and leaves the response unchanged.
     */
    public final void decodeImage(RequestResponseData request, RequestResponseData response) {
        JSONObject mainObject = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(request.getJsonString());
            String imageB64 = jsonObject.getString("image");
            String result = BaseListSelectorBinding.decodeWltImage(imageB64);

            if (result != null) {
                mainObject.put("image", result);
                response.command = 0;
                response.json = mainObject.toString().getBytes();
            } else
                response.command = 1;
        } catch (JSONException e) {
            AppServices.getInstance().logger.error(e);
        }
    }

    @Keep
    @Override
    public RequestResponseData send(RequestResponseData request) {
        // The random hash keys both the latch and the result in PendingRequests, so concurrent
        // sends do not share an entry.
        String hash = UUID.randomUUID().toString();
        CountDownLatch latch = new CountDownLatch(1);
        boolean doAwait = needsInternet(request.command);

        PendingRequests.getInstance().register(latch, hash);

        AppServices.getInstance().logger.debug("Core code command: " + request.command +
                ", hash: " + hash);

        // Seconds to wait on the latch; the HTTP case raises this to 60.
        int timeout = 10;

        switch (request.command) {
            case 400: // GUID generation
                // Sixteen bytes built from the most significant half of one random UUID and the
                // least significant half of a second one, returned in the buffer with command 0.
                byte[] guid = ImageUtils.concat(ImageUtils.longToBytes(UUID.randomUUID().getMostSignificantBits()),
                        ImageUtils.longToBytes(UUID.randomUUID().getLeastSignificantBits()));

                PendingRequests.getInstance().getResult(hash).command = 0;
                AppServices.getInstance().logger.debug("Guid: " + Arrays.toString(guid));
                PendingRequests.getInstance().getResult(hash).buffer = guid;
                break;

            case 300: // HTTP request
                // Without the permission no request is started; needsInternet also returned false
                // in that case, so send does not wait.
                if (!PermissionChecker.isGranted(AppContextProvider.getContext(), "android.permission.INTERNET")) {
                    AppServices.getInstance().logger.debug("Internet permission is not granted");
                    break;
                }
                Executors.newSingleThreadExecutor().execute(() -> executeInternetSend(request, hash));
                timeout = 60;
                break;
            case 100: // APDU exchange with the NFC tag
                // Defaults to failure; only a non-empty reply from the tag below sets it to 0.
                PendingRequests.getInstance().getResult(hash).command = 1;

                if (nfcTag == null) {
                    AppServices.getInstance().logger.debug("Nfc tag is null");
                    break;
                }

                RequestResponseData responseData = PendingRequests.getInstance().getResult(hash);

                // An enabled reader option, set by a KeyManagement certificate step, makes this
                // exchange fail once and then disables the option, so the next APDU is sent to the
                // tag.
                if (ReaderState.current != null && ReaderState.current.enabled) {
                    AppServices.getInstance().logger.info("Interrupted rfid reading by API");
                    responseData.command = 1;
                    ReaderState.current.enabled = false;
                    break;
                }

                byte[] buffer = nfcTag.sendApduCommand(request.buffer);
                // A null or empty reply from the tag is answered with a fixed two-byte buffer and
                // sets ReaderState.optionOne, with command left at 1.
                if (buffer == null || buffer.length == 0) {
                    AppServices.getInstance().logger.debug("Buffer from TAG is null or empty");
                    if (responseData != null) {
                        responseData.buffer = new byte[] {0x6f, 0x00};
                    }
                    ReaderState.optionOne = true;
                    break;
                }
                if (responseData != null) {
                    AppServices.getInstance().logger.debug("APDU response was set to response object");
                    responseData.command = 0;
                    responseData.buffer = buffer;
                }
                break;
            case 101: // code/value notification for the callback
                // The JSON "code" becomes packedCode.value and "value" becomes packedCode.flags.
                // On a JSON error both are left as PackedCode was constructed, and the code is
                // still dispatched.
                if (callback == null) break;
                PackedCode packedCode = new PackedCode();
                int code;
                int value;
                try {
                    JSONObject jsonObject = new JSONObject(request.getJsonString());

                    code = jsonObject.getInt("code");
                    value = jsonObject.getInt("value");

                    AppServices.getInstance().logger.debug("Core code command: " + request.command +
                            " | code: " + code + " | value: " + value);

                    packedCode.value = code;
                    packedCode.flags = value;
                } catch (JSONException e) {
                    AppServices.getInstance().logger.error(e);
                }
                DocumentResults documentResults = AppServices.getInstance().params == null ?
                        new DocumentResults() : AppServices.getInstance().params;

                // Dispatched on a new single-thread executor, so send returns without waiting for
                // the callback.
                Executors.newSingleThreadExecutor().execute(() -> dispatchCode(packedCode));
                break;
            case 102: // certificate request
                String type = null;
                JSONObject sdkRequest = null;

                try {
                    JSONObject jsonInput = new JSONObject(request.getJsonString());
                    JSONObject sdkScenarioStep = jsonInput.optJSONObject("SDK_Scenario_Step");
                    sdkRequest = sdkScenarioStep.optJSONObject("SDK_Request");
                    type = sdkRequest.optString("@Type");
                } catch (JSONException e) {
                    AppServices.getInstance().logger.warn(e);
                }

                AppServices.getInstance().logger.debug("Certificate type: " + type);
                JSONObject jsonResponse = new JSONObject();

                // The reply is always command 0, and it carries an empty JSON object only when
                // SDK_Request was found.
                PendingRequests.getInstance().getResult(hash).command = 0;
                if (sdkRequest != null) {
                    PendingRequests.getInstance().getResult(hash).json = jsonResponse.toString().getBytes();
                }

                // Only the KeyManagement type reaches the switch. It replaces ReaderState.current
                // with enabled options whose timeout comes from PwdManagementStatus and whose
                // count comes from PACEPasswordType, each 0 when absent.
                if (type != null && type.equals(KeyManagement)) {
                    switch (type) {
                        case TA_Signature:
                            break;
                        case PA_Resources:
                            break;
                        case TA_Resources:
                            break;
                        case KeyManagement:
                            ReaderState.current = new ReaderState.Options();
                            ReaderState.current.timeout = sdkRequest.optInt("PwdManagementStatus");
                            ReaderState.current.enabled = true;
                            ReaderState.current.count = sdkRequest.optInt("PACEPasswordType");
                            break;
                    }
                }
                // certificate requests are answered without waiting
                doAwait = false;
                break;
            case 401: // image decode
                // The decode runs synchronously on the calling thread before any wait.
                decodeImage(request, PendingRequests.getInstance().getResult(hash));
        }

        // On a timeout or an interrupt the result is read anyway, with whatever fields the case
        // has set by then.
        if (doAwait) {
            try {
                latch.await(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                AppServices.getInstance().logger.error(e);
            }
        }
        // Both entries are removed after reading, so nothing is left under this hash once send
        // returns.
        RequestResponseData result = PendingRequests.getInstance().getResult(hash);
        PendingRequests.getInstance().removeResult(hash);
        PendingRequests.getInstance().removeLatch(hash);
        AppServices.getInstance().logger.debug("Return async value for hash: " + hash);
        return result;
    }
}
