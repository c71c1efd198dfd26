/*
 * Concrete one-time-code binding that maps nine view slots, attaches click listeners to the action
 * text and the next button, and forwards clicks to the presenter. Construction ends with
 * invalidateAll, which sets bit 0x2 so the next executeBindings attaches both listeners.
 * setPresenter only sets 0x1, because the handlers read the presenter at click time. The action
 * text calls onSubmit and the button calls onNextButtonClick, each skipped while the presenter is
 * null.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.callbacks.NextActionListener;
import app.callbacks.SubmittableNextListener;
import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;
import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class OtpBindingImpl extends OtpBindingBase implements ClickHandler.ClickCallback {

    /**
     * Slots 3 to 8 are found by id. Slots 0 to 2 (outer layout, action text, next button) come
     * from tagged views.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rootView, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 4);
        viewIds.put(R.id.smsSentText, 5);
        viewIds.put(R.id.cpCodeText, 6);
        viewIds.put(R.id.phoneNumber, 7);
        viewIds.put(R.id.verificationCode, 8);
    }
    public final RelativeLayout rootLayout10;

    public final AppCompatTextView actionText;

    public final android.view.View.OnClickListener nextClickListener;

    public final android.view.View.OnClickListener firstClickListener;
    public long dirtyFlags = -1;

    public OtpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the slot count, one past the highest slot in viewIds (8).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    public OtpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional mapping into OtpBindingBase: titleText gets slot 6, nextButton 2, messageText
        // 7, rootLayout 3, phoneText 5, codeText 4 and codeInput 8. Going by viewIds, that puts
        // cpCodeText in titleText, phoneNumber in messageText, smsSentText in phoneText and title
        // in codeText.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[6], (AppCompatButton) bindings[2], (AppCompatTextView) bindings[7], (ConstraintLayout) bindings[3], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4], (CustomTextInputLayout) bindings[8]);
        rootLayout10 = (RelativeLayout) bindings[0];
        rootLayout10.setTag(null);
        actionText = (AppCompatTextView) bindings[1];
        actionText.setTag(null);
        nextButton.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new ClickHandler(this, 1);
        // The ClickHandler ids 1 and 2 are the callbackIds that onClick switches on.
        nextClickListener = new ClickHandler(this, 2);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial -1 before invalidateAll runs.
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
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; any other id returns false.
        boolean variableSet = true;
        // 24 is the id of the bound presenter variable
        if (BindingVariables.viewModel == variableId) {
            setPresenter((SubmittableNextListener) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(SubmittableNextListener presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // executeBindings ignores this bit, because onClick reads this.presenter at click
            // time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x2, the listener bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so changes made during the pass mark the binding
        // dirty again.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on invalidation; flags of 0x1 alone, from a new presenter,
        // do nothing here.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionText.setOnClickListener(this.firstClickListener);
            this.nextButton.setOnClickListener(this.nextClickListener);
        }
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        switch(callbackId) {
            // Click on actionText (id 1), which leads to onSubmit.
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                SubmittableNextListener presenter = this.presenter;


                presenterJavaLangObjectNull = (presenter) != (null);
                reactLabel1label1(presenterJavaLangObjectNull, presenter);
                break;
            }
            // Click on nextButton (id 2). The presenter is read as a NextActionListener, the only
            // type reactLabel1label2 needs.
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                NextActionListener presenter = this.presenter;


                presenterJavaLangObjectNull = (presenter) != (null);
                reactLabel1label2(presenterJavaLangObjectNull, presenter);
                break;
            }
        }
    }
    private void reactLabel1label1(boolean presenterJavaLangObjectNull, SubmittableNextListener presenter) {
        // is presenter != null
        if (presenterJavaLangObjectNull) {

            presenter.onSubmit();
        }
    }
    private void reactLabel1label2(boolean presenterJavaLangObjectNull, NextActionListener presenter) {
        // is presenter != null
        if (presenterJavaLangObjectNull) {

            presenter.onNextButtonClick();
        }
    }
}
