/*
 * Maps numeric result codes to statuses. fromCode gives SUCCESS for 3 and WAITING_SUPERVISING for
 * 13, and turns every other code, 2 included, into UNSUCCESS.
 */
package app.util;

public enum ResultStatus {
    SUCCESS(3),
    UNSUCCESS(2),
    WAITING_SUPERVISING(13);

    public final int code;

    ResultStatus(int code) {
        this.code = code;
    }

    public static ResultStatus fromCode(int _code) {
        switch (_code) {
            case 3:
                return SUCCESS;
            case 13:
                return WAITING_SUPERVISING;
            default:
                return UNSUCCESS;
        }
    }

    public static ResultStatus[] allValues() {
        return new ResultStatus[]{SUCCESS, UNSUCCESS, WAITING_SUPERVISING};
    }


}
