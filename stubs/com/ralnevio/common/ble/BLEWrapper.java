// Stand-in for the document-reader SDK's Bluetooth reader connection (its BLE layer is not served): no
// Bluetooth reader ever connects, so it stays disconnected, reports no model, battery or
// revision, and every request to the device is dropped.
package com.ralnevio.common.ble;

import java.util.ArrayList;
import java.util.List;

import ble.BleCallback;

public class BLEWrapper {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_SEARCHING = 1;
    public static final int STATE_CONNECTED = 2;

    private final List<BleCallback> callbacks = new ArrayList<>();
    private boolean polling;

    public boolean isConnected() { return false; }
    public int getConnectionState() { return STATE_DISCONNECTED; }
    public String getModelNumber() { return null; }
    public String getHardwareRevision() { return null; }
    public int getBatteryValue() { return -1; }
    public boolean isFlashing() { return false; }
    public boolean isCommandWriting() { return false; }
    public boolean isMtuValueMax() { return false; }
    public boolean isPolling() { return polling; }

    public void addCallback(BleCallback callback) { if (!callbacks.contains(callback)) callbacks.add(callback); }
    public void removeCallback(BleCallback callback) { callbacks.remove(callback); }
    public void startPolling() { polling = isConnected(); }
    public void stopPolling() { polling = false; }
    public void readBatteryLevel() { }
    public void requestMaxMtu() { }
    public void powerOn() { }
    public void powerOff() { }
    public void requestFlashing() { }
    public void requestFlashingFullIR() { }
    public void requestFlashingLeftIR() { }
    public void requestFlashingRightIR() { }
    public void requestTurnOffAll() { }
}
