// Stand-in for the PDF view of the android-pdf-viewer library (com.github.barteksc, not served): a
// plain layout that the viewer screens' bindings hold. Its configurator opens the document through
// the screen's document source with Pdfium (served) off the main thread and reports the page count
// or the error to the screen's listeners; it draws no pages, so no page is ever scrolled.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import document.DocumentLoader;

public class PDFView extends RelativeLayout {

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pages of the loaded document (0 before it is loaded). */
    public int getPageCount() {
        return pageCount;
    }

    public Configurator fromSource(DocumentLoader source) {
        return new Configurator(source);
    }

    /** The settings of one document load; load() starts it. */
    public class Configurator {
        private final DocumentLoader source;
        private boolean swipeEnabled = true;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnRenderListener onRender;
        private OnPageScrollListener onPageScroll;

        Configurator(DocumentLoader source) {
            this.source = source;
        }

        public Configurator enableSwipe(boolean enabled) {
            swipeEnabled = enabled;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            onRender = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScroll = listener;
            return this;
        }

        public void load() {
            final Handler main = new Handler(Looper.getMainLooper());
            final Context context = getContext();
            new Thread(() -> {
                try {
                    PdfiumCore core = new PdfiumCore(context);
                    PdfDocument document = source.loadDocument(context, core, null);
                    if (document == null) throw new IllegalStateException("The document could not be opened");
                    final int pages = core.getPageCount(document);
                    core.closeDocument(document);
                    main.post(() -> {
                        pageCount = pages;
                        if (onLoad != null) onLoad.loadComplete(pages);
                        if (onRender != null) onRender.onInitiallyRendered(pages);
                    });
                } catch (Throwable t) {
                    main.post(() -> {
                        if (onError != null) onError.onError(t);
                    });
                }
            }, "pdf-load").start();
        }
    }
}
