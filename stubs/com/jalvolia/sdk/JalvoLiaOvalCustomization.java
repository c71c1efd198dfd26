// Stand-in for the liveness SDK's look of one part of its face-scan screens (colours, image ids).
package com.jalvolia.sdk;

public class JalvoLiaOvalCustomization {
    public int progressColor1;
    public int progressColor2;
    public int strokeColor;
}
