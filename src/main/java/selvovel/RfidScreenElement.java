/*
 * Gives eight enum constants fixed integer codes 200 to 207, rising in declaration order. all()
 * returns every constant in a fresh array on each call.
 */
package selvovel;

public enum RfidScreenElement {
    RFID_PROCESSING_SCREEN_BACKGROUND(200),
    RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT(201),
    RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND(202),
    RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT(203),
    RFID_PROCESSING_SCREEN_PROGRESS_BAR(204),
    RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND(205),
    RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT(206),
    RFID_PROCESSING_SCREEN_LOADING_BAR(207);

    /**
     * Set once by the constructor and different for each constant, so it can serve as a lookup
     * key. It is not the ordinal: ordinal 0 has code 200.
     */
    public final int code;

    RfidScreenElement(int code) {
        this.code = code;
    }

    public static RfidScreenElement[] all() {
        // A new array is built on each call, so a caller that changes it does not affect other
        // callers. Its order matches both declaration order and ascending code.
        return new RfidScreenElement[]{
                RFID_PROCESSING_SCREEN_BACKGROUND,
                RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT,
                RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND,
                RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT,
                RFID_PROCESSING_SCREEN_PROGRESS_BAR,
                RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND,
                RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT,
                RFID_PROCESSING_SCREEN_LOADING_BAR
        };
    }
}
