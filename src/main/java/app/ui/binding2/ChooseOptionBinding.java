/*
 * Binds a scroll-view layout with a close button and an action button to a Listener, turning their
 * clicks into onReady and onClose calls. The constructor finds six views through mapBindings,
 * builds two ClickHandler listeners and marks a full rebind. The first executeBindings then
 * attaches the listeners, and onClick dispatches on the handler id. setViewModel only swaps the
 * listener, because clicks read it at click time.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.callback.ClickHandler;
import app.session3.Listener;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class ChooseOptionBinding extends ScannerBinding implements ClickHandler.ClickCallback {
    /**
     * Sets where mapBindings puts views found by id: title goes to slot 3, image to slot 4 and
     * chooseOptionText to slot 5.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final View.OnClickListener nextListener;
    public final View.OnClickListener cancelListener;
    public final ScrollView rootLayout;
    /**
     * Bit 0x1 marks a new listener and bit 0x2 a full rebind. The starting value of -1 is replaced
     * with 0x2 by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.title, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.chooseOptionText, 5);
    }

    public ChooseOptionBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings returns six slots. Slot 0 is the root ScrollView, and slots 1 and 2 hold the
        // two buttons.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIds));
    }

    public ChooseOptionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (AppCompatTextView) bindings[5]
                , (ImageButton) bindings[1]
                , (CardView) bindings[4]
                , (AppCompatButton) bindings[2]
                , (AppCompatTextView) bindings[3]
        );
        this.closeButton.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Handler id 2 reaches the onClose case of onClick, and id 1 reaches the onReady case.
        this.cancelListener = new ClickHandler(this, 2);
        this.nextListener = new ClickHandler(this, 1);
        invalidateAll();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(Listener viewModel) {
        // The listener is read fresh on each click, so the 0x1 bit set here gives executeBindings
        // no view work.
        this.listener = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for the viewModel id. A value for that id that is not a Listener
        // throws ClassCastException on the cast.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((Listener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under one lock means a setViewModel call during binding
            // marks the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Click listeners are attached only on the initial binding pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(this.nextListener);
            this.actionButton.setOnClickListener(this.cancelListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View dialog) {
        switch (sourceId) {
            case 1: {
                Listener listener = this.listener;
                if (listener != null) {
                    listener.onReady();
                }
                break;
            }
            case 2: {
                Listener listener = this.listener;
                if (listener != null) {
                    listener.onClose();
                }
                break;
            }
        }
    }
}
