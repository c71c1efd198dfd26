/*
 * Maps a layout whose only view is a linear progress indicator, then runs empty binding passes. It
 * stores no variable and writes nothing to the view, so its flags only track whether a pass is
 * pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public class LinearProgressBindingImpl extends LinearProgressBinding {

    public static final SparseIntArray sViewsWithIds = null;
    public long dirtyFlags = -1;

    public LinearProgressBindingImpl(DataBindingComponent bindingComponent, View viewRoot) {
        // One slot: the root, which is the indicator itself.
        this(bindingComponent, viewRoot, ViewDataBinding
                .mapBindings(bindingComponent, viewRoot, 1, null, sViewsWithIds));
    }

    public LinearProgressBindingImpl(DataBindingComponent bindingComponent, View viewRoot,
            Object[] objects) {
        super(bindingComponent, viewRoot, 0, (LinearProgressIndicator) objects[0]);
        this.progress.setTag(null);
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
        // Returns true for every id and ignores the value, so setting any variable here has no
        // effect on the view.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit used. It replaces the initial -1, so hasPendingBindings()
            // reports true until the first pass.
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
