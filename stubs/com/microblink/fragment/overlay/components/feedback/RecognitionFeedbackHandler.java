// Stand-in for Microblink's feedback shown while reading; EMPTY shows nothing.
package com.microblink.fragment.overlay.components.feedback;

public interface RecognitionFeedbackHandler {
    void onOcrResult(String text);

    RecognitionFeedbackHandler EMPTY = text -> { };
}
