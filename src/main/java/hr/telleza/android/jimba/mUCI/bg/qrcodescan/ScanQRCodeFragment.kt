/*
 * Shows a QR scanner that reads a code either live from the camera through an HMS Scan Kit
 * RemoteView or from an image picked from the gallery. Both paths add the decoded text as a "code"
 * pair to the screen's postScanAction pairs and hand that action to the host activity. Camera
 * scanning starts only when a back stack change leaves this fragment on top and the camera
 * permission is held. Otherwise the permission is requested, and the scanner starts from the
 * permission result. The RemoteView is rebuilt on every start, and the fragment's lifecycle
 * callbacks are forwarded to it.
 */
package hr.telleza.android.jimba.mUCI.bg.qrcodescan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.ui.setStyledText
import androidx.lifecycle.LifecycleOwner

import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase

import app.extensions.findTopFragment

import app.ui.binding2.ToolbarBinding

import app.payment.LifecycleListener
import app.payment.ScanCodeScreen

import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenScanCode

import java.io.IOException

import app.analytics.AlertDialogHelper

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ScanQRCodeFragment : AEScreenBaseFragment<AEScreenScanCode, ScanCodeScreen>(), LifecycleOwner, LifecycleListener {

    lateinit var binding: ToolbarBinding

    private var remoteView: RemoteView? = null

    /**
     * Local torch state, mirrored on the toolbar title's selected state.
     */
    private var torchOn = false

    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        startScanIfVisible()
    }

    /**
     * Holds the pairs list as it was on first access, so each result is added to the original
     * pairs and not to the previous result. For example, with pairs [a], a first scan gives [a,
     * code1] and a second gives [a, code2]; with null pairs, each scan gives just [code].
     */
    private val scanResults by lazy {
        screen.postScanAction.pairs
    }

    override val viewModel: ScanCodeScreen by viewModel { parametersOf(screen) }

    /**
     * Flips the torch flag, marks the toolbar title to match, and toggles the RemoteView light
     * when a scanner exists.
     */
    override fun onOpen() {
        torchOn = !torchOn
        binding.toolbarTitle.isSelected = torchOn
        remoteView?.switchLight()
    }

    /**
     * Opens the gallery picker; the chosen image is decoded in onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    override fun onClose() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, PICK_IMAGE_REQUEST)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan_qr_code, container, false)
        binding.setViewModel(this)
        // The scanner is started once this fragment is the top one of the back stack
        activity?.supportFragmentManager?.addOnBackStackChangedListener(backStackListener)
        return binding.root
    }

    override fun onDestroyView() {
        // Undoes the registration from createView, so back stack changes after the view is gone no
        // longer try to start the scanner.
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(backStackListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Colours the status bar to match the scan screen background.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorScanQRBackground)
        binding.toolbar.apply {
            actionHandler = this@ScanQRCodeFragment
            setToolbarData(screen.toolbar)
        }
        // The screen's prompt goes under the scan box.
        binding.footerText.setStyledText(screen.prompt)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun startScanIfVisible() {
        // Acts only when this fragment is the top fragment; in any other case nothing happens.
        activity?.supportFragmentManager?.findTopFragment()
            ?.takeIf { it == this }
            ?.apply {
                if (hasCameraPermission()) {
                    // Posting queues startScanner on the container's message queue instead of
                    // running it during the back stack callback.
                    binding.fragmentContainer.post {
                        startScanner()
                    }
                } else {
                    // Request code 10 is the one onRequestPermissionsResult checks for.
                    requestPermissions(PERMISSIONS, 10)
                }
            }
    }

    private fun hasCameraPermission(): Boolean =
        PERMISSIONS.all { ContextCompat.checkSelfPermission(requireActivity().baseContext, it) == 0 }

    private fun startScanner() {
        // Stops, destroys and detaches any earlier scanner, so the container holds a single
        // RemoteView.
        remoteView?.let {
            it.onStop()
            it.onDestroy()
            binding.fragmentContainer.removeView(it)
        }
        // Restricts the scanner to QR codes.
        remoteView = RemoteView.Builder().setContext(requireActivity()).setFormat(HmsScanBase.QRCODE_SCAN_TYPE).build()
        remoteView?.setOnResultCallback(::handleScanResults)
        // Passes an empty Bundle, so the scanner starts with no saved state.
        remoteView?.onCreate(Bundle())
        binding.fragmentContainer.addView(
            remoteView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        remoteView?.onStart()
    }

    private fun handleScanResults(scans: Array<out HmsScan?>?) {
        // Only the first result is used, and a missing or empty value is ignored.
        val scan = scans?.firstOrNull()
        if (scan != null && !TextUtils.isEmpty(scan.originalValue)) {
            // Pauses continuous scanning so the same code does not trigger the action again.
            remoteView?.pauseContinuouslyScan()
            val list = scanResults?.toMutableList() ?: ArrayList(1)
            list.add(KeyValuePair().apply { this.setKey("code"); this.value = scan.originalValue })
            screen.postScanAction.pairs = list
            (activity as? BulbankAEScreenManagerActivity)?.handleAction(screen.postScanAction)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Rechecks the permissions directly instead of reading grantResults.
        if (requestCode == 10 && hasCameraPermission()) {
            binding.fragmentContainer.post {
                startScanner()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE_REQUEST) {
            (activity as? BulbankAEScreenManagerActivity)?.apply {
                try {
                    // Loads the picked image as a bitmap; a read failure lands in the IOException
                    // branch below.
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data!!.data)
                    // Photo mode sets the analyzer up to decode a still image rather than camera
                    // frames.
                    val result = ScanUtil.decodeWithBitmap(
                        this, bitmap,
                        HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()
                    )
                    // Applies the same acceptance rule as the camera path: the first result must
                    // exist and have a non-empty value.
                    if (result != null && !result.isNullOrEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].originalValue)) {
                        val list = scanResults?.toMutableList() ?: ArrayList(1)
                        list.add(KeyValuePair().apply { this.setKey("code"); this.value = result[0].originalValue })
                        screen.postScanAction.pairs = list
                        handleAction(screen.postScanAction)
                    } else {
                        // Shows the reading error when the image holds no readable code.
                        AlertDialogHelper.showMessage(
                            this,
                            getString(R.string.scan_and_pay_screen_reading_error)
                        )
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    AlertDialogHelper.showMessage(
                        this,
                        getString(R.string.scan_and_pay_screen_reading_error)
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each lifecycle forward below runs only when a scanner has been built.
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    companion object Factory {
        private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        private const val PICK_IMAGE_REQUEST = 123

        /**
         * Sets screen and screenData before the fragment is used; the view model and scanResults
         * both read screen.
         */
        fun newInstance(screen: AEScreenScanCode, screenData: AEScreenData): ScanQRCodeFragment {
            val fragment = ScanQRCodeFragment()
            fragment.screen = screen
            fragment.screenData = screenData
            return fragment
        }
    }

}
