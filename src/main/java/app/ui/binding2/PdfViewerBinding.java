/*
 * Holds typed references to a document-viewer screen: a toolbar with a title, a PDF view, a
 * progress bar and a DelayButton for confirming. It declares no view model, so subclasses only map
 * views.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

import hr.telleza.android.muci.ui.widget.DelayButton;

public abstract class PdfViewerBinding extends ViewDataBinding {
    public final DelayButton confirmButton;
    public final ConstraintLayout rootLayout;
    public final PDFView pdfView;
    public final ProgressBar progressBar;
    public final AppCompatTextView titleText;
    public final Toolbar toolbar;

    /**
     * The parameter order is button, root, PDF view, progress bar, title and toolbar;
     * PdfViewerBindingImpl passes slots 4, 0, 3, 5, 2 and 1 in that order.
     */
    public PdfViewerBinding(Object bindingComponent, View view, int localFieldCount, DelayButton confirmButton, ConstraintLayout rootLayout, PDFView pdfView, ProgressBar progressBar, AppCompatTextView titleText, Toolbar toolbar) {
        super(bindingComponent, view, localFieldCount);
        this.confirmButton = confirmButton;
        this.rootLayout = rootLayout;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
