/*
 * Renders a barcode element: bind asks getBarcodeValue for the text and draws it as a QR code or
 * PDF417 image into iconImage. It can also show the raw text. Subclasses override getBarcodeValue
 * to supply a derived value. shareBarcode snapshots the rendered barcode area into a PNG and hands
 * it to a share chooser.
 */
package ae.tormerix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.core.app.ShareCompat
import app.model.BaseElementView
import app.ui.binding.ItemBaseBinding
import app.ui.dpToPxInt
import app.utils.createQrCodeBitmap
import app.utils.createPdf417Bitmap
import app.utils.ImageCache
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.R
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEBarcode
import app.utils.startActivitySafely
import res.LayoutIds

internal open class BarcodeItem(
    screen: ScreenView,
    override val model: AEBarcode,
    parent: ViewGroup
) : BaseElementView(screen, model, parent) {

    override val binding: ItemBaseBinding = DataBindingUtil.inflate<ItemBaseBinding>(
        LayoutInflater.from(screen.context),
        LayoutIds.element_ae_barcode,
        parent,
        false
    ) as ItemBaseBinding
    val elementBinding: ItemBaseBinding
        get() = binding

    /**
     * The plain element carries its barcode text directly in the model. A null value makes bind
     * skip drawing and the value text entirely.
     */
    open fun getBarcodeValue(): String? = model.data

    fun shareBarcode() {
        val activity = screen.activity ?: return

        val intentBuilder: ShareCompat.IntentBuilder =
            ShareCompat.IntentBuilder(activity)
        // The snapshot uses rightLayout's current size, so it only works once the view is laid
        // out. A zero width or height makes Bitmap.createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            elementBinding.rightLayout.width,
            elementBinding.rightLayout.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        elementBinding.rightLayout.draw(canvas)

        // The PNG is written through JobExecutor, and the second block receives the saved file's
        // Uri as it, then opens the chooser with that stream.
        JobExecutor.create<Uri>({
            ImageCache.saveBitmapAsync(activity, bitmap, "mcashQR.png")
        }, {
            intentBuilder.setType("image/png")
            intentBuilder.addStream(it)
            startActivitySafely(activity, intentBuilder.createChooserIntent())
        }).show(activity.supportFragmentManager)
    }

    override fun bind() {
        super.bind()

        getBarcodeValue()?.let { content ->
            when (model.format) {
                BARCODE_FORMAT_QR -> {
                    // QR codes are square, 160 dp on each side, converted to pixels for the
                    // current display density.
                    val qrCodeSize = dpToPxInt(160, screen.requireContext())
                    val qrBitmap = createQrCodeBitmap(content, qrCodeSize, qrCodeSize)
                    // A null bitmap from the generator leaves the previous image in place.
                    if (qrBitmap != null) {
                        elementBinding.iconImage.setImageBitmap(qrBitmap)
                    }
                }

                BARCODE_FORMAT_PDF417 -> {
                    val view = elementBinding.leftLayout
                    // the barcode width depends on the laid-out container width
                    view.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removing the listener first makes the drawing run once, on the first
                            // layout pass, not on every later layout.
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            // The barcode takes 70% of the measured container width, so a 400 px
                            // wide leftLayout yields a 280 px wide image, 130 dp tall.
                            val width = (view.width * 0.7).toInt()
                            val height =
                                dpToPxInt(130, screen.requireContext())
                            val pdfBitmap =
                                createPdf417Bitmap(content, width, height)
                            if (pdfBitmap != null) {
                                elementBinding.iconImage.setImageBitmap(pdfBitmap)
                            }
                        }
                    })
                }

                else -> {}
            }

            // Formats other than the two constants draw no image, yet the text itself still
            // appears here when the model is enabled.
            if (model.enabled) {
                elementBinding.valueText.visibility = View.VISIBLE
                elementBinding.valueText.text = content
            }
        }
    }

    companion object {
        private const val BARCODE_FORMAT_QR = "barcode/qr"
        private const val BARCODE_FORMAT_PDF417 = "barcode/pdf417"
    }
}
