/*
 * Gives three constants codes 201 to 203, rising in declaration order; all() returns them in a new
 * array.
 */
package selvovel;

public enum RfidScreenLabel {

    RFID_PROCESSING_SCREEN_HINT_LABEL(201),
    RFID_PROCESSING_SCREEN_PROGRESS_LABEL(202),
    RFID_PROCESSING_SCREEN_RESULT_LABEL(203);

    /**
     * Codes start at 201, so code minus 201 equals the ordinal here: HINT is 201 - 201 = 0.
     */
    public final int code;

    RfidScreenLabel(int code) {
        this.code = code;
    }

    public static RfidScreenLabel[] all() {
        return new RfidScreenLabel[]{
                RFID_PROCESSING_SCREEN_HINT_LABEL,
                RFID_PROCESSING_SCREEN_PROGRESS_LABEL,
                RFID_PROCESSING_SCREEN_RESULT_LABEL
        };
    }
}
