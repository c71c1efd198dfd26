/*
 * Creates a camera capture session from a SessionConfig on the path below API 28, picking among
 * the reprocessable, constrained high speed and regular session calls. The config's executor and
 * state callback are wrapped together, and the handler held since construction receives the
 * camera's callbacks.
 */
package camera.compat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;

import session.InputConfig;
import session.SessionConfig;

import java.util.List;

public class CaptureSessionCompat extends CaptureSessionBase {

    public CaptureSessionCompat(CameraDevice cameraDevice, Object handler) {
        super(cameraDevice, handler);
    }

    public static CaptureSessionCompat create(CameraDevice cameraDevice, Handler handler) {
        // The handler is boxed in a HandlerHolder here and unwrapped again in configure.
        return new CaptureSessionCompat(cameraDevice, new SessionHelper.HandlerHolder(handler));
    }

    @Override
    public void configure(SessionConfig config) throws SessionException {
        SessionHelper.validate(cameraDevice, config);
        CaptureSessionCallbacks.SessionConfigCompat sessionConfigCompat = new CaptureSessionCallbacks.SessionConfigCompat(config.getExecutor(), config.getStateCallback());
        List outputs = config.getOutputs();
        Handler handlerCompat = ((SessionHelper.HandlerHolder) d2.h.g((SessionHelper.HandlerHolder) handlerHolder)).handler;
        InputConfig inputConfig = config.getInputConfig();

        try {
            // An input configuration takes priority: a config that has one always gets a
            // reprocessable session, even if its type is high speed. Only without one is the
            // session type checked, and every type other than high speed gets a regular session.
            if (inputConfig != null) {
                InputConfiguration inputConfiguration = (InputConfiguration) inputConfig.get();
                d2.h.g(inputConfiguration);
                cameraDevice.createReprocessableCaptureSessionByConfigurations(inputConfiguration, SessionConfig.toOutputConfigurations(outputs), sessionConfigCompat, handlerCompat);
            } else if (config.getSessionType() == SessionConfiguration.SESSION_HIGH_SPEED) {
                cameraDevice.createConstrainedHighSpeedCaptureSession(SessionHelper.toConfigurations(outputs), sessionConfigCompat, handlerCompat);
            } else {
                cameraDevice.createCaptureSessionByOutputConfigurations(SessionConfig.toOutputConfigurations(outputs), sessionConfigCompat, handlerCompat);
            }
        } catch (CameraAccessException e) {
            throw SessionException.wrap(e);
        }
    }
}
