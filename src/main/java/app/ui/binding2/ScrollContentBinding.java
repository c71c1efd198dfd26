/*
 * Binds a screen layout to a ScreenViewModel. It shows the loading LiveData value in subtitleText
 * and the error LiveData value in errorText, and calls onRefresh when confirmButton is clicked.
 * Both LiveData objects are observed through local field slots 0 and 1. Dirty bits are 0x1 for a
 * loading change, 0x2 for an error change, 0x4 for a new view model and 0x8 for a full invalidate;
 * executeBindings refreshes each text only for the bits that affect it.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel2.ScreenViewModel;

import hr.telleza.android.jimba.mUCI.bg.R;

import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class ScrollContentBinding extends RadioFormBindingBase implements ClickHandler.ClickCallback  {

    /**
     * Slots 0 to 3 are not in this table. They are filled from tagged views, and the constructor
     * clears the tags of four of them.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // variables
    @Nullable
    public final View.OnClickListener refreshClickListener;

    static {
        viewIds.put(R.id.scrollView, 4);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.container, 5);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 6);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.textHeader, 7);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.barrierHeader, 8);
        viewIds.put(R.id.image, 9);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.optionButtons, 10);
    }

    public ScrollContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }
    public ScrollContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells ViewDataBinding to keep two observed-field slots, used for the loading and
        // error LiveData registrations.
        super(bindingComponent, root, 2
            , (Barrier) bindings[8]
            , (ConstraintLayout) bindings[5]
            , (AppCompatTextView) bindings[1]
            , (AppCompatButton) bindings[3]
            , (ConstraintLayout) bindings[9]
            , (RadioGroup) bindings[10]
            , (AppCompatTextView) bindings[2]
            , (NestedScrollView) bindings[4]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[6]
            );
        this.confirmButton.setTag(null);
        this.errorText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        this.refreshClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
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
        switch (localFieldId) {
            // These slot numbers match the first argument of updateLiveDataRegistration in
            // executeBindings: 0 for loading, 1 for error.
            case 0 :
                return onChangeLoadingLiveData((LiveData) object, fieldId);
            case 1 :
                return onChangeErrorLiveData((LiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeErrorLiveData(LiveData liveData, int fieldId) {
        // Only fieldId 0 marks the error text dirty and returns true. Other ids return false, and
        // ViewDataBinding then schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLoadingLiveData(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String LoadingLiveDataGet = null;
        String ErrorLiveDataGet = null;
        ScreenViewModel screenViewModel = this.viewModel;

        if ((0xf & dirtyFlags) != 0) {
            // Mask 0xd is 0x1 | 0x4 | 0x8, so the loading value is re-read when it changed, when
            // the view model changed, or on a full pass, but not on an error-only change. For
            // example, when the error LiveData posts a value only 0x2 is set, this block is
            // skipped, and subtitleText keeps its text.
            if ((dirtyFlags & 0xd) != 0) {
                LiveData LoadingLiveData = null;
                if (screenViewModel != null) {
                    LoadingLiveData = screenViewModel.getLoadingLiveData();
                }
                // Registering again on each pass moves the observer to the current view model's
                // LiveData. Passing null when there is no view model drops the observation held in
                // slot 0.
                updateLiveDataRegistration(0, LoadingLiveData);

                if (LoadingLiveData != null) {
                    // A value that is not a String makes this cast throw ClassCastException. A
                    // null LiveData or a null value leaves the text null.
                    LoadingLiveDataGet = (String) LoadingLiveData.getValue();
                }
            }
            // Mask 0xe is 0x2 | 0x4 | 0x8, the error counterpart of 0xd.
            if ((dirtyFlags & 0xe) != 0) {
                LiveData ErrorLiveData = null;
                if (screenViewModel != null) {
                    ErrorLiveData = screenViewModel.getErrorLiveData();
                }
                updateLiveDataRegistration(1, ErrorLiveData);

                if (ErrorLiveData != null) {
                    ErrorLiveDataGet = (String) ErrorLiveData.getValue();
                }
            }
        }
        // The listener is attached only on the full pass. onClick reads viewModel at click
        // time, so replacing the view model needs no re-attach.
        if ((dirtyFlags & 0x8) != 0) {
            this.confirmButton.setOnClickListener(refreshClickListener);
        }
        if ((dirtyFlags & 0xd) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, LoadingLiveDataGet);
        }
        if ((dirtyFlags & 0xe) != 0) {
            TextViewBindingAdapter.setText(this.errorText, ErrorLiveDataGet);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ScreenViewModel viewModel = this.viewModel;

        // With no view model the click is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onRefresh();
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // A value that is not a ScreenViewModel makes this cast throw ClassCastException.
            setViewModel((ScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ScreenViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new view model makes executeBindings re-read
            // and re-register both LiveData objects.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

}
