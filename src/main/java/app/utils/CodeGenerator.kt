/*
 * Turns text into black-and-white barcode bitmaps with ZXing, as QR codes or PDF417. Each function
 * encodes the text into a BitMatrix and copies every module into an int pixel array, row by row.
 * It then wraps that array in an RGB_565 bitmap. A WriterException yields null, while other
 * exceptions are not caught.
 */
package app.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.HashMap

fun createQrCodeBitmap(content: String, width: Int, height: Int) =
    try {
        val qrcode = QRCodeWriter()
        // Sets error correction M, a two-module quiet zone and UTF-8, so text outside ASCII is
        // encoded as UTF-8 bytes.
        val hmap = HashMap<EncodeHintType, Any?>(3)
            .apply {
                put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M)
                put(EncodeHintType.MARGIN, 2)
                put(EncodeHintType.CHARACTER_SET, "UTF-8")
            }

        val bitMatrix: BitMatrix = qrcode.encode(content, BarcodeFormat.QR_CODE, width, height, hmap)
        val pixels = IntArray(width * height)
        // One BitArray is reused for every row, because getRow fills it in place.
        val rowBits = BitArray(width)
        for (row in 0 until height) {
            bitMatrix.getRow(row, rowBits)
            // Each row starts at row times width, so row 2 of a 3-wide image fills pixels 6 to 8.
            var offset = row * width
            for (column in 0 until width) {
                pixels[offset + column] = if (rowBits[column]) Color.BLACK else Color.WHITE
            }
        }
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565)
    } catch (e: WriterException) {
        null
    }

fun createPdf417Bitmap(content: String, width: Int, height: Int) =
    try {
        // The pixel array follows the matrix's own width and height, so this bitmap can differ
        // from the requested size.
        val matrix = MultiFormatWriter().encode(content, BarcodeFormat.PDF_417, width, height)
        val matrixWidth = matrix.width
        val matrixHeight = matrix.height
        val pixels = IntArray(matrixWidth * matrixHeight)
        for (y in 0 until matrixHeight) {
            val offset = y * matrixWidth
            for (x in 0 until matrixWidth) {
                val isBlack = matrix.get(x, y)
                pixels[offset + x] = if (isBlack) Color.BLACK else Color.WHITE
            }
        }
        Bitmap.createBitmap(pixels, matrixWidth, matrixHeight, Bitmap.Config.RGB_565)
    } catch (e: WriterException) {
        null
    }
