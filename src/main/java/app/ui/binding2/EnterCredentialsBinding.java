/*
 * Binds a credentials-entry layout to a NextActionListener, so that tapping the action button
 * calls that listener's onNextButtonClick. The static table maps layout ids to slots in the view
 * array that mapBindings fills. The second constructor casts those slots into the base class
 * fields, creates the click handler and calls invalidateAll, which marks the binding dirty and
 * requests a rebind. executeBindings then reads and clears mDirtyFlags under the lock, and it
 * attaches the listener only when the invalidate-all bit is set. onClick reads the view model at
 * the moment of the click, so a view model set later still takes effect without reattaching
 * anything.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class EnterCredentialsBinding extends BaseRowsBinding implements ClickHandler.ClickCallback {
    /**
     * Maps each layout view id to its index in the bindings array. Indexes 0 and 1 are not listed,
     * but the constructor still reads them as the root layout and the action button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout rootLayout13;

    // dirty flag
    // flag 0 (0x1L): viewModel
    // flag 1 (0x2L): invalidate all
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 3);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.personal_id_box, 6);
        sViewsWithIds.put(R.id.enter_personal_id, 7);
        sViewsWithIds.put(R.id.enter_personal_id_title, 8);
        sViewsWithIds.put(R.id.enter_personal_id_subtitle, 9);
        sViewsWithIds.put(R.id.enter_phone_number_box, 10);
        sViewsWithIds.put(R.id.enter_phone_number_id, 11);
        sViewsWithIds.put(R.id.enter_phone_number_title, 12);
        sViewsWithIds.put(R.id.enter_phone_number_subtitle, 13);
        sViewsWithIds.put(R.id.enter_ac_box, 14);
        sViewsWithIds.put(R.id.enter_ac_id, 15);
        sViewsWithIds.put(R.id.enter_ac_title, 16);
        sViewsWithIds.put(R.id.enter_ac_subtitle, 17);
        sViewsWithIds.put(R.id.enter_pin_box, 18);
        sViewsWithIds.put(R.id.enter_pin_id, 19);
        sViewsWithIds.put(R.id.enter_pin_title, 20);
        sViewsWithIds.put(R.id.enter_pin_subtitle, 21);
    }

    public EnterCredentialsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 is the size of the array mapBindings fills, one slot for each index from 0 through
        // 21; a new index in the table needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    public EnterCredentialsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not index order. A wrong index
        // here throws ClassCastException or puts the wrong view into a field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout13 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags on the root layout and the action button; setRootTag then gives the root
        // this binding's own tag.
        this.rootLayout13.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.ui.callback.ClickHandler(this, 1);
        // Runs after mCallback1 is assigned, because the first executeBindings attaches that field
        // to the button.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, the only bit that executeBindings acts on.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at -1, so the binding reports pending work even before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable is not part of this layout;
        // a viewModel value that is not a NextActionListener throws ClassCastException at the
        // cast.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((app.callbacks.NextActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(NextActionListener viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Sets bit 0x1, which executeBindings never tests, so a new view model changes no
            // views; onClick picks it up on the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps a flag that another thread sets during this
            // pass for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Example: after setViewModel alone the flags are 0x1, 0x1 & 0x2 is 0, and the
            // listener is not reattached; it is attached after construction or any invalidateAll.
            this.actionButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final View.OnClickListener mCallback1;

    // callback functions
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // viewModel.onNextButtonClick()
        app.callbacks.NextActionListener viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // With a null view model the tap does nothing instead of throwing NullPointerException.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onNextButtonClick();
        }
    }
}
