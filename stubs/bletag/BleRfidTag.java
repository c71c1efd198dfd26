// Stand-in for the document-reader SDK's chip tag read through its Bluetooth reader (its BLE layer is not
// served): with no reader connected, nothing reaches a chip and every exchange answers nothing.
package bletag;

import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

public class BleRfidTag implements IUniversalNfcTag {
    private final BLEWrapper bleWrapper;
    private int timeoutMs;

    public BleRfidTag(BLEWrapper bleWrapper) {
        this.bleWrapper = bleWrapper;
    }

    public void startReading() {
        connect();
    }

    @Override
    public void connect() {
        bleWrapper.powerOn();
    }

    @Override
    public int getTransceiveTimeout() {
        return timeoutMs;
    }

    @Override
    public byte[] sendApduCommand(byte[] command) {
        return bleWrapper.isConnected() ? new byte[0] : null;
    }

    @Override
    public void setTransceiveTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
