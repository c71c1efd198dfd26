// Stand-in for the liveness SDK's screen look: one part per screen element.
package com.jalvolia.sdk;

public class JalvoLiaCustomization {
    private final JalvoLiaGuidanceCustomization guidance = new JalvoLiaGuidanceCustomization();
    private final JalvoLiaOverlayCustomization overlay = new JalvoLiaOverlayCustomization();
    private final JalvoLiaOvalCustomization oval = new JalvoLiaOvalCustomization();
    private final JalvoLiaFeedbackCustomization feedback = new JalvoLiaFeedbackCustomization();
    private final JalvoLiaResultScreenCustomization resultScreen = new JalvoLiaResultScreenCustomization();
    private final JalvoLiaCancelButtonCustomization cancelButton = new JalvoLiaCancelButtonCustomization();
    private final JalvoLiaFrameLook frame = new JalvoLiaFrameLook();

    public JalvoLiaGuidanceCustomization getGuidanceCustomization() { return guidance; }
    public JalvoLiaOverlayCustomization getOverlayCustomization() { return overlay; }
    public JalvoLiaOvalCustomization getOvalCustomization() { return oval; }
    public JalvoLiaFeedbackCustomization getFeedbackCustomization() { return feedback; }
    public JalvoLiaResultScreenCustomization getResultScreenCustomization() { return resultScreen; }
    public JalvoLiaCancelButtonCustomization getCancelButtonCustomization() { return cancelButton; }

    public JalvoLiaFrameLook getFrameCustomization() { return frame; }
}
