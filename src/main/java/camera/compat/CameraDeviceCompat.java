/*
 * Chooses how capture sessions are created for a camera device based on the platform level, and
 * forwards each request to that strategy. From API 28 a CameraDeviceApi28 configures sessions.
 * Below that, CaptureSessionCompat does it and passes the given handler to the camera's session
 * calls. ExecutorStateCallback is a separate adapter that reposts each camera device state event
 * to an executor before calling the wrapped callback.
 */
package camera.compat;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import session.SessionConfig;

import java.util.concurrent.Executor;

public final class CameraDeviceCompat {

    /**
     * Fixed at construction; the handler argument is used only on the path below API 28.
     */
    public final SessionConfigurer configurator;

    public CameraDeviceCompat(CameraDevice cameraDevice, Handler compatHandler) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.configurator = new CameraDeviceApi28(cameraDevice);
        } else {
            this.configurator = CaptureSessionCompat.create(cameraDevice, compatHandler);
        }
    }

    public static CameraDeviceCompat create(CameraDevice cameraDevice, Handler compatHandler) {
        return new CameraDeviceCompat(cameraDevice, compatHandler);
    }

    public void createSession(SessionConfig config) throws SessionException {
        // Any failure reaches the caller as SessionException from the chosen configurer.
        configurator.configure(config);
    }

    public interface SessionConfigurer {
        void configure(SessionConfig sessionConfig) throws SessionException;
    }

    /**
     * Each state method hands the event to the executor and returns at once. The wrapped callback
     * then runs on whatever thread the executor uses, in the order the executor runs its tasks.
     */
    public static final class ExecutorStateCallback extends CameraDevice.StateCallback {

        public final Executor executor;
        public final CameraDevice.StateCallback callback;

        public ExecutorStateCallback(Executor executor, CameraDevice.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        /**
         * The posted lambdas call these dispatch methods; calling them directly skips the
         * executor.
         */
        public final void dispatchClosed(CameraDevice cameraDevice) {
            this.callback.onClosed(cameraDevice);
        }

        public final void dispatchDisconnected(CameraDevice cameraDevice) {
            this.callback.onDisconnected(cameraDevice);
        }

        public final void dispatchError(CameraDevice cameraDevice, int error) {
            this.callback.onError(cameraDevice, error);
        }

        public final void dispatchOpened(CameraDevice cameraDevice) {
            this.callback.onOpened(cameraDevice);
        }

        @Override
        public void onClosed(CameraDevice cameraDevice) {
            this.executor.execute(() -> dispatchClosed(cameraDevice));
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            this.executor.execute(() -> dispatchDisconnected(cameraDevice));
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            this.executor.execute(() -> dispatchError(cameraDevice, error));
        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            this.executor.execute(() -> dispatchOpened(cameraDevice));
        }
    }
}
