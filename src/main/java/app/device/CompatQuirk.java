/*
 * Marker interface that extends FrameData and declares no members of its own.
 */
package app.device;

import app.camera.FrameData;

public interface CompatQuirk extends FrameData {
}
