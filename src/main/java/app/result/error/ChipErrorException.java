/*
 * Exception for engine errors that carries an integer code and turns three known codes into fixed
 * English messages; any other code falls back to the code plus the base class message.
 */
package app.result.error;

import core.BaseEngineException;

public class ChipErrorException extends BaseEngineException {
    /**
     * Custom exception constructor
     *
     * @param code error code
     */
    public ChipErrorException(int code) {
        super(code);
    }

    public ChipErrorException(Throwable error) {
        super(error);
    }

    public ChipErrorException(String message) {
        super(message);
    }

    public ChipErrorException(int code, String message) {
        super(code, message);
    }

    @Override
    public String getMessage() {
        // For example, code 40 yields the fixed camera text, while code 7 yields "Error code=7 : "
        // followed by whatever the base class's getMessage returns.
        switch (this.errorCode) {
            case 601:
                return "Device doesn't have BLE support";
            case 40:
                return "The chosen camera cannot be used in this scenario";
            case 24:
                return "Failed to set TCC params";
            default:
                return "Error code=" + this.errorCode + " : " + super.getMessage();
        }
    }
}
