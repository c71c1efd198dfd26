/*
 * Routes clicks on four views of a ConstraintLayout-rooted screen to a ProgressListener held in
 * actionState. The constructor fills an eight-slot view array, clears binding tags on the four
 * clickable views and the root, builds four ClickHandler instances and calls invalidateAll. Its
 * 0x2 flag makes executeBindings attach them. setActionState stores the listener and sets flag 0x1
 * only, because onClick reads actionState at click time and skips the call while it is null.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.callbacks.ProgressListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class OptionsListBindingImpl extends ActionListBindingBase implements ClickHandler.ClickCallback {
    /**
     * Slots 5 to 7 come from these view ids. Slots 0 to 4 (the root and the four clickable views)
     * are found by binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 0x1 marks a new actionState and bit 0x2 a full invalidation. The value -1 sets all bits,
     * so the binding counts as pending until the first executeBindings.
     */
    public long mDirtyFlags = -1;

    public final ConstraintLayout root;

    public final View.OnClickListener mCallback4;

    public final View.OnClickListener mCallback2;

    public final View.OnClickListener mCallback3;

    public final View.OnClickListener mCallback1;

    static {
        sViewsWithIds.put(R.id.titleLayout, 5);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 6);
        sViewsWithIds.put(R.id.subtitle, 7);
    }

    public OptionsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    public OptionsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the layout: slot 1 an image button, 4 a button, 2 and 3 linear layouts,
        // 6 a card, 7 a text view and 5 a linear layout. A type change in the layout fails here
        // with ClassCastException.
        super(bindingComponent, root, 0, (AppCompatImageButton) bindings[1], (AppCompatButton) bindings[4],
                (LinearLayout) bindings[2], (LinearLayout) bindings[3], (CardView) bindings[6], (AppCompatTextView) bindings[7],
                (LinearLayout) bindings[5]);

        this.closeButton.setTag(null);

        this.actionButton.setTag(null);

        this.firstItemContainer.setTag(null);

        this.secondItemContainer.setTag(null);

        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        // listeners
        mCallback4 = new ClickHandler(this, 4);
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and it fills actionState. Other ids return false, and
        // a value that is not a ProgressListener throws ClassCastException.
        if (BindingVariables.viewModel == variableId) {
            setActionState((ProgressListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActionState(@Nullable ProgressListener ActionState) {
        this.actionState = ActionState;
        synchronized (this) {
            // The flag is set under the same lock that executeBindings uses to read and clear, so
            // it cannot be lost between the two.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen in one locked step, so flags raised while the bindings run
            // stay set for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on full invalidation. The handler ids onClick receives are: closeButton 1,
        // firstItemContainer 2, secondItemContainer 3, actionButton 4.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback1);
            this.actionButton.setOnClickListener(mCallback4);
            this.firstItemContainer.setOnClickListener(mCallback2);
            this.secondItemContainer.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Ids 1 and 4 call onError, 2 calls onLoaded and 3 calls onLoading. Any other id matches
        // no case and does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                ProgressListener actionState = this.actionState;
                // actionState != null
                boolean actionStateJavaLangObjectNull;


                // A null actionState makes the click a no-op in every case.
                actionStateJavaLangObjectNull = (actionState) != (null);
                if (actionStateJavaLangObjectNull) {


                    actionState.onError();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ProgressListener actionState = this.actionState;
                // actionState != null
                boolean actionStateJavaLangObjectNull;


                actionStateJavaLangObjectNull = (actionState) != (null);
                if (actionStateJavaLangObjectNull) {


                    actionState.onLoaded();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ProgressListener actionState = this.actionState;
                // actionState != null
                boolean actionStateJavaLangObjectNull;


                actionStateJavaLangObjectNull = (actionState) != (null);
                if (actionStateJavaLangObjectNull) {


                    actionState.onLoading();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                ProgressListener actionState = this.actionState;
                // actionState != null
                boolean actionStateJavaLangObjectNull;


                actionStateJavaLangObjectNull = (actionState) != (null);
                if (actionStateJavaLangObjectNull) {


                    actionState.onError();
                }
                break;
            }
        }
    }
}
