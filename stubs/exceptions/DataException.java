// Stand-in for the card payment engine's missing core: bad data element content.
package exceptions;

public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
