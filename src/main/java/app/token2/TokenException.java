/*
 * Unchecked exception that pairs a message with a public, mutable integer code.
 */
package app.token2;

public class TokenException extends RuntimeException {

    private static final long serialVersionUID = 5521755621225360722L;

    public int code;

    public TokenException(int code, String msg)
    {
        super(msg);
        this.code = code;
    }

}
