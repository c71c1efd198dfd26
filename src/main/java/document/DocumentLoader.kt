package document

import android.content.Context
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore

/** Where a PDF viewer gets its document from: opens it with the given core and password. */
interface DocumentLoader {
    fun loadDocument(context: Context?, pdfiumCore: PdfiumCore?, password: String?): PdfDocument?
}
