// Stand-in for the liveness SDK's look of one part of its face-scan screens (colours, image ids).
package com.jalvolia.sdk;

public class JalvoLiaGuidanceCustomization {
    public int backgroundColors;
    public int foregroundColor;
    public int buttonTextNormalColor;
    public int buttonTextHighlightColor;
    public int buttonTextDisabledColor;
    public int buttonBackgroundNormalColor;
    public int buttonBackgroundHighlightColor;
    public int buttonBackgroundDisabledColor;
    public int cameraPermissionsScreenImage;
}
