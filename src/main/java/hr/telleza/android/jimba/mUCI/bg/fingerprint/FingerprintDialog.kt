/*
 * Shows a dialog that listens on a PlaybackController taken from the application's paymentService
 * and reports through resultCallback: 1 from onComplete, 2 from every failure path, each followed
 * by dismiss. initDialog has to run before onResume because it assigns the lateinit controller.
 * Each resume either asks for USE_FINGERPRINT or starts listening, and each pause releases the
 * controller. onProgress events restart listening at most twice before the dialog gives up.
 */
package hr.telleza.android.jimba.mUCI.bg.fingerprint

import app.analytics.paymentService
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import app.analytics.DownloadUtils
import app.playback.PlaybackController
import app.ui.binding2.FingerprintDialogBinding
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseDialog

class FingerprintDialog :
        BaseDialog<FingerprintDialogBinding>(),
        PlaybackController.Listener {

    /**
     * Retries are posted on this Handler, which is bound to the looper of the thread that built
     * the dialog.
     */
    private val handler = Handler()

    public var resultCallback: ((Int) -> Unit)? = null

    var description: String? = null

    /**
     * Never reset, so the limit of two restarts covers the whole life of this dialog instance,
     * across pauses too.
     */
    private var attemptCount = 0

    private lateinit var fingerprintModule: PlaybackController

    companion object {}

    override fun getLayoutResId() = R.layout.dialog_fingerprint

    override fun initDialog(savedInstanceState: Bundle?) {
        fingerprintModule =
                BulBankApplication.fromContext(requireContext()).paymentService
        (layoutBinding as FingerprintDialogBinding).setDialog(this)
    }

    override fun configureDialog(builder: AlertDialog.Builder) {
        // The cancel button reports the same code 2 as any other failure.
        builder.setNegativeButton(resources.getString(R.string.login__fingerprint_failed_cancel)) { dialog, which ->
            onFailed()
        }
    }

    override fun onComplete() {
        resultCallback?.invoke(1)
        dismiss()
    }

    fun onFailed() {
        resultCallback?.invoke(2)
        dismiss()
    }

    /**
     * Events are ignored unless the dialog is resumed, so late ones after onPause neither restart
     * nor fail it. Example: two calls with pct 5 raise attemptCount to 1 and then 2, each
     * restarting after 200 ms; a third call with 5, or any call with pct 10, reports failure at
     * once.
     */
    override fun onProgress(pct: Int) {
        if (!isResumed) {
            return
        }

        if (attemptCount < 2 && pct != 10) {
            attemptCount++

            // Tiny delay before re-start.
            handler.postDelayed({
                startListening()
            }, 200)
        } else {
            onFailed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The permission is requested only when the controller is ready and USE_FINGERPRINT is
        // missing; a controller that is not ready goes straight to startFingerprintListening.
        if (fingerprintModule.isReady && !DownloadUtils.hasPermissions(
                requireContext(), android.Manifest.permission.USE_FINGERPRINT
            )
        ) {
            requestPermissions(
                    arrayOf(android.Manifest.permission.USE_FINGERPRINT),
                    1
            )
        } else {
            startFingerprintListening()
        }
    }

    override fun onPause() {
        super.onPause()
        // Released on every pause, so the next onResume must register the listener again.
        fingerprintModule.release()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array counts as a denial and reports code 2.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startFingerprintListening()
        } else {
            onFailed()
        }
    }

    /**
     * Registering this dialog as listener is all a restart does; onComplete and onProgress arrive
     * through it.
     */
    private fun startListening() {
        fingerprintModule.setListener(this)
    }

    private fun startFingerprintListening() {
        // Listening starts only while isPaused is true; otherwise the dialog fails with code 2
        // straight away.
        if (fingerprintModule.isPaused) {
            startListening()
        } else {
            onFailed()
        }
    }
}
