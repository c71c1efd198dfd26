// Stand-in for the liveness SDK's look of one part of its face-scan screens (colours, image ids).
package com.jalvolia.sdk;

public class JalvoLiaResultScreenCustomization {
    public int backgroundColors;
    public int foregroundColor;
    public int uploadProgressFillColor;
    public int uploadProgressTrackColor;
    public int resultAnimationBackgroundColor;
    public int resultAnimationForegroundColor;
    public int activityIndicatorColor;
}
