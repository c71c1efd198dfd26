/*
 * FrameData strategy whose applicability check returns true unconditionally, so StrategyFactory
 * adds it on every call.
 */
package app.device;

import app.camera.FrameData;

public class DefaultQuirk implements FrameData {

    public static boolean isApplicable() {
        return true;
    }
}
