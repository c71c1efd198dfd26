package app.events;

public interface Sink2 {
    /**
     * Posts a validation event together with two string arguments.
     */
    void post(String str, String str2, BaseFieldViewModel.ValidationEvent validationEvent);
}
