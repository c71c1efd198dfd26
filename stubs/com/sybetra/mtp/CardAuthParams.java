// Stand-in for the wallet SDK's missing internals: the device description sent with registration and provisioning ("deviceInfo").
package com.sybetra.mtp;

class CardAuthParams {
    @com.google.gson.annotations.SerializedName("deviceName")
    private final String deviceName;
    @com.google.gson.annotations.SerializedName("manufacturer")
    private final String manufacturer;
    @com.google.gson.annotations.SerializedName("osName")
    private final String osName;
    @com.google.gson.annotations.SerializedName("osVersion")
    private final String osVersion;

    CardAuthParams(String deviceName, String manufacturer, String osName, String osVersion) {
        this.deviceName = deviceName;
        this.manufacturer = manufacturer;
        this.osName = osName;
        this.osVersion = osVersion;
    }

    /** Null when every field is filled, else the first missing one as error 505. */
    MeaError validate() {
        if (android.text.TextUtils.isEmpty(deviceName)) {
            return new ApiError(505, "Device name is empty");
        }
        if (android.text.TextUtils.isEmpty(manufacturer)) {
            return new ApiError(505, "Device manufacturer is empty");
        }
        if (android.text.TextUtils.isEmpty(osName)) {
            return new ApiError(505, "OS name is empty");
        }
        if (android.text.TextUtils.isEmpty(osVersion)) {
            return new ApiError(505, "OS version is empty");
        }
        return null;
    }
}
