// Stand-in for Microblink's feedback that shows read characters as dots: counts what was read.
package com.microblink.fragment.overlay.components.feedback;

public class OcrDotsFeedbackHandler implements RecognitionFeedbackHandler {
    public int dots;

    @Override
    public void onOcrResult(String text) {
        dots = text == null ? 0 : text.length();
    }
}
