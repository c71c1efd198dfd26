// Stand-in for Microblink's recognizer bundle: the recognizers one scan runs.
package com.microblink.entities.recognizers;

public class RecognizerBundle {
    private final Recognizer[] recognizers;

    public RecognizerBundle(Recognizer... recognizers) {
        this.recognizers = recognizers;
    }

    public Recognizer[] getRecognizers() {
        return recognizers;
    }
}
