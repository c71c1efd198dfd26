// Stand-in for the card payment engine's missing core: invalid input to an engine call.
package validation;

public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }
}
