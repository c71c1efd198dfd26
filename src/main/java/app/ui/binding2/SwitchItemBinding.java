/*
 * Binds a list row with a switch and an action button to a SwitchViewModel. Switch toggles go to
 * onSwitchChanged and button taps go to onNextButtonClick. The constructor maps ids into a
 * seven-slot array, creates a CheckedChangeListener with source id 1 and a ClickHandler with
 * source id 2, and calls invalidateAll. executeBindings reads and clears mDirtyFlags under the
 * lock and installs both listeners only on the invalidate-all bit 0x2. Both callbacks read the
 * current view model when they fire and do nothing if it is null.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import app.crypto.SwitchViewModel;
import listeners.CheckedChangeListener;
import app.ui.callback.ClickHandler;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class SwitchItemBinding extends BaseSwitchBinding implements ClickHandler.ClickCallback, CheckedChangeListener.CheckedChangeCallback {
    /**
     * Indexes 0 to 2 (the root layout, the switch and the action button) are not listed; the
     * constructor reads them from the array directly.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout rootLayout;

    // dirty flag
    // flag 0 (0x1L): viewModel
    // flag 1 (0x2L): invalidate all
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.description, 5);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider, 6);
    }

    public SwitchItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots cover indexes 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public SwitchItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (hr.telleza.android.muci.ui.widget.FontSwitch) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.switchView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new CheckedChangeListener(this, 1);
        mCallback2 = new app.ui.callback.ClickHandler(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, the only bit that installs the listeners.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // A viewModel value that is not a SwitchViewModel throws ClassCastException at the
            // cast.
            setViewModel((app.crypto.SwitchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(SwitchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // executeBindings ignores bit 0x1, so a new view model leaves the listeners in place;
            // both callbacks read the field when they fire.
            mDirtyFlags |= 0x1L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying then zeroing under the lock means flags raised during the pass survive until
            // the next rebind.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // With a null inverse-binding listener the data binding adapter sets mCallback1
            // directly as the switch's listener, so the checked state is not written back to any
            // bound property.
            CompoundButtonBindingAdapter.setListeners(this.switchView, mCallback1, null
            );
            this.actionButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final CompoundButton.OnCheckedChangeListener mCallback1;
    public final View.OnClickListener mCallback2;

    // callback functions
    @Override
    public final void onChecked(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel.onSwitchChanged(viewModelChecked)
        app.crypto.SwitchViewModel viewModel = this.viewModel;
        // callbackArg_1 is the switch's new checked state; for example, turning the switch on
        // passes true to onSwitchChanged.
        boolean viewModelChecked = callbackArg_1;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // When the view model is null the switch still toggles on screen, but no handler is told
        // about it.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSwitchChanged(viewModelChecked);
        }
    }
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // viewModel.onNextButtonClick()
        app.crypto.SwitchViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onNextButtonClick();
        }
    }
}
