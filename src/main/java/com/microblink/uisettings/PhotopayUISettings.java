package com.microblink.uisettings;

import android.content.Intent;
import android.os.Parcelable;

import com.microblink.activity.PhotopayActivity;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.fragment.overlay.basic.BasicOverlaySettings;
import com.microblink.fragment.overlay.components.feedback.OcrCharsFeedbackHandler;
import com.microblink.fragment.overlay.components.feedback.OcrDotsFeedbackHandler;
import com.microblink.fragment.overlay.components.feedback.RecognitionFeedbackHandler;
import com.microblink.fragment.overlay.components.settings.ControlsLayoutConfig;
import com.microblink.fragment.overlay.components.statusmsg.PhotopayStatusMessageTranslator;
import com.microblink.uisettings.options.OcrResultDisplayMode;
import com.microblink.uisettings.options.OcrResultDisplayUIOptions;
import com.microblink.view.viewfinder.quadview.QuadViewPreset;

/**
 * An implementation of {@link UISettings} for using {@link PhotopayActivity}.
 *
 * This class is meant to be used for Photopay recognition.
 */
public class PhotopayUISettings extends BasicScanUISettings implements OcrResultDisplayUIOptions {
    /**
     * Key under which the display mode is kept in these settings; the getter and the setter must
     * both use it.
     */
    private static final String ocrResultModeKey = UISettings.createKey("PhotopayOverlay", "showOcrResultMode");

    /**
     * Construct a new instance of {@link PhotopayUISettings}.
     *
     * @param recognizerBundle recognizer(s) to use for scanning
     */
    public PhotopayUISettings(RecognizerBundle recognizerBundle) {
        super(recognizerBundle);
    }

    /**
     * Creates a new instance of {@link PhotopayUISettings} from serialized data contained in given Intent.
     *
     * @param intent intent containing {@link PhotopayUISettings} object that configures {@link PhotopayActivity}.
     */
    public PhotopayUISettings(final Intent intent) {
        super(intent);
    }

    @Override
    public BasicOverlaySettings.Builder createOverlaySettingsBuilder() {
        // The feedback handler is chosen from the display mode at build time, so set the mode
        // before this builder is created.
        return new BasicOverlaySettings.Builder(getRecognizerBundle())
                .setQuadViewPreset(QuadViewPreset.DEFAULT_CORNERS_FROM_PHOTOPAY_ACTIVITY)
                .setRecognitionFeedbackHandler(createFeedbackHandler(getOcrResultDisplayMode()))
                .setControlsLayoutConfig(ControlsLayoutConfig.createDefaultWithStatus())
                .setStatusMessageTranslator(new PhotopayStatusMessageTranslator());
    }

    @Override
    public Class<?> getTargetActivity() {
        return PhotopayActivity.class;
    }

    public OcrResultDisplayMode getOcrResultDisplayMode() {
        // Returns ANIMATED_DOTS when no mode has been stored.
        return getParcelable(ocrResultModeKey, OcrResultDisplayMode.ANIMATED_DOTS);
    }

    @Override
    public void setOcrResultDisplayMode(final OcrResultDisplayMode ocrResultDisplayMode) {
        // The mode is stored as a Parcelable, so it is carried along when these settings are
        // rebuilt from an Intent.
        putParcelable(ocrResultModeKey, (Parcelable) ocrResultDisplayMode);
    }

    /**
     * Creates {@link RecognitionFeedbackHandler} that will produce desired {@link OcrResultDisplayMode}.
     * @param ocrResultDisplayMode {@link OcrResultDisplayMode} that should be shown to the user during scanning
     * @return instance of {@link RecognitionFeedbackHandler} that will produce desired {@link OcrResultDisplayMode}
     */
    public static RecognitionFeedbackHandler createFeedbackHandler(final OcrResultDisplayMode ocrResultDisplayMode) {
        // Enum constants are compared by identity. Any other mode, and also null, falls through to
        // the EMPTY handler, so no OCR feedback is shown.
        if (ocrResultDisplayMode == OcrResultDisplayMode.ANIMATED_DOTS) {
            return new OcrDotsFeedbackHandler();
        } else if (ocrResultDisplayMode == OcrResultDisplayMode.STATIC_CHARS) {
            return new OcrCharsFeedbackHandler();
        } else {
            return RecognitionFeedbackHandler.EMPTY;
        }
    }
}
