/*
 * Binds a layout with a toolbar, title, content frame, PDF view, delay button and progress bar,
 * none of which has a binding expression. All six views are found by id and passed to the
 * superclass, while the tagged root LinearLayout in slot 0 is kept here. The dirty-flag methods
 * track only the first pass, which executeBindings clears without writing any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import app.flags.ViewIds2;

import com.github.barteksc.pdfviewer.PDFView;

import hr.telleza.android.muci.ui.widget.DelayButton;

public class PdfToolbarBinding2 extends PdfToolbarBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The ids map to slots 1 to 6; slot 0 is the tagged root, so the count is 7.
        viewIdMap.put(ViewIds2.toolbar, 1);
        viewIdMap.put(ViewIds2.toolbarTitle, 2);
        viewIdMap.put(ViewIds2.contentFrame, 3);
        viewIdMap.put(ViewIds2.pdfView, 4);
        viewIdMap.put(ViewIds2.delayButton, 5);
        viewIdMap.put(ViewIds2.progressBar, 6);
    }

    public final LinearLayout root;
    public long dirtyFlags;

    public PdfToolbarBinding2(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 7, null, viewIdMap));
    }

    public PdfToolbarBinding2(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0, (DelayButton) bindings[5], (FrameLayout) bindings[3], (PDFView) bindings[4],
                (ProgressBar) bindings[6], (AppCompatTextView) bindings[2], (Toolbar) bindings[1]);
        dirtyFlags = -1L;
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; after the first executeBindings, hasPendingBindings returns
            // false.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id although nothing is stored, so callers that set any variable
        // see it as accepted.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
