/*
 * Binds a single-button description screen to a NextActionListener. mapBindings fills a five-slot
 * view array, and the constructor builds one click listener. executeBindings attaches that
 * listener to actionButton on a full rebind. A click reaches onClick, which reads the listener at
 * that moment and calls onNextButtonClick.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import hr.telleza.android.jimba.mUCI.bg.R;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class DescriptionBinding extends AbstractErrorBinding implements ClickHandler.ClickCallback {

    /**
     * Ids fill slots 2 to 4; slot 0 (the root) and slot 1 (the button) come from binding tags,
     * which the constructor clears.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final RelativeLayout rootLayout;
    public final View.OnClickListener nextClickListener;
    public long dirtyFlags;

    static {
        viewIds.put(R.id.title, 2);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.description, 4);
    }

    public DescriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Five is one more than the highest slot index, 4.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    public DescriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatTextView) bindings[4], (ImageView) bindings[3], (AppCompatButton) bindings[1], (AppCompatTextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        this.nextClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int id, View v) {
        // The id is not checked, since the only ClickHandler here uses id 1; a null listener makes
        // the click a no-op.
        NextActionListener listener = this.listener;
        if (listener != null) {
            listener.onNextButtonClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller knows the variable is not handled here; a value
        // of the wrong type fails the cast.
        if (BindingVariables.viewModel != variableId) {
            return false;
        }
        setListener((NextActionListener) variable);
        return true;
    }

    @Override
    public void setListener(NextActionListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until the next pass; only bit 2 attaches the
            // listener.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any earlier bits, leaving just the full-rebind bit.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((2 & dirtyFlags) != 0) {
            this.actionButton.setOnClickListener(this.nextClickListener);
        }
    }
}
