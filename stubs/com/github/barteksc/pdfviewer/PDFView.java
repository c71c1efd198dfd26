// Stand-in for the PDF view of the android-pdf-viewer library (com.github.barteksc, not served): its
// configurator opens the document through the screen's document source with PdfiumCore (here the
// stand-in over Apache PDFBox) off the main thread, draws each page at the view's width into a
// scrolling column, and reports to the screen's listeners: the page count (load complete, initially
// rendered), the error (a file that is not a PDF) and, while the user scrolls, the current page with
// the document's scroll offset (0 at the top, 1 at the end). Where pages cannot be drawn (no
// java.awt) only the page count and the callbacks come.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.ArrayList;
import java.util.List;

import document.DocumentLoader;

public class PDFView extends RelativeLayout {

    private int pageCount;
    private final ScrollView scroller;
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(pages, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Pages of the loaded document (0 before it is loaded). */
    public int getPageCount() {
        return pageCount;
    }

    /** The page at the middle of the view (the last one once scrolled to the end). */
    public int getCurrentPage() {
        int middle = scroller.getScrollY() + scroller.getHeight() / 2;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getBottom() > middle) return i;
        }
        return Math.max(0, pageCount - 1);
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
            final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            new Thread(() -> {
                try {
                    PdfiumCore core = new PdfiumCore(context);
                    PdfDocument document = source.loadDocument(context, core, null);
                    if (document == null) throw new IllegalStateException("The document could not be opened");
                    final int count = core.getPageCount(document);
                    final List<Bitmap> drawn = new ArrayList<>();
                    try {
                        for (int i = 0; i < count; i++) {
                            int height = Math.round(width * (float) core.getPageHeightPoint(document, i) / core.getPageWidthPoint(document, i));
                            Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            core.renderPageBitmap(document, page, i, 0, 0, width, height);
                            drawn.add(page);
                        }
                    } catch (Throwable noDrawing) {
                        drawn.clear();
                    }
                    core.closeDocument(document);
                    main.post(() -> show(count, drawn));
                } catch (Throwable t) {
                    main.post(() -> {
                        if (onError != null) onError.onError(t);
                    });
                }
            }, "pdf-load").start();
        }

        private void show(int count, List<Bitmap> drawn) {
            pageCount = count;
            pages.removeAllViews();
            for (Bitmap page : drawn) {
                ImageView view = new ImageView(getContext());
                view.setAdjustViewBounds(true);
                view.setImageBitmap(page);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.bottomMargin = Math.round(8 * getResources().getDisplayMetrics().density);
                pages.addView(view, params);
            }
            scroller.setOnTouchListener((v, event) -> !swipeEnabled);
            scroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                int range = pages.getHeight() - scroller.getHeight();
                float offset = range > 0 ? Math.min(1f, (float) y / range) : 1f;
                if (onPageScroll != null) onPageScroll.onPageScrolled(offset >= 1f ? count - 1 : getCurrentPage(), offset);
            });
            if (defaultPage > 0 && defaultPage < pages.getChildCount()) {
                scroller.post(() -> scroller.scrollTo(0, pages.getChildAt(defaultPage).getTop()));
            }
            if (onLoad != null) onLoad.loadComplete(count);
            if (onRender != null) onRender.onInitiallyRendered(count);
        }
    }
}
