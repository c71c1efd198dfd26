/*
 * Chooses one implementation when constructed and forwards every PlaybackController call to it
 * unchanged. Samsung Pass is chosen only when it reports support and the platform is Android 8.1
 * or older; in every other case the platform fingerprint service is used.
 */
package fingerprint

import android.content.Context
import android.os.Build
import app.playback.PlaybackController

class FingerprintAuthenticator(context: Context) : PlaybackController {

    val delegate: PlaybackController

    init {
        // Built in every case to probe support, so its SDK initialization runs even when it is
        // then discarded.
        val samsung = SamsungFingerprintAuthenticator(context)
        // Samsung Pass is used only where it is supported and the platform is not newer than Android 8.1
        delegate = if (!samsung.isMuted() || Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            AndroidFingerprintAuthenticator(context)
        } else {
            samsung
        }
    }

    override fun isReady(): Boolean = delegate.isReady

    override fun isPaused(): Boolean = delegate.isPaused
    override fun isMuted(): Boolean = delegate.isMuted

    override fun setListener(callback: PlaybackController.Listener) {
        delegate.setListener(callback)
    }

    override fun release() {
        delegate.release()
    }
}
