/*
 * Abstract BLE message for a processing request: the payload goes to the BleMessage constructor
 * and the key is kept beside it. The result and completed fields are public and are never assigned
 * here, so they are filled from outside and read back through the getters.
 */
package valvono.processing;

import app.ble.BleMessage;

import org.json.JSONObject;

public abstract class BaseProcessRequest extends BleMessage {

    public final byte[] payload2;
    public final String key;
    /**
     * Stays null until assigned from outside; getResult returns whatever was last stored.
     */
    public JSONObject result;
    public boolean completed;

    public BaseProcessRequest(byte[] payload, String key) {
        super(payload);
        this.key = key;
        this.payload2 = null;
    }

    @Override
    public String describe() {
        return "7.7.11299";
    }

    public JSONObject getResult() {
        return this.result;
    }

    public byte[] getPayload2() {
        return this.payload2;
    }

    public String getKey() {
        return this.key;
    }

    public boolean isCompleted() {
        return this.completed;
    }

}
