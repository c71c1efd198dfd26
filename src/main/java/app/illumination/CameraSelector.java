/*
 * Picks a legacy android.hardware.Camera id for a requested camera type. It scans every camera's
 * facing and orientation, then derives the id from which types were found rather than from the
 * scan index. It is called statically, and the result is -1 when the type is unknown or not
 * present.
 */
package app.illumination;

import android.hardware.Camera;

public abstract class CameraSelector {

    /**
     * Returns the id of the camera of the given type.
     * @param type camera type: "back", "front" or "infrared"
     * @return camera id, or -1 if there is no camera of that type
     */
    public static int selectCameraId(String type) {
        int cameraId = -1;
        boolean infraredExist = false /* infrared */,
                frontExist = false /* front */,
                backExist = false /* back */;

        // Each camera is inspected once. With zero cameras the loop is skipped, all flags stay
        // false, and every type returns -1.
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Diagnostic messages are built but never logged
        new StringBuilder().append("numberOfCameras:").append(numberOfCameras);
        for (int i = 0; i < numberOfCameras; i++) {
            new StringBuilder().append("cameraInfo.orientation\uff1a").append(cameraInfo.orientation);
            Camera.getCameraInfo(i, cameraInfo);
            // Classification keys on orientation: back-facing at 270 marks back, back-facing at 90
            // marks infrared, and front-facing at 90 marks front. Other combinations set no flag.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (cameraInfo.orientation == 270) {
                    backExist = true;
                    new StringBuilder().append("backExist:").append(i);
                } else if (cameraInfo.orientation == 90) {
                    infraredExist = true;
                    new StringBuilder().append("infraredExist:").append(i);
                } else if (cameraInfo.orientation == 180) {
                    new StringBuilder().append("irisExist:").append(i);
                }
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (cameraInfo.orientation == 90) {
                    frontExist = true;
                    new StringBuilder().append("frontExist:").append(i);
                }
            }
            new StringBuilder().append("facing:").append(cameraInfo.facing);
            new StringBuilder().append("orientation:").append(cameraInfo.orientation);
            new StringBuilder()
                    .append("cameraInfo.facing = ")
                    .append(cameraInfo.facing)
                    .append(" cameraInfo.orientation = ")
                    .append(cameraInfo.orientation);
        }

        // The id is computed by counting which types exist, on the assumption that back, front and
        // infrared are numbered in that order. Example: with back and front found, "front" yields
        // 1; with infrared also found, "infrared" yields 2. A null type throws
        // NullPointerException here.
        switch (type) {
            case "front":
                if (frontExist) {
                    if (backExist) {
                        cameraId = 1;
                    } else {
                        cameraId = 0;
                    }
                }
                break;
            case "back":
                // Back is taken to be id 0 whenever it is present, whatever its position in the
                // scan.
                if (backExist) {
                    cameraId = 0;
                }
                break;
            case "infrared":
                if (infraredExist) {
                    if (backExist) {
                        if (frontExist) {
                            cameraId = 2;
                        } else {
                            cameraId = 1;
                        }
                    } else if (frontExist) {
                        cameraId = 1;
                    } else {
                        cameraId = 0;
                    }
                }
                break;
            default:
                break;
        }
        new StringBuilder().append("getCameraId(), type = ").append(type).append("  cameraId = ").append(cameraId);
        return cameraId;
    }
}
