/*
 * Binds a personal-id entry form to a KeypadListener. Three row layouts and an action button each
 * get their own click handler, and onClick uses the handler's source id to choose which listener
 * method to call. Construction maps ids into a twelve-slot array, passes the views to the base
 * class, creates four ClickHandler instances numbered 1 to 4 and calls invalidateAll.
 * executeBindings clears mDirtyFlags under the lock and attaches all four listeners only when the
 * invalidate-all bit 0x2 is set. setViewModel only stores the listener and sets bit 0x1; every
 * click reads the current view model.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.callbacks.KeypadListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class PersonalIdBinding2 extends BaseFormBinding implements ClickHandler.ClickCallback {
    /**
     * Indexes 0 through 4 are not listed; the constructor still reads them as the scroll view
     * root, three LinearLayouts and the action button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Slot 0 of the array, kept in this class rather than passed to the base class.
     */
    public final NestedScrollView rootView;

    // dirty flag
    // flag 0 (0x1L): viewModel
    // flag 1 (0x2L): invalidate all
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.rootView, 5);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 6);
        sViewsWithIds.put(R.id.enter_personal_id_title, 7);
        sViewsWithIds.put(R.id.enter_personal_id_subtitle, 8);
        sViewsWithIds.put(R.id.inputUserID, 9);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider, 10);
        sViewsWithIds.put(R.id.contact_us_subtitle, 11);
    }

    public PersonalIdBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 slots cover indexes 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    public PersonalIdBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (hr.telleza.android.muci.ui.widget.CustomTextInputLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.firstRow.setTag(null);
        this.thirdRow.setTag(null);
        this.secondRow.setTag(null);
        this.rootView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootView.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new app.ui.callback.ClickHandler(this, 2);
        mCallback3 = new app.ui.callback.ClickHandler(this, 3);
        mCallback1 = new app.ui.callback.ClickHandler(this, 1);
        mCallback4 = new app.ui.callback.ClickHandler(this, 4);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, the one bit executeBindings checks.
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
        // Other ids return false; a viewModel value that is not a KeypadListener throws
        // ClassCastException at the cast.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((app.callbacks.KeypadListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(KeypadListener viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so a new view model does not reattach
            // listeners; clicks read the field directly.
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
            // Reading and zeroing together under the lock keeps flags set during the pass for the
            // next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // firstRow gets id 1 (onHide), secondRow id 2 (onShow), thirdRow id 3 (onClear) and
            // actionButton id 4 (onNextButtonClick); swapping handlers here swaps the actions on
            // screen.
            this.firstRow.setOnClickListener(mCallback1);
            this.thirdRow.setOnClickListener(mCallback3);
            this.secondRow.setOnClickListener(mCallback2);
            this.actionButton.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback4;

    // callback functions
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // sourceId is the number given to the ClickHandler at construction; an id outside 1 to 4
        // matches no case and nothing runs.
        switch(sourceId) {
            case 1: {
                // viewModel.onHide()
                app.callbacks.KeypadListener viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // With a null view model the tap is ignored rather than throwing
                // NullPointerException; the other cases below use the same check.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onHide();
                }
                break;
            }
            case 2: {
                // viewModel.onShow()
                app.callbacks.KeypadListener viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onShow();
                }
                break;
            }
            case 3: {
                // viewModel.onClear()
                app.callbacks.KeypadListener viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClear();
                }
                break;
            }
            case 4: {
                // viewModel.onNextButtonClick()
                app.callbacks.KeypadListener viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNextButtonClick();
                }
                break;
            }
        }
    }
}
