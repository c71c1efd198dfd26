/*
 * Exposes the platform fingerprint service through the PlaybackController interface: isReady is
 * always true, isPaused reports whether any fingerprint is enrolled, and isMuted reports whether
 * the fingerprint hardware is detected. setListener starts an authentication tied to a
 * CancellationSignal stored in a field. The nested callback forwards the first outcome to the
 * listener and then cancels that signal. release cancels and clears it, so the next setListener
 * starts over with a new signal.
 */
package fingerprint

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import app.playback.PlaybackController

class AndroidFingerprintAuthenticator(context: Context) : PlaybackController {

    /**
     * The service can be null, so every method reaches it only through a safe call and does
     * nothing or returns false without it.
     */
    val fingerprintManager: FingerprintManager? = context.getSystemService(FingerprintManager::class.java)

    override fun isReady(): Boolean = true

    override fun isPaused(): Boolean = fingerprintManager?.hasEnrolledFingerprints() ?: false

    override fun isMuted(): Boolean = fingerprintManager?.isHardwareDetected ?: false

    /**
     * Null before the first setListener and after release; otherwise the signal of the latest
     * authentication.
     */
    var cancellationSignal: CancellationSignal? = null

    override fun setListener(callback: PlaybackController.Listener) {
        fingerprintManager?.let {
            // A live signal is reused; a null or cancelled one is replaced, and the callback
            // cancels its signal after every outcome, so a later call usually needs a new one.
            val signal = cancellationSignal.let {
                if (it == null || it.isCanceled) {
                    CancellationSignal().also { signal ->
                        cancellationSignal = signal
                    }
                } else {
                    it
                }
            }
            // No crypto object, flags 0 and a null handler, so the platform delivers callbacks on
            // the main looper.
            it.authenticate(
                null,
                signal,
                0,
                AuthenticationCallback(callback, signal),
                null
            )
        }
    }

    override fun release() {
        cancellationSignal?.let {
            it.cancel()
            cancellationSignal = null
        }
    }

    class AuthenticationCallback(
        val callback: PlaybackController.Listener,
        val cancellationSignal: CancellationSignal
    ) : FingerprintManager.AuthenticationCallback() {

        override
        fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
            super.onAuthenticationError(errorCode, errString)
            // Cancellation errors, including those caused by release or by this callback's own
            // cancel, are not reported; any other code reaches onProgress unchanged.
            if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                callback.onProgress(errorCode)
            }
            cancellationSignal.cancel()
        }

        override
        fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            // 1999 reports a rejected fingerprint
            callback.onProgress(1999)
            // The platform keeps listening after a rejected finger; cancelling here ends the
            // attempt after one rejection.
            cancellationSignal.cancel()
        }

        override
        fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
            super.onAuthenticationSucceeded(result)
            callback.onComplete()
            cancellationSignal.cancel()
        }
    }
}
