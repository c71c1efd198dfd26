// Stand-in for Microblink's scan-screen overlay settings.
package com.microblink.fragment.overlay.basic;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.fragment.overlay.components.feedback.RecognitionFeedbackHandler;
import com.microblink.fragment.overlay.components.settings.ControlsLayoutConfig;
import com.microblink.fragment.overlay.components.statusmsg.PhotopayStatusMessageTranslator;
import com.microblink.view.viewfinder.quadview.QuadViewPreset;

public class BasicOverlaySettings {
    public final RecognizerBundle recognizerBundle;
    public final QuadViewPreset quadViewPreset;
    public final RecognitionFeedbackHandler feedbackHandler;
    public final ControlsLayoutConfig controlsLayoutConfig;
    public final PhotopayStatusMessageTranslator statusMessageTranslator;

    private BasicOverlaySettings(Builder builder) {
        recognizerBundle = builder.recognizerBundle;
        quadViewPreset = builder.quadViewPreset;
        feedbackHandler = builder.feedbackHandler;
        controlsLayoutConfig = builder.controlsLayoutConfig;
        statusMessageTranslator = builder.statusMessageTranslator;
    }

    public static class Builder {
        private final RecognizerBundle recognizerBundle;
        private QuadViewPreset quadViewPreset;
        private RecognitionFeedbackHandler feedbackHandler = RecognitionFeedbackHandler.EMPTY;
        private ControlsLayoutConfig controlsLayoutConfig;
        private PhotopayStatusMessageTranslator statusMessageTranslator;

        public Builder(RecognizerBundle recognizerBundle) {
            this.recognizerBundle = recognizerBundle;
        }

        public Builder setQuadViewPreset(QuadViewPreset preset) { quadViewPreset = preset; return this; }
        public Builder setRecognitionFeedbackHandler(RecognitionFeedbackHandler handler) { feedbackHandler = handler; return this; }
        public Builder setControlsLayoutConfig(ControlsLayoutConfig config) { controlsLayoutConfig = config; return this; }
        public Builder setStatusMessageTranslator(PhotopayStatusMessageTranslator translator) { statusMessageTranslator = translator; return this; }

        public BasicOverlaySettings build() {
            return new BasicOverlaySettings(this);
        }
    }
}
