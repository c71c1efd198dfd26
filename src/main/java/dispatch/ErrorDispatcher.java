/*
 * Turns a numeric error code into one listener callback that pairs the boolean from o1_2.a0().a()
 * with a ChipErrorException built from the message. Codes 1 to 7, 10 and 11 map to the code plus
 * 12, while code 0 and unlisted codes get exception code 1.
 */
package dispatch;

import app.result.error.ChipErrorException;

import com.ralnevio.documentreader.api.o1_2;

import engine.callback.BooleanResultListener;

public abstract class ErrorDispatcher {

    public static void dispatchError(int errorCode, String errorMsg, BooleanResultListener listener) {
        switch (errorCode) {
            // Code 0 is the only case where the exception depends on the boolean: true passes a
            // null exception, and false passes code 1.
            case 0:
                boolean isInitializing = o1_2.a0().a();
                listener.onBooleanResult(isInitializing, isInitializing ? null : new ChipErrorException(1, errorMsg));
                break;
            case 1:
                listener.onBooleanResult(o1_2.a0().a(), new ChipErrorException(13, errorMsg));
                break;
            case 2:
                listener.onBooleanResult(o1_2.a0().a(), new ChipErrorException(14, errorMsg));
                break;
            // For example, error code 3 becomes exception code 15; codes 8 and 9 fall through to
            // the default.
            case 3:
                listener.onBooleanResult(o1_2.a0().a(), new ChipErrorException(15, errorMsg));
                break;
            case 4:
                listener.onBooleanResult(o1_2.a0().a(), new ChipErrorException(16, errorMsg));
                break;
            case 5:
                listener.onBooleanResult(o1_2.a0().a(), new ChipErrorException(17, errorMsg));
                break;
            case 6:
                listener.onBooleanResult(o1_2.a0().a(), new ChipErrorException(18, errorMsg));
                break;
            case 7:
                listener.onBooleanResult(o1_2.a0().a(), new ChipErrorException(19, errorMsg));
                break;
            case 10:
                listener.onBooleanResult(o1_2.a0().a(), new ChipErrorException(22, errorMsg));
                break;
            case 11:
                listener.onBooleanResult(o1_2.a0().a(), new ChipErrorException(23, errorMsg));
                break;
            default:
                listener.onBooleanResult(o1_2.a0().a(), new ChipErrorException(1, errorMsg));
                break;
        }
    }
}
