/*
 * Decodes the core's JSON text into result maps and model objects. parseCoreResults and
 * parseProcessResponse first check "processCommandRes", then return a map holding an "action" code
 * plus either an "error" ChipErrorException or, for core results, a "docReaderResults" object
 * built by parseRawResults. parseRawResults walks ContainerList.List and, by each entry's
 * result_type, dispatches to a section parser; some repeated sections merge, while others keep the
 * last one seen. Most section parsers copy the container's page_idx into the nested object before
 * calling that model's fromJson. parseSessionStart turns a session-start reply into null on
 * success, or into a ChipErrorException otherwise.
 */
package app.result.parse;

import com.ralnevio.documentreader.api.h3_2;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.o1_2;

import app.result.error.ChipErrorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.result.model.BarcodeResult;
import app.result.model.FeatureResponse;
import app.result.model.FieldResponse;
import app.result.model.FloatRect;
import app.result.model.DocumentResults;
import app.result.model.DocumentType;
import app.result.model.PositionResult;
import app.result.model.SignedDocument;
import app.result.model.StatusResult;
import app.result.model.StringFields;

import authenticity.AuthenticityCheckList;

import rfid.RfidRawEntry;
import rfid.RfidSession;

public abstract class ResultParser {

    /**
     * Null input gives 1. ProcessingFinished 1 gives 0, and 2 gives 6. Otherwise the "lightType"
     * array is scanned. Value 0x4000006 returns 5 at once. Value 0x80 and value 0x6 together give
     * 102, but 0x80 only counts when the o1_2.a0().d().f flag is true. Failing all that, the
     * result is 4 if ProcessingFinished is nonzero, else 1. For example, ProcessingFinished 0 with
     * lights [0x80, 0x6] and the flag true gives 102; with the flag false it gives 1.
     */
    public static int getAction(JSONObject resultsJson) {
        if (resultsJson == null) {
            return 1;
        }

        int processingFinished = resultsJson.optInt("ProcessingFinished");
        if (processingFinished == 1) {
            return 0;
        }
        if (processingFinished == 2) {
            return 6;
        }

        boolean containsVis = false;
        boolean containsIr = false;

        JSONArray light = resultsJson.optJSONArray("lightType");
        if (light != null) {
            for (int i = 0; i < light.length(); i++) {
                int l = light.optInt(i);
                if (l == 0x80) {
                    containsVis = o1_2.a0().d().f.booleanValue();
                } else if (l == 0x6) {
                    containsIr = true;
                } else if (l == 0x4000006) {
                    // Because this returns from inside the loop, 5 wins wherever it sits in the
                    // array, even when both other values appear before it.
                    return 5;
                }
            }
        }

        if (containsVis && containsIr) {
            return 102;
        }
        // Only reached for ProcessingFinished values other than 1 or 2, so 3 gives 4 and 0 gives
        // 1.
        return processingFinished != 0 ? 4 : 1;
    }

    /**
     * The outer page_idx is copied only when the inner object has none, so an inner value is kept.
     * When the key is absent, null is passed on to AuthenticityCheckList.fromJson. A failed put is
     * handed to o1_2.a0().b.e.
     */
    public static AuthenticityCheckList parseAuthenticityCheckList(JSONObject object) {
        if (object != null) {
            JSONObject jsonObject = object.optJSONObject("AuthenticityCheckList");
            if (jsonObject != null && !jsonObject.has("page_idx")) {
                try {
                    jsonObject.put("page_idx", object.optInt("page_idx"));
                } catch (JSONException e) {
                    o1_2.a0().b.e(e);
                }
            }
            return AuthenticityCheckList.fromJson(jsonObject);
        }
        return null;
    }

