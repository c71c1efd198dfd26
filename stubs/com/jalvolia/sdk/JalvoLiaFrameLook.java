// Stand-in for the liveness SDK's look of the face-scan frame (its colour and border width).
// The SDK's own JalvoLiaFrameCustomization stays in the build unused: its static start needs a
// hidden character table that the tree holds empty, so that class cannot load at run time.
package com.jalvolia.sdk;

public class JalvoLiaFrameLook {
    public int backgroundColor;
    public int borderWidth;
}
