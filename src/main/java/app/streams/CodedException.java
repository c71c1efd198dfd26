/*
 * Checked exception that carries a numeric code alongside its message and optional cause.
 */
package app.streams;

public class CodedException extends Exception {
    public int code;

    public CodedException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /**
     * Constructors called without a code use -1 as the default.
     */
    public CodedException(String msg) {
        this(-1, msg);
    }

    public CodedException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public CodedException(String msg, Throwable cause) {
        this(-1, msg, cause);
    }
}
