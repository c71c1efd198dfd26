// Stand-in for com.shockwave.pdfium.PdfDocument of pdfium-android (its native core runs on ARM devices
// only and it needs the old support library): an open document of PdfiumCore, read by Apache PDFBox.
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }
}
