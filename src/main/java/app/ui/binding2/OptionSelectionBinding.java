/*
 * Binds a scroll-view option screen (close button, title and action button) to a Listener held in
 * handler. The constructor creates three click handlers with ids 1 to 3, and executeBindings
 * attaches them on a full rebind. Each click reads handler at that moment and, if it is not null,
 * calls onReady or onClose on it. setHandler and setVariable only store the listener and set a
 * dirty bit, since no view content depends on it.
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

import app.session3.Listener;
import app.ui.callback.ClickHandler;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class OptionSelectionBinding extends BaseChooseOptionBinding implements ClickHandler.ClickCallback {

    /**
     * Slots 4 to 6 are found by these ids. Slots 0 to 3 are the views whose binding tags the
     * constructor clears.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title, 4);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 5);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.chooseOptionText, 6);
    }

    public final ScrollView rootView;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener thirdClickListener;
    public final View.OnClickListener firstClickListener;
    /**
     * Bit 0x1 marks a new handler and 0x2 a full rebind. The initial -1 reads as pending until
     * invalidateAll sets 0x2.
     */
    public long dirtyFlags = -1;

    public OptionSelectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }
    public OptionSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (ImageButton) bindings[1]
            , (CardView) bindings[5]
            , (AppCompatButton) bindings[3]
            , (AppCompatTextView) bindings[4]
            );
        this.titleView.setTag(null);
        this.closeButton.setTag(null);
        this.actionButton.setTag(null);
        this.rootView = (ScrollView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // listeners
        this.secondClickListener = new ClickHandler(this, 2);
        this.thirdClickListener = new ClickHandler(this, 3);
        this.firstClickListener = new ClickHandler(this, 1);
        // This call comes last so the rebind it requests attaches the listeners created above.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public final void onClick(int sourceId, View callbackArg_0) {
        // Id 1 comes from closeButton, 2 from titleView and 3 from actionButton, as attached in
        // executeBindings. Ids 1 and 2 both call onReady, and only 3 calls onClose.
        switch (sourceId) {
            case 1: {
                // viewModel
                Listener viewModel = handler;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);

                if (viewModelJavaLangObjectNull) {
                    viewModel.onReady();
                }

                break;
            }
            case 2: {
                // viewModel
                Listener viewModel_1 = handler;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel_1) != (null);

                if (viewModelJavaLangObjectNull) {
                    viewModel_1.onReady();
                }

                break;
            }
            case 3: {
                // viewModel
                Listener viewModel_2 = handler;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel_2) != (null);

                if (viewModelJavaLangObjectNull) {
                    viewModel_2.onClose();
                }

                break;
            }
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // The cast is to Listener, so a value of another type throws ClassCastException for
            // the viewModel id.
            setHandler((Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(Listener handler) {
        this.handler = handler;
        synchronized(this) {
            // OR keeps a pending 0x2, giving 0x3 when a handler is set right after construction.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so updates made during the pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // A handler change alone (bit 0x1) reattaches nothing, because the listeners look up
            // handler on each click.
            this.closeButton.setOnClickListener(firstClickListener);
            this.actionButton.setOnClickListener(thirdClickListener);
            this.titleView.setOnClickListener(secondClickListener);
        }
    }

}
