// Stand-in for a listener of the android-pdf-viewer library (not served), see PDFView.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