    /**
     * This follows the same page_idx rule as parseAuthenticityCheckList: an inner page_idx is
     * never overwritten. Its result is returned from BarcodeResult.fromJson.
     */
    public static BarcodeResult parseBarcodeInfo(JSONObject object) {
        if (object != null) {
            JSONObject jsonObject = object.optJSONObject("DocBarCodeInfo");
            if (jsonObject != null && !jsonObject.has("page_idx")) {
                try {
                    jsonObject.put("page_idx", object.optInt("page_idx"));
                } catch (Exception e) {
                    o1_2.a0().b.a(e);
                }
            }
            return BarcodeResult.fromJson(jsonObject);
        }
        return null;
    }

    /**
     * The result type chooses the key: 85, 61 and 62 select the document, MRZ and barcode position
     * objects. Unlike the other section parsers, this one always overwrites page_idx with the
     * container's value. Any exception is handed to o1_2.a0().b.a, and null is returned.
     */
    public static PositionResult parsePosition(JSONObject object, int type) {
        String key;
        switch (type) {
            case 85:
                key = "DocumentPosition";
                break;
            case 61:
                key = "MrzPosition";
                break;
            case 62:
                key = "BarcodePosition";
                break;
            default:
                key = "";
                break;
        }
        if (object != null && object.has(key)) {
            try {
                JSONObject jsonObject = object.optJSONObject(key);
                jsonObject.put("page_idx", object.optInt("page_idx"));
                return PositionResult.fromJson(jsonObject);
            } catch (Exception e) {
                o1_2.a0().b.a(e);
            }
        }
        return null;
    }

    /**
     * Only processCommandRes 0 gives action 0. A JSON parse failure, the values 2 and 4, empty
     * input and any other value all give action 4. An "error" entry is added only for parse
     * failure, 2, 4 and empty input. For example, 3 yields just {action=4}.
     */
    public static Map parseProcessResponse(String result) {
        o1_2.a0().b.b("Start parse core results");
        Map<String, Object> stringObjectMap = new HashMap<>();
        if (result != null && !result.isEmpty()) {
            JSONObject resultsJson;
            try {
                resultsJson = new JSONObject(result);
            } catch (JSONException e) {
                o1_2.a0().b.a(e);
                stringObjectMap.put("action", 4);
                stringObjectMap.put("error", new ChipErrorException(e));
                o1_2.a0().b.f("Error during convert raw results to json: " + e.getMessage());
                return stringObjectMap;
            }
            int res = resultsJson.optInt("processCommandRes");
            if (res == 2) {
                stringObjectMap.put("error", new ChipErrorException("Wrong input Data"));
                stringObjectMap.put("action", 4);
                o1_2.a0().b.f("Wrong input Data");
                return stringObjectMap;
            }
            if (res == 4) {
                stringObjectMap.put("error", new ChipErrorException("Currently Unavailable"));
                stringObjectMap.put("action", 4);
                o1_2.a0().b.f("Currently Unavailable");
                return stringObjectMap;
            }
            if (res == 0) {
                stringObjectMap.put("action", 0);
                return stringObjectMap;
            }
            stringObjectMap.put("action", 4);
            return stringObjectMap;
        }
        stringObjectMap.put("error", new ChipErrorException("No result"));
        stringObjectMap.put("action", 4);
        o1_2.a0().b.b("Result is null or empty");
        return stringObjectMap;
    }

