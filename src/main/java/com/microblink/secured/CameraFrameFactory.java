/*
 * Builds preview frame objects for both camera APIs by handing the arguments straight to the
 * Camera1PreviewFrame and Camera2Frame constructors.
 */
package com.microblink.secured;

import com.microblink.hardware.camera.camera1.frame.Camera1PreviewFrame;
import com.microblink.hardware.camera.camera1.frame.PreviewCallback;
import com.microblink.hardware.camera.camera2.frame.Camera2Frame;
import com.microblink.hardware.camera.camera2.frame.Camera2Source;

public class CameraFrameFactory {

    /**
     * Argument order matches the Camera1PreviewFrame constructor one to one, and each call returns
     * a new frame.
     */
    public Camera1PreviewFrame createCamera1Frame(int format, int limitOrientation, int bufferCount, PreviewCallback previewCallback, FrameListener frameListener){
        return new Camera1PreviewFrame(format,limitOrientation,bufferCount,previewCallback,frameListener);
    }

    public Camera2Frame createCamera2Frame (Camera2Source camera2Source){
        return new Camera2Frame(camera2Source);
    }

}
