/*
 * A camera-scanning layout that inflates a data-bound view holding a recognizer view and an
 * overlay, and sets up text recognition for one scan step described by an ActionSegmentedScan.
 * setSegmentedData copies the step's subtitle and button label into the binding and chooses a
 * parser group processor by the scan data's type. It then starts the recognizer, reconfigures it
 * with a BlinkInputRecognizer wrapping that processor, and resumes scanning. It also registers a
 * one-shot layout listener that turns the overlay's laid-out bounds into a scanning region given
 * as fractions of the recognizer view.
 */
package hr.telleza.android.jimba.mUCI.bg.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import app.ui.binding2.ScanBindingBase

import com.microblink.entities.parsers.Parser
import com.microblink.entities.parsers.email.EMailParser
import com.microblink.entities.parsers.iban.IbanParser
import com.microblink.entities.parsers.regex.RegexParser
import com.microblink.entities.processors.parserGroup.ParserGroupProcessor
import com.microblink.entities.recognizers.RecognizerBundle
import com.microblink.entities.recognizers.blinkinput.BlinkInputRecognizer
import com.microblink.geometry.Rectangle
import com.microblink.recognition.RecognitionSuccessType
import com.microblink.view.CameraEventsListener
import com.microblink.view.recognition.RecognizerRunnerView
import com.microblink.view.recognition.ScanResultListener

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionSegmentedScan
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanDataAccountNumber
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanDataAmount
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanDataEmail
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanDataIBAN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanDataReference
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ScanDataRegex

import timber.log.Timber

