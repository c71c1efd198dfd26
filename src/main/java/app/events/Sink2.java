/*
 * Interface that posts a key and value string pair with a validation event attached.
 */
package app.events;

public interface Sink2 {
    void post(String key, String value, BaseFieldViewModel.ValidationEvent validationEvent);
}
