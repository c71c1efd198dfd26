/*
 * Holds a single constant with code 200; all() wraps it in a new one-element array.
 */
package selvovel;

public enum RfidScreenImage {
    RFID_PROCESSING_SCREEN_FAILURE_IMAGE(200);

    public final int code;

    RfidScreenImage(int code) {
        this.code = code;
    }

    public static RfidScreenImage[] all() {
        return new RfidScreenImage[]{RFID_PROCESSING_SCREEN_FAILURE_IMAGE};
    }
}
