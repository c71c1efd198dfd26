/*
 * Status fields parsed from the init reply. The defaults (-1, "Not checked", false) remain when
 * the reply or its license object is missing.
 */
package com.ralnevio.documentreader.api;

import org.json.JSONObject;

/**
 * Parser of the initialization JSON response.
 */
public class ReaderStatus {

    public int errorCode = -1;
    public String licenseMessage = "Not checked";
    public boolean licenseValid = false;
    public boolean rfidInitialized;
    public boolean showLogo = false;

    public void parseJson(JSONObject jobj) {
        if (jobj == null) {
            return;
        }

        // Read before the license check, so the RFID state is set even when the reply has no
        // license object.
        JSONObject initialized = jobj.optJSONObject("initialized");
        if (initialized != null)
            rfidInitialized = initialized.optBoolean("rfid", false);

        JSONObject license = jobj.optJSONObject("license");
        if (license == null) {
            return;
        }

        // Each key falls back to the same value as its field initializer, so a missing key resets
        // that field to its default instead of keeping an earlier value.
        this.licenseMessage = license.optString("message", "Not checked");
        this.showLogo = license.optBoolean("showLogo", false);
        this.licenseValid = license.optBoolean("status", false);
        this.errorCode = license.optInt("errorCode", -1);
    }

    /**
     * @return license error code from the initialization response
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getLicenseMessage() {
        return licenseMessage;
    }

    public boolean isLicenseValid() {
        return licenseValid;
    }

    public boolean isShowLogo() {
        return this.showLogo;
    }

    /**
     * @return whether the initialization response reports RFID as initialized
     */
    public boolean isRfidInitialized() {
        return this.rfidInitialized;
    }

}
