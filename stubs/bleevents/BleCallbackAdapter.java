// Stand-in for the document-reader SDK's empty Bluetooth event listener: override what you need.
package bleevents;

import android.bluetooth.BluetoothDevice;

import ble.BleCallback;

public class BleCallbackAdapter implements BleCallback {
    @Override public void onBatteryValueReceived(int battery) { }
    @Override public void onCardStatusChanged(byte[] bytes, boolean isCardAbsent) { }
    @Override public void onDeviceConnected(BluetoothDevice device) { }
    @Override public void onDeviceConnecting(BluetoothDevice device) { }
    @Override public void onDeviceDisconnected(BluetoothDevice device) { }
    @Override public void onDeviceReady() { }
    @Override public void onDeviceSearching() { }
    @Override public void onDeviceStopSearching() { }
    @Override public void onError(BluetoothDevice device, String error, int code) { }
    @Override public void onLinkLossOccurred(BluetoothDevice device) { }
    @Override public void onMtuChanged(int mtu) { }
    @Override public void onParametersResponse(byte[] bytes) { }
    @Override public void onReceivedATRResponse(byte[] bytes) { }
    @Override public void onStartFlashing() { }
    @Override public void onStartFlashingWithDelay() { }
    @Override public void onStopBeforeFinishFlashing() { }
    @Override public void onStopFlashing() { }
    @Override public void onStopFlashingWithDelay() { }
}
