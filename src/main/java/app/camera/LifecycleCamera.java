/*
 * Binds the wrapped camera's use cases to a LifecycleOwner. The constructor attaches or detaches
 * them to match the owner's current state, then registers as an observer. After that, start and
 * stop attach and detach them, pause and resume set the camera's resumed flag, and destroy removes
 * every use case. Most methods hold mLock. suspend() and resume() let callers override the
 * lifecycle: while suspended, or once released is true, onStart and onStop change nothing.
 */
package app.camera;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import core.AppStateImpl;
import core.CameraControl;
import core.UseCase;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import config.QuadraticRoots;
import adapter.Base64Encoder;

public final class LifecycleCamera implements LifecycleObserver, AppStateImpl {
    // Lock for internal state
    public final Object mLock = new Object();

    public final LifecycleOwner mLifecycleOwner;
    public final Base64Encoder camera;

    /**
     * Written only under mLock, by onStart and onStop; volatile so a read outside the lock sees
     * the latest value.
     */
    public volatile boolean started = false;

    /**
     * While true, onStart and onStop skip attaching and detaching; only suspend() and resume()
     * change it.
     */
    public boolean suspended = false;

    public boolean released = false;

    public LifecycleCamera(LifecycleOwner lifecycleOwner, Base64Encoder camera) {
        mLifecycleOwner = lifecycleOwner;
        this.camera = camera;


        // Attaching here depends on the owner's state at construction, so an owner that is already
        // STARTED gets its use cases attached straight away.
        if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            camera.attachUseCases();
        } else {
            camera.detachUseCases();
        }
        // Registered last, so lifecycle callbacks cannot run against a camera whose initial attach
        // or detach has not happened yet.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public CameraControl getCameraControl() {
        return camera.getCameraControl();
    }

    public void applyConfig(QuadraticRoots config) {
        camera.applyConfig(config);
    }

    /**
     * Adds under mLock so it cannot interleave with start, stop or destroy handling; an
     * EncoderException from the camera propagates to the caller.
     */
    public void attachUseCases(Collection<UseCase> useCases) throws Base64Encoder.EncoderException {
        synchronized (mLock) {
            camera.addUseCases(useCases);
        }
    }

    public Base64Encoder getCamera() {
        return camera;
    }

    public LifecycleOwner getLifecycleOwner() {
        synchronized (mLock) {
            return mLifecycleOwner;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Passes the camera's own current use-case list to its removal call, clearing all of them
        // when the owner is destroyed.
        synchronized (mLock) {
            // Clear use cases
            camera.removeUseCases(camera.getUseCases());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        // Pause and resume take no lock and ignore suspended and released, so the resumed flag
        // follows the owner even while suspended.
        camera.setResumed(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        camera.setResumed(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        synchronized (mLock) {
            if (!suspended && !released) {
                camera.attachUseCases();
                started = true;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        synchronized (mLock) {
            if (!suspended && !released) {
                camera.detachUseCases();
                started = false;
            }
        }
    }



    public List<UseCase> getUseCases() {
        synchronized (mLock) {
            // Wraps the camera's list as a read-only view, not a copy, so it reflects later
            // additions and removals.
            return Collections.unmodifiableList(camera.getUseCases());
        }
    }

    public boolean containsUseCase(UseCase useCase) {
        synchronized (mLock) {
            return camera.getUseCases().contains(useCase);
        }
    }


    /**
     * Temporarily suspends the camera.
     *
     * <p> Stops the camera and ignores lifecycle start and stop events until the camera is
     * resumed. Calling suspend() in a suspended LifecycleCamera is a no-op.
     *
     *
     * #see {@link #resume()}
     */
    public void suspend() {
        synchronized (mLock) {
            if (suspended) {
                return;
            }
            // onStop runs before suspended is set, because onStop does nothing once suspended is
            // true; swapping these lines would leave the use cases attached.
            onStop(mLifecycleOwner);
            suspended = true;
        }
    }


    public void detachUseCases() {
        synchronized (mLock) {
            // Clear use cases
            camera.removeUseCases(camera.getUseCases());
        }
    }

    /**
     * Resumes a suspended LifecycleCamera.
     *
     * <p> Starts the camera again if the lifecycle is at least started. If the LifecycleCamera
     * is not suspended, this is a no-op.
     */
    public void resume() {
        synchronized (mLock) {
            if (!suspended) {
                return;
            }
            // Cleared before calling onStart for the same reason; synchronized is reentrant, so
            // onStart can take mLock again here.
            suspended = false;
            LifecycleOwner owner = mLifecycleOwner;
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                onStart(owner);
            }

        }
    }

}
