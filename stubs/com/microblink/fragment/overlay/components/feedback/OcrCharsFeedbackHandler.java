// Stand-in for Microblink's feedback that shows the read characters: keeps the last text.
package com.microblink.fragment.overlay.components.feedback;

public class OcrCharsFeedbackHandler implements RecognitionFeedbackHandler {
    public String lastText;

    @Override
    public void onOcrResult(String text) {
        lastText = text;
    }
}
