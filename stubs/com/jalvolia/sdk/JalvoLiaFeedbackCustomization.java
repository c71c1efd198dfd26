// Stand-in for the liveness SDK's look of one part of its face-scan screens (colours, image ids).
package com.jalvolia.sdk;

public class JalvoLiaFeedbackCustomization {
    public int textColor;
    public int backgroundColors;
}
