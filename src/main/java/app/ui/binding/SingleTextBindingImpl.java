/*
 * Maps a layout with a frame root and one text view, found by id, into the base class, then runs
 * empty binding passes. No variable is stored and nothing is written to the text, so the flags
 * only track whether a pass is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;

public class SingleTextBindingImpl extends SingleTextBinding2 {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;
    public final FrameLayout rootLayout;

    // view ids mapped to their positions in the bindings array
    static {
        sViewsWithIds.put(ViewIds2.messageText, 1);
    }

    public SingleTextBindingImpl(DataBindingComponent bindingComponent, View viewRoot) {
        // Two slots: the frame root at 0 and the text at 1, located through the id map.
        this(bindingComponent, viewRoot, ViewDataBinding
                .mapBindings(bindingComponent, viewRoot, 2, null, sViewsWithIds));
    }

    public SingleTextBindingImpl(DataBindingComponent bindingComponent, View viewRoot,
            Object[] objects) {
        super(bindingComponent, viewRoot, 0, (AppCompatTextView) objects[1]);
        this.rootLayout = (FrameLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(viewRoot);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and ignores the value.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit used. It replaces the initial -1.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Only clears the flags, so hasPendingBindings() reports false afterwards.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
