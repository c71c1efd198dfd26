/*
 * Abstract message holding a payload array kept as passed, a wrapper field that the only
 * constructor sets to null, and a Boolean status that stays null until assigned.
 */
package app.ble;

import com.ralnevio.common.ble.BLEWrapper;

public abstract class BleMessage {
    public final byte[] payload;
    public final BLEWrapper ble;
    public Boolean status;

    public BleMessage(byte[] payload) {
        this.payload = payload;
        ble = null;
    }

    public BLEWrapper getBle() {
        return ble;
    }

    public byte[] getPayload() {
        return payload;
    }

    public abstract String describe();

    public Boolean getStatus() {
        return status;
    }

}
