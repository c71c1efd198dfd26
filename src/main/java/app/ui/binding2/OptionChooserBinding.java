/*
 * Binds a text-card layout to a CompletionListener model: a tap on descriptionText calls onDone()
 * and a tap on cancelButton calls onNextButtonClick(). The constructor fills TextCardBinding's
 * views from a 7-slot array, keeps slot 0 as rootScrollView, creates two click listeners and calls
 * invalidateAll(), so the next executeBindings() attaches them. The model is read only at click
 * time, so taps before setCardModel() do nothing.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import hr.telleza.android.jimba.mUCI.bg.R;

import app.tasks.CompletionListener;
import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class OptionChooserBinding extends TextCardBinding implements ClickHandler.ClickCallback {
    /**
     * IDs fill slots 3 to 6 and slots 0 to 2 are not listed, which makes the 7 slots given to
     * mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ScrollView rootScrollView;
    public final View.OnClickListener nextClickListener;
    public final View.OnClickListener optionClickListener;
    /**
     * The constructor's invalidateAll() overwrites the -1 start value with 0x2, the only bit
     * executeBindings() acts on.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.errorMessage, 5);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.chooseOptionText, 6);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    public OptionChooserBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }
    public OptionChooserBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.descriptionText.setTag(null);
        this.cancelButton.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // listeners
        nextClickListener = new ClickHandler(this, 1);
        // Ids 1 and 2 are the sourceId values onClick() switches on: 1 leads to onDone() and 2
        // leads to onNextButtonClick().
        optionClickListener = new ClickHandler(this, 2);
        // Must follow the listener assignments, because the rebind it requests reads both fields.
        invalidateAll();
    }

    /**
     * Assigns 0x2 outright and drops any pending 0x1. Nothing is lost, since the callbacks read
     * cardModel directly.
     */
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and any other id returns false. A value that is not a
        // CompletionListener throws ClassCastException.
        if (BindingVariables.viewModel == variableId) {
            setCardModel((app.tasks.CompletionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardModel(app.tasks.CompletionListener CardModel) {
        // Sets bit 0x1, which executeBindings() ignores. The new model still applies because each click reads
        // cardModel when it happens.
        this.cardModel = CardModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the local field count is 0).
        return false;
    }

    @Override
    public void executeBindings() {
        // Reads and zeroes the flags under the lock, so a change during this pass schedules
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // register change listeners
        if ((dirtyFlags & 0x2L) != 0) {
            this.descriptionText.setOnClickListener(nextClickListener);
            this.cancelButton.setOnClickListener(optionClickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // cardModel != null
        boolean cardModelJavaLangObjectNull = false;
        // cardModel
        CompletionListener cardModel = this.cardModel;
        // cardModel != null
        boolean cardModelJavaLangObjectNull1 = false;

        // Any sourceId other than 1 or 2 does nothing. cardModel was read into a local once, so
        // each null check and its call see the same reference.
        switch(sourceId) {
            case 1: {
                // cardModel != null
                cardModelJavaLangObjectNull = (cardModel) != (null);
                if (cardModelJavaLangObjectNull) {
                    cardModel.onDone();
                }
                break;
            }
            case 2: {
                // cardModel != null
                cardModelJavaLangObjectNull1 = (cardModel) != (null);
                if (cardModelJavaLangObjectNull1) {
                    cardModel.onNextButtonClick();
                }
                break;
            }
        }
    }
}
