// Stand-in for the document-reader SDK's Bluetooth reader events (its BLE layer is not served).
package ble;

import android.bluetooth.BluetoothDevice;

public interface BleCallback {
    void onBatteryValueReceived(int battery);
    void onCardStatusChanged(byte[] bytes, boolean isCardAbsent);
    void onDeviceConnected(BluetoothDevice device);
    void onDeviceConnecting(BluetoothDevice device);
    void onDeviceDisconnected(BluetoothDevice device);
    void onDeviceReady();
    void onDeviceSearching();
    void onDeviceStopSearching();
    void onError(BluetoothDevice device, String error, int code);
    void onLinkLossOccurred(BluetoothDevice device);
    void onMtuChanged(int mtu);
    void onParametersResponse(byte[] bytes);
    void onReceivedATRResponse(byte[] bytes);
    void onStartFlashing();
    void onStartFlashingWithDelay();
    void onStopBeforeFinishFlashing();
    void onStopFlashing();
    void onStopFlashingWithDelay();
}
