/*
 * Concrete binding that wires the next button to an AcListener. The constructor maps views,
 * creates one ClickHandler and calls invalidateAll, and the following executeBindings attaches
 * that handler to the button. Clicks are routed through onClick, which reads the listener field at
 * that moment, so replacing the listener needs no rebinding of the button.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.R;

import app.listeners.AcListener;

import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class EnterAcBindingImpl extends EnterAcBinding implements ClickHandler.ClickCallback {

    /**
     * Maps layout view ids to slots in the bindings array. Slots 0 and 1 have no entry here, and
     * the constructor reads them as the root layout and the next button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 3);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.description, 4);
    }

    public final RelativeLayout rootLayout;
    public final View.OnClickListener closeListener;
    /**
     * Bit 0x1 marks a listener change and bit 0x2 a full invalidation. Starting at -1 sets every
     * bit, so hasPendingBindings reports true before the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public EnterAcBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 5 slots, indices 0 to 4, which matches the highest index used in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public EnterAcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[4]
                , (ImageView) bindings[3]
                , (AppCompatButton) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // listeners
        this.closeListener = new ClickHandler(this, 1);
        // invalidate target binding to populate views
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Copied to a local so the null check and the call use the same reference even if
        // setListener runs in between.
        AcListener listener = this.listener;
        // listener == null
        boolean listenerJavaLangObjectNull = (listener) == (null);


        if (!listenerJavaLangObjectNull) {
            listener.onNextButtonClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 24 is the binding id of the listener variable
        if (BindingVariables.viewModel == variableId) {
            setListener((AcListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(AcListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Sets only bit 0x1, which executeBindings does not test, so the button keeps the
            // ClickHandler it already has.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only when bit 0x2 was set, which invalidateAll does. The flags were cleared
            // under the lock first, so a change that arrives now schedules another pass.
            this.nextButton.setOnClickListener(closeListener);
        }
    }

}