class SegmentedScanView : ConstraintLayout, CameraEventsListener, ScanResultListener {
    /**
     * Written by each setSegmentedData call, so it holds the processor of the latest scan step;
     * onScanningDone reads its parsers.
     */
    private var parserGroupProcessor: ParserGroupProcessor? = null
    /**
     * Key of the current scan step; null until setSegmentedData runs.
     */
    private var currentScanKey: String? = null
    /**
     * Inflated during property initialization, before the constructor body runs, so the binding
     * exists when setScanView is called; attached to this layout as its child.
     */
    private val binding: ScanBindingBase = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_segmented_scan, this, true)
    private val recognizerView = binding.recognizerView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Hands this view to the layout's bindings.
        binding.setScanView(this)
    }

    fun pauseRecognition(key: String?) {
        recognizerView.pauseScanning()
    }

    fun startRecognizer() {
        // Any IllegalStateException from these calls is logged under the class tag and swallowed,
        // so the method returns normally either way.
        try {
            binding.recognizerView.isScanningPaused()
            binding.recognizerView.start()
        } catch (e: IllegalStateException) {
            Timber.tag("SegmentedScanView").e("Recognizer already started: $e")
        }
    }

    fun hideScanner() {
        // Scanning is paused first, then the view is removed from layout with GONE rather than
        // only made invisible.
        recognizerView.pauseScanning()
        visibility = View.GONE
    }

    /**
     * Acts only when the processor exists and has exactly one parser whose result state is Valid;
     * zero or several parsers, or a null processor, leave this a no-op.
     */
    override fun onScanningDone(recognitionSuccessType: RecognitionSuccessType) {
        val data = parserGroupProcessor?.parsers
        if (data != null && data.size == 1) {
            val parser = data[0]
            if (parser.result.resultState == Parser.Result.State.Valid) {
                val result = parser.result
            }
        }
    }

    fun setSegmentedData(action: ActionSegmentedScan) {
        // Each call adds a new listener; each one removes itself after its first layout pass.
        binding.overlayView.viewTreeObserver.addOnGlobalLayoutListener(ScanRegionLayoutListener(binding.overlayView, this))

        val scanData = action.scanData
        currentScanKey = scanData.key
        binding.inputText = scanData.subtitle
        binding.scanButton.text = scanData.nextLabel
        // Account number, reference and amount steps share the application's configured parser
        // group, while email, IBAN and regex steps each build a new processor holding a single
        // parser.
        val application = BulBankApplication.fromContext(context)
        // Stays null when the regex pattern is rejected or the scan type is not one listed here.
        // The recognizer is then not started or reconfigured.
        parserGroupProcessor = when (scanData) {
            is ScanDataAccountNumber -> {
                application.scanConfiguration.parserGroup
            }
            is ScanDataReference -> {
                application.scanConfiguration.parserGroup
            }
            is ScanDataEmail -> {
                val parser = EMailParser()
                ParserGroupProcessor(parser)
            }
            is ScanDataIBAN -> {
                val iBanParser = IbanParser()
                ParserGroupProcessor(iBanParser)
            }
            is ScanDataAmount -> {
                application.scanConfiguration.parserGroup
            }
            is ScanDataRegex -> {
                try {
                    // An IllegalArgumentException while building the parser from scanData.pattern
                    // yields null, so the step stops at the early return below.
                    val regexParser = RegexParser(scanData.pattern)
                    ParserGroupProcessor(regexParser)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            else -> {
                null
            }
        }

        // The subtitle, button label and layout listener set above stay applied even when this
        // returns.
        val processor = parserGroupProcessor ?: return
        // The recognizer is started before being reconfigured; scanning resumes only after the new
        // recognizer bundle is in place.
        startRecognizer()

        binding.recognizerView.reconfigureRecognizers(RecognizerBundle(
                BlinkInputRecognizer(processor)
        ))
        recognizerView.resumeScanning(true)
    }

    override fun onError(ex: Throwable) {}

    fun setSegmentedTitle(text: String?) {
        binding.hintText.text = text
    }

    override fun onCameraPreviewStarted() {}

    override fun onCameraPreviewStopped() {}

    override fun onAutofocusFailed() {}

    override fun onAutofocusStarted(areas: Array<Rect>?) {}

    override fun onAutofocusStopped(areas: Array<Rect>?) {}

    override fun onCameraPermissionDenied() {}

    interface SegmentedScanListener

    fun getRecognizerView() = recognizerView

    fun getSegmentedScanListener(): SegmentedScanListener? = null
    fun setSegmentedScanListener(segmentedScanView: SegmentedScanListener?) {}

    /**
     * Converts the overlay's pixel bounds into a scanning region relative to the recognizer view,
     * inset by the large margin.
     */
    class ScanRegionLayoutListener(
            private val view: View,
            private val segmentedScanView: SegmentedScanView
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed at once, so the region is computed a single time per registration; later
            // layout changes do not update it.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Each edge is divided by the recognizer view's size, e.g. overlay top 200 in a 1000
            // px tall recognizer gives 0.2.
            val top: Float = view.top / segmentedScanView.getRecognizerView().height.toFloat()
            val left: Float = view.left / segmentedScanView.getRecognizerView().width.toFloat()
            val bottom: Float = view.bottom / segmentedScanView.getRecognizerView().height.toFloat()
            val right: Float = view.right / segmentedScanView.getRecognizerView().width.toFloat()

            // margins expressed as fractions of the recognizer view size
            val leftOffset: Float = view.context.resources.getDimensionPixelSize(R.dimen.marginLarge) / segmentedScanView.getRecognizerView().width.toFloat()
            val topOffset: Float = view.context.resources.getDimensionPixelSize(R.dimen.marginLarge) / segmentedScanView.getRecognizerView().height.toFloat()

            // Rectangle takes x, y, width, height: x and y shift inward by one margin; width loses
            // one margin and height two. With top 0.2, bottom 0.6 and topOffset 0.02, y is 0.22
            // and height 0.36.
            segmentedScanView.getRecognizerView()
                    .setScanningRegion(
                            Rectangle(
                                    left + leftOffset,
                                    top + topOffset,
                                    right - left - leftOffset,
                                    bottom - top - 2 * topOffset
                            ),
                            true
                    )
        }
    }
}
