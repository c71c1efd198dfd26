// Stand-in for the document-reader SDK's base error with a numeric code (its core is not served).
package core;

public class BaseEngineException extends Exception {
    public final int errorCode;

    public BaseEngineException(int code) {
        super();
        this.errorCode = code;
    }

    public BaseEngineException(Throwable error) {
        super(error);
        this.errorCode = 0;
    }

    public BaseEngineException(String message) {
        super(message);
        this.errorCode = 0;
    }

    public BaseEngineException(int code, String message) {
        super(message);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