    /**
     * processCommandRes 5 stops with error code 21, using "reject_message" when present. Any other
     * value proceeds to full parsing, with the action taken from getAction. Empty or null input
     * gives a "No result" error but action 0, which differs from parseProcessResponse.
     */
    public static Map parseCoreResults(String result) {
        o1_2.a0().b.b("Start parse core results");
        Map<String, Object> stringObjectMap = new HashMap<>();
        if (result != null && !result.isEmpty()) {
            JSONObject resultsJson;
            try {
                resultsJson = new JSONObject(result);
            } catch (JSONException e) {
                o1_2.a0().b.a(e);
                stringObjectMap.put("action", 4);
                stringObjectMap.put("error", new ChipErrorException(e));
                o1_2.a0().b.f("Error during convert raw results to json: " + e.getMessage());
                return stringObjectMap;
            }
            int res = resultsJson.optInt("processCommandRes");
            if (res == 5) {
                stringObjectMap.put("error", new ChipErrorException(21, resultsJson.has("reject_message") ? resultsJson.optString("reject_message") : "Something went wrong with online license processing"));
                stringObjectMap.put("action", 4);
                o1_2.a0().b.f("Bad license from core response");
                return stringObjectMap;
            }
            // The action is computed before parsing, and the whole raw text is passed to
            // o1_2.a0().b.b whenever the action is not 0.
            int action = getAction(resultsJson);
            if (action != 0) {
                o1_2.a0().b.b("Result json: " + result);
            }
            DocumentResults docResults = parseRawResults(resultsJson);
            docResults.rawResults = result;
            // parseRawResults fills only first and second of transactionInfo. third is set here
            // from h3_2.a.
            docResults.transactionInfo.third = h3_2.a;
            stringObjectMap.put("action", action);
            stringObjectMap.put("docReaderResults", docResults);
            o1_2.a0().b.b("Finished parsing core results");
            return stringObjectMap;
        }
        stringObjectMap.put("error", new ChipErrorException("No result"));
        stringObjectMap.put("action", 0);
        o1_2.a0().b.b("Result is null or empty");
        return stringObjectMap;
    }

