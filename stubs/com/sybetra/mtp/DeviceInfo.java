// Stand-in for the wallet SDK's missing internals: the device description sent to the remote-management server when it changes.
package com.sybetra.mtp;

class DeviceInfo {
    @com.google.gson.annotations.SerializedName("deviceInfo")
    private final CardAuthParams deviceInfo;
    @com.google.gson.annotations.SerializedName("rnsRegistrationId")
    private final String pushToken;

    DeviceInfo(CardAuthParams deviceInfo, String pushToken) {
        this.deviceInfo = deviceInfo;
        this.pushToken = pushToken;
    }
}
