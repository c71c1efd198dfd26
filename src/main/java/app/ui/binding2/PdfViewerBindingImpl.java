/*
 * Maps a document-viewer layout into the typed views of PdfViewerBinding without binding any data.
 * Its dirty flag only records whether a rebind is pending, and executeBindings simply clears it.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.muci.ui.widget.DelayButton;

public class PdfViewerBindingImpl extends PdfViewerBinding {

    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 5 come from these IDs. Slot 0, the root ConstraintLayout, comes from its
        // binding tag.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        viewIds.put(R.id.titleToolbar, 2);
        viewIds.put(R.id.pdfView, 3);
        viewIds.put(R.id.btnConfirm, 4);
        viewIds.put(R.id.progress, 5);
    }

    public PdfViewerBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Six slots, numbered 0 to 5 to match the map above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIds));
    }

    public PdfViewerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast uses the slot set above; for example, slot 4 is the confirm button and slot 5
        // the progress bar. A type mismatch throws ClassCastException.
        super(bindingComponent, view, 0, (DelayButton) bindings[4], (ConstraintLayout) bindings[0], (PDFView) bindings[3], (ProgressBar) bindings[5], (AppCompatTextView) bindings[2], (Toolbar) bindings[1]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and it just marks a rebind as pending.
            this.dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object ignoredParameter, int ignoredParameter2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object ignoredParameter) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
