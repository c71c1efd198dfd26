/*
 * Reads license fields from a license JSON object: expiry date, country filter list and RFID flag.
 * Errors are only logged, and fields set before the failing step keep their new values.
 */
package com.ralnevio.documentreader.api;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Parser of the license data
 */
public class LicenseInfo {

    public Date expiryDate;
    public ArrayList countryFilter;
    public boolean rfidEnabled;

    public void parseJson(JSONObject jsonObject) {
        try {
            // expiryDate is given in seconds. Multiplying by 1000L gives milliseconds, so 60
            // becomes 60000.
            expiryDate = jsonObject.has("expiryDate") ? new Date(jsonObject.getLong("expiryDate") * 1000L) : null;

            // "A, B" becomes the list A and B, trimmed. An empty or missing value leaves
            // countryFilter as it was.
            final String fromJson = jsonObject.optString("countryFilter");
            if (fromJson != null && !fromJson.isEmpty()) {
                countryFilter = new ArrayList();
                for (String s : fromJson.split(",")) {
                    countryFilter.add(s.trim());
                }
            }

            // If "info" exists but is not an object, optJSONObject returns null and the call
            // throws. The catch logs it, and rfidEnabled keeps its previous value.
            rfidEnabled = jsonObject.has("info") && jsonObject.optJSONObject("info").optBoolean("rfid");
        } catch (Exception e) {
            DocumentReaderSession.getInstance().holder.logError(e);
        }
    }

    /**
     * @return whether the license info enables RFID
     */
    public boolean isRfidEnabled() {
        return this.rfidEnabled;
    }
}
