/*
 * Binds a scrolling card with a title, an image, info text and one action button to a
 * NextActionListener view model. The constructors map a five-slot view array, pass four views to
 * AbstractCardBinding, keep the root ScrollView locally and request a first rebind. invalidateAll
 * sets bit 0x2 so that executeBindings attaches clickListener to actionButton. The click then
 * reaches onClick through a ClickHandler with id 1, which reads viewModel when clicked.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class InfoCardBinding extends AbstractCardBinding implements ClickHandler.ClickCallback {

    /**
     * Slots 2 to 4 come from these IDs. Slot 0 (the root) and slot 1 (the button) come from
     * binding tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title, 2);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.info, 4);
    }

    public InfoCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    public InfoCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: image card from slot 3,
        // info text from 4, button from 1 and title from 2.
        super(bindingComponent, view, 0
                , (CardView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatButton) bindings[1]
                , (AppCompatTextView) bindings[2]
        );

        this.actionButton.setTag(null);
        // Stored here because the base constructor takes no root view.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so the listener exists before any rebind attaches it.
        this.clickListener = new ClickHandler(this, 1);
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
            // Replaces any pending 0x1, which executeBindings never reads.
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((NextActionListener) object);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(NextActionListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A view-model change alone (0x1) needs no work, because onClick reads viewModel at click
        // time.
        if ((flags & 0x2) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    public final View.OnClickListener clickListener;
    /**
     * Declared after the methods, but its -1 initializer still runs after super() and before the
     * constructor body, so invalidateAll's 0x2 overwrites it.
     */
    public long dirtyFlags = -1L;
    public final ScrollView scrollView;

    @Override
    public final void onClick(int i, View view) {

        NextActionListener viewModel = this.viewModel;
        // A click is ignored while no view model is set.
        if (viewModel != null) {
            viewModel.onNextButtonClick();
        }

    }
}
