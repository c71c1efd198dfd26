/*
 * Abstract binding that exposes the views of a PDF screen with a toolbar: a DelayButton, a
 * FrameLayout, a PDFView, a progress bar, a title and the Toolbar. It declares no variables, its
 * constructor only stores each view, and every view is @NonNull.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

import hr.telleza.android.muci.ui.widget.DelayButton;

public abstract class PdfToolbarBinding extends ViewDataBinding {

    @NonNull
    public final DelayButton delayButton;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final PDFView pdfView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The parameter order decides which view lands in which field, so subclasses must pass the
     * views in this order.
     */
    public PdfToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DelayButton delayButton2
        , FrameLayout frameLayout2
        , PDFView pdfView3
        , ProgressBar progressBar4
        , AppCompatTextView titleText5
        , Toolbar toolbar6
        ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.delayButton = delayButton2;
        this.frameLayout = frameLayout2;
        this.pdfView = pdfView3;
        this.progressBar = progressBar4;
        this.titleText = titleText5;
        this.toolbar = toolbar6;

    }
}