    /**
     * Every object in Images.fieldList that lacks page_idx gets the container's value before
     * FieldResponse.fromJson reads the whole Images object. Returns the parsed fields list, or
     * null when Images is absent, is not an object, or fails to parse.
     */
    public static List parseImages(JSONObject object) {
        if (object != null && object.has("Images")) {
            JSONObject jsonObject = object.optJSONObject("Images");
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("fieldList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = jsonArray.optJSONObject(i);
                        if (js != null) {
                            try {
                                if (!js.has("page_idx")) {
                                    js.put("page_idx", object.optInt("page_idx"));
                                }
                            } catch (JSONException e) {
                                o1_2.a0().b.e(e);
                            }
                        }
                    }
                }
                FieldResponse fieldResponse = FieldResponse.fromJson(jsonObject);
                if (fieldResponse != null) {
                    return fieldResponse.fields;
                }
            }
        }
        return null;
    }

    /**
     * If putting page_idx or FeatureResponse.fromJson throws, the exception goes to o1_2.a0().b.a
     * and null is returned. A null result is skipped by the caller.
     */
    public static FeatureResponse parseImageQualityCheckList(JSONObject object) {
        if (object != null) {
            try {
                JSONObject jsonObject = object.optJSONObject("ImageQualityCheckList");
                if (jsonObject != null && !jsonObject.has("page_idx")) {
                    jsonObject.put("page_idx", object.optInt("page_idx"));
                }
                return FeatureResponse.fromJson(jsonObject);
            } catch (Exception e) {
                o1_2.a0().b.a(e);
            }
        }
        return null;
    }

    /**
     * Same pattern for the "OneCandidate" object: an inner page_idx is kept, and exceptions give
     * null.
     */
    public static DocumentType parseOneCandidate(JSONObject object) {
        if (object != null) {
            try {
                JSONObject jsonObject = object.optJSONObject("OneCandidate");
                if (jsonObject != null && !jsonObject.has("page_idx")) {
                    jsonObject.put("page_idx", object.optInt("page_idx"));
                }
                return DocumentType.fromJson(jsonObject);
            } catch (Exception e) {
                o1_2.a0().b.a(e);
            }
        }
        return null;
    }

    /**
     * Top-level scalars are read first, then liveness rectangles, transaction info, and finally
     * each container. If ContainerList or its List is missing, the method returns early, but the
     * scalar fields are already set.
     */
    public static DocumentResults parseRawResults(JSONObject root) {
        o1_2.a0().b.b("Start parse raw results");
        long start = System.currentTimeMillis();

        DocumentResults results = new DocumentResults();
        int processCompleted = root.optInt("ProcessingFinished");
        o1_2.a0().b.b("Process: Completed from JSON = " + processCompleted);
        // ppmIn is assigned only when the key exists, so DocumentResults keeps its own default
        // otherwise.
        if (root.has("ppmIn")) {
            results.ppmIn = root.optInt("ppmIn", 0);
        }
        results.processingFinished = processCompleted;
        results.hologramTiltType = root.optInt("hologramTiltType", 0);
        results.chipPage = root.optInt("ChipPage", 0);
        results.elapsedTime = root.optInt("elapsedTime", 0);
        results.elapsedTimeRfid = root.optInt("elapsedTimeRFID", 0);
        results.morePagesAvailable = root.optInt("morePagesAvailable");
        results.livenessAnimationImage = root.optInt("livenessAnimationImage");
        results.multipageAnimationImage = JsonUtils.optIntArray(root, "multipageAnimationImage");
        results.resultRfid = root.optInt("resultRfid");
        // Only resolutionType exactly 1 gives true. Values 0, 2 or an absent key give false.
        results.isHighResolution = root.optInt("resolutionType") == 1;

        // Empty or non-object rectangle entries are skipped, and FloatRect.fromJson results that
        // are null are dropped.
        JSONArray array = root.optJSONArray("docLivenessRects");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject rectJS = array.optJSONObject(i);
                if (rectJS == null || rectJS.length() == 0) {
                    continue;
                }
                FloatRect rect = FloatRect.fromJson(rectJS);
                if (rect != null) {
                    results.docLivenessRects.add(rect);
                }
            }
        }

        JSONObject transactionInfo = root.optJSONObject("TransactionInfo");
        if (transactionInfo != null) {
            // transactionInfo is replaced only when TransactionID is non-empty; "Tag" may still be
            // empty.
            if (!transactionInfo.optString("TransactionID").isEmpty()) {
                StringFields stringFields = new StringFields();
                stringFields.first = transactionInfo.optString("TransactionID");
                stringFields.second = transactionInfo.optString("Tag");
                results.transactionInfo = stringFields;
            }
        }

        JSONObject containerList = root.optJSONObject("ContainerList");
        if (containerList == null) {
            o1_2.a0().b.f("ContainerList is null");
            return results;
        }
        JSONArray containerArray = containerList.optJSONArray("List");
        if (containerArray == null) {
            o1_2.a0().b.f("ContainerList doesn't have any List element");
            return results;
        }
        o1_2.a0().b.b("Process: Iterating Container List, count: " + containerArray.length());

        for (int i = 0; i < containerArray.length(); i++) {
            JSONObject container = containerArray.optJSONObject(i);
            // Empty or non-object entries are skipped. The ContainerItem is only used here to pick
            // the branch; each section parser rereads the raw container.
            if (container == null || container.length() == 0) {
                continue;
            }

            ContainerItem containerItem = ContainerItem.fromJson(container);
            if (containerItem == null) {
                continue;
            }

            switch (containerItem.resultType) {
                case 5:
                    BarcodeResult barcodeResult = parseBarcodeInfo(container);
                    // The first barcode result becomes the holder, and later ones append their
                    // barcodes to it. If the first parse was null, the next non-null result takes
                    // its place.
                    if (results.barcodeResult == null) {
                        results.barcodeResult = barcodeResult;
                    } else if (barcodeResult != null) {
                        results.barcodeResult.barcodes.addAll(barcodeResult.barcodes);
                    }
                    break;
                case 9:
                    DocumentType documentType = parseOneCandidate(container);
                    if (documentType != null) {
                        results.oneCandidates.add(documentType);
                    }
                    break;
                case 20:
                case 34:
                    // Types 20 and 34 share one accumulating list. It is created before parsing,
                    // so a container that parses to null still leaves an empty list behind.
                    if (results.authenticityCheckList == null) {
                        results.authenticityCheckList = new AuthenticityCheckList();
                    }
                    AuthenticityCheckList list = parseAuthenticityCheckList(container);
                    if (list != null) {
                        results.authenticityCheckList.items.addAll(list.items);
                    }
                    break;
                case 30:
                    FeatureResponse featureResponse = parseImageQualityCheckList(container);
                    if (featureResponse == null) {
                        break;
                    }
                    results.imageQualityChecks.add(featureResponse);
                    break;
                case 33:
                    // Status and text details are plain assignments, so with repeated containers
                    // the last one wins.
                    results.status = parseStatus(container);
                    break;
                case 36:
                    results.resultDetails = FieldParser.parseText(container);
                    break;
                case 37:
                    // Images from every type-37 container are appended to one FieldResponse, which
                    // is created on first use.
                    List images = parseImages(container);
                    if (images != null) {
                        if (results.images == null) {
                            results.images = new FieldResponse();
                        }
                        results.images.fields.addAll(images);
                    }
                    break;
                case 61:
                case 62:
                case 85:
                    PositionResult positionResult = parsePosition(container, containerItem.resultType);
                    if (positionResult == null) {
                        break;
                    }
                    // The outer case only admits 61, 62 and 85, so the default branch is reached
                    // only for 85.
                    switch (containerItem.resultType) {
                        case 61:
                            results.mrzPositions.add(positionResult);
                            break;
                        case 62:
                            results.barcodePositions.add(positionResult);
                            break;
                        case 85:
                        default:
                            results.documentPositions.add(positionResult);
                            break;
                    }
                    break;
                // Creates a session if none exists, then sets its raw entries, replacing any from
                // an earlier type-101 container.
                case 101:
                    JSONObject docBinaryInfo = container.optJSONObject("TDocBinaryInfo");
                    if (docBinaryInfo == null) {
                        break;
                    }
                    JSONArray rawArray = docBinaryInfo.optJSONArray("RFID_RAW_DATA");
                    if (rawArray == null) {
                        break;
                    }
                    if (results.rfidSession == null) {
                        results.rfidSession = new RfidSession();
                    }
                    results.rfidSession.rawEntries = parseRfidRawData(rawArray);
                    break;
                case 104:
                    JSONObject docBinaryInfoArray = container.optJSONObject("TDocBinaryInfo");
                    if (docBinaryInfoArray == null) {
                        break;
                    }
                    JSONObject mainRfidSession = docBinaryInfoArray.optJSONObject("RFID_BINARY_DATA");
                    if (mainRfidSession == null) {
                        break;
                    }
                    // A parsed session replaces the current one but inherits raw entries from a
                    // type-101 container seen before it. If type 101 comes later, its entries are
                    // set on this session instead, so either order ends with both.
                    if (mainRfidSession.has("RFID_Session_Data")) {
                        RfidSession session = parseRfidSession(mainRfidSession);
                        if (results.rfidSession != null && session != null) {
                            session.rawEntries = results.rfidSession.rawEntries;
                        }
                        results.rfidSession = session;
                    } else if (mainRfidSession.has("dftVDS_NC")) {
                        JSONObject vds = mainRfidSession.optJSONObject("dftVDS_NC");
                        results.signedDocument = SignedDocument.fromJson(vds);
                    }
                    break;
                case 109:
                    results.byteArray = container.optString("ByteArray");
                    break;
            }
        }

        // Runs after every container is read, so it applies to whichever text details were
        // assigned last.
        if (results.resultDetails != null) {
            results.resultDetails.setValidated(false);
        }
        // Builds a fresh list from a JSON object holding only "security", taken from the parsed
        // status, then moves the collected items onto it. If the put fails, the object has no
        // "security" key. If fromJson returns null, the accumulated list is kept unchanged.
        if (results.authenticityCheckList != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("security", results.status.getSecurityResult().getValue());
            } catch (JSONException e) {
                //ignored
            }
            AuthenticityCheckList check = AuthenticityCheckList.fromJson(jsonObject);
            if (check != null) {
                check.items = results.authenticityCheckList.items;
                results.authenticityCheckList = check;
            }
        }

        long end = System.currentTimeMillis();
        o1_2.a0().b.b("Finished parsing raw results in " + (end - start) + " ms");
        return results;
    }

    /**
     * Always returns StatusResult.fromJson's result, passing null when the container or its
     * "Status" object is missing.
     */
    public static StatusResult parseStatus(JSONObject object) {
        if (object == null) {
            return StatusResult.fromJson(null);
        }
        JSONObject jsonObject = object.optJSONObject("Status");
        if (jsonObject == null) {
            return StatusResult.fromJson(null);
        }
        return StatusResult.fromJson(jsonObject);
    }

    /**
     * Never returns null: absent or empty input gives a new empty list. Non-object entries are
     * skipped, and order is kept.
     */
    public static List parseRfidRawData(JSONArray array) {
        if (array == null || array.length() == 0) {
            return new ArrayList();
        }
        List<RfidRawEntry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject rawDataJS = array.optJSONObject(i);
            if (rawDataJS != null) {
                entries.add(RfidRawEntry.fromJson(rawDataJS));
            }
        }
        return entries;
    }

    /**
     * The caller checks for "RFID_Session_Data" before calling. Any exception goes to
     * o1_2.a0().b.a and gives null.
     */
    public static RfidSession parseRfidSession(JSONObject object) {
        if (!object.has("RFID_Session_Data")) {
            return null;
        }

        JSONObject jsonObject = object.optJSONObject("RFID_Session_Data");
        if (jsonObject == null) {
            return null;
        }
        try {
            // Copies the sibling status and directory into the session object so that
            // RfidSession.fromJson sees all three in one object.
            jsonObject.put("RFID_Session_Data_Status", object.optJSONObject("RFID_Session_Data_Status"));
            jsonObject.put("RFID_ePassp_Directory", object.optJSONArray("RFID_ePassp_Directory"));

            return RfidSession.fromJson(jsonObject);
        } catch (Exception e) {
            o1_2.a0().b.a(e);
            return null;
        }
    }

    /**
     * Returns null only when processCommandRes is 0 and TransactionInfo has a non-empty
     * TransactionID; every other outcome gives error code 26. For example, result 0 with an empty
     * TransactionID gives "Not found TransactionInfo".
     */
    public static ChipErrorException parseSessionStart(String stringResult, StringBuilder message) {
        ChipErrorException exception;
        if (stringResult != null && !stringResult.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(stringResult);
                // This append runs before the result code is checked, so the caller gets the
                // folder (empty when absent) on both success and failure. It is not appended on
                // parse failure or empty input.
                message.append(jsonObject.optString("sessionLogFolder"));
                int processCommandRes = jsonObject.optInt("processCommandRes");
                if (processCommandRes == 0) {
                    JSONObject tr = jsonObject.optJSONObject("TransactionInfo");
                    if (tr != null && !tr.optString("TransactionID").isEmpty()) {
                        return null;
                    }
                    exception = new ChipErrorException(26, "Not found TransactionInfo");
                } else if (processCommandRes == 2) {
                    exception = new ChipErrorException(26, "Bad input data");
                } else if (processCommandRes == 4) {
                    exception = new ChipErrorException(26, "Service currently Unavailable");
                } else {
                    exception = new ChipErrorException(26, "Failed to start session");
                }
            } catch (JSONException e) {
                o1_2.a0().b.e(e);
                exception = new ChipErrorException(26, "JSONException " + e);
            }
        } else {
            exception = new ChipErrorException(26, "Response json is null or empty");
        }
        return exception;

    }
}
