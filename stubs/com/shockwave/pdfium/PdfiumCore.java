// Stand-in for com.shockwave.pdfium.PdfiumCore of pdfium-android (its native core runs on ARM devices
// only and it needs the old support library): opens, measures and draws PDF documents with Apache
// PDFBox (pure Java). Drawing uses PDFBox's renderer, which needs java.awt: on a JVM it works, where
// java.awt is missing it throws.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    /** Opens a document; bytes that are not a PDF throw an IOException. */
    public PdfDocument newDocument(byte[] data) throws IOException {
        return new PdfDocument(Loader.loadPDF(data));
    }

    public int getPageCount(PdfDocument document) {
        return document.document.getNumberOfPages();
    }

    public int getPageWidthPoint(PdfDocument document, int index) {
        return Math.round(box(document, index).getWidth());
    }

    public int getPageHeightPoint(PdfDocument document, int index) {
        return Math.round(box(document, index).getHeight());
    }

    /** Draws the page scaled to drawSizeX x drawSizeY at (startX, startY) of the bitmap. */
    public void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) throws IOException {
        PDRectangle box = box(document, pageIndex);
        BufferedImage image = new PDFRenderer(document.document).renderImage(pageIndex, drawSizeX / box.getWidth());
        int width = Math.min(drawSizeX, image.getWidth()), height = Math.min(drawSizeY, image.getHeight());
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, startX, startY, width, height);
    }

    public void closeDocument(PdfDocument document) {
        try {
            document.document.close();
        } catch (IOException ignored) {
            // nothing left to release
        }
    }

    private static PDRectangle box(PdfDocument document, int index) {
        return document.document.getPage(index).getCropBox();
    }
}
