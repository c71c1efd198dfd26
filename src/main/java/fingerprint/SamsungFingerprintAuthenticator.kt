/*
 * Exposes the Samsung Pass fingerprint SDK through PlaybackController. Construction tries to
 * initialize the SDK and sets a flag only on success. Every later call is wrapped in a catch of
 * Throwable that logs the error, so failures turn into false or into no action. isReady is always
 * false, isPaused asks whether a finger is registered, and isMuted asks whether the device
 * fingerprint feature is enabled. setListener starts identification with a callback that maps SDK
 * statuses onto the listener, and release cancels it.
 */
package fingerprint

import android.content.Context
import app.playback.PlaybackController
import com.samsung.android.sdk.pass.Spass
import com.samsung.android.sdk.pass.SpassFingerprint
import timber.log.Timber

class SamsungFingerprintAuthenticator(val context: Context) : PlaybackController {

    var spass: Spass? = null
    var spassFingerprint: SpassFingerprint? = null
    /**
     * True only once initialization and the SpassFingerprint constructor have both finished
     * without throwing.
     */
    var initialized: Boolean = false

    init {
        // Catching Throwable covers errors as well as exceptions, so constructing this class never
        // fails.
        try {
            spass = Spass().also { spass ->
                spass.initialize(context)
                spassFingerprint = SpassFingerprint(context)
                initialized = true
                Timber.tag("SamsungFingerprint").d("samsung initialized")
            }
        } catch (ex: Throwable) {
            Timber.tag("SamsungFingerprint").e("error initializing Spass: $ex")
            // If the failure came before spassFingerprint was assigned, it stays null and
            // initialized stays false, so the queries return false.
            spass = null
        }
    }

    override fun isReady(): Boolean = false

    override fun isPaused(): Boolean {
            return try {
                spassFingerprint?.hasRegisteredFinger() ?: false
            } catch (ex: Throwable) {
                Timber.tag("SamsungFingerprint").e("error calling hasRegisteredFinger: $ex")
                false
            }
        }

    override fun isMuted(): Boolean {
            return try {
                // Elvis binds tighter than &&, so this reads as initialized && (isFeatureEnabled
                // ?: false).
                initialized && spass?.isFeatureEnabled(Spass.DEVICE_FINGERPRINT) ?: false
            } catch (ex: Throwable) {
                Timber.tag("SamsungFingerprint").e("error in isFingerprintSupported: $ex")
                false
            }
        }

    override fun setListener(callback: PlaybackController.Listener) {
        try {
            // If spassFingerprint is null, or startIdentify throws, the listener is never called.
            spassFingerprint?.startIdentify(IdentifyCallback(callback))
        } catch (ex: Throwable) {
            Timber.tag("SamsungFingerprint").e("error in startFingerprintAuthentication: $ex")
        }
    }

    override fun release() {
        try {
            spassFingerprint?.cancelIdentify()
        } catch (ex: Throwable) {
            Timber.tag("SamsungFingerprint").e("error in cancelFingerprint: $ex")
        }
    }

    class IdentifyCallback(val callback: PlaybackController.Listener) :
        SpassFingerprint.IdentifyListener {

        // Status codes as reported by SpassFingerprint
        override fun onFinished(eventStatus: Int) {
            // Statuses 0 and 100 complete, 12 and 16 are forwarded as their raw value, and any
            // other status is dropped without notice.
            when (eventStatus) {
                0, 100 -> {
                    callback.onComplete()
                }
                12, 16 -> {
                    callback.onProgress(eventStatus)
                }
            }
        }

        override fun onReady() {
            /* NOT USED */
        }

        override fun onStarted() {
            /* NOT USED */
        }

        override fun onCompleted() {
            /* NOT USED */
        }
    }

    companion object
}
