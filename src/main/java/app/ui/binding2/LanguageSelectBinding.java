/*
 * Binds a language choice layout to an AcListener model, so that tapping the submit button calls
 * its onNextButtonClick(). The constructor fills RadioChoiceBinding's views from an 8-slot array,
 * creates the one click listener and calls invalidateAll(), after which executeBindings() attaches
 * that listener. The radio buttons get no listener here. The model is read at click time, so taps
 * before setOptionsModel() do nothing.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.ui.callback.ClickHandler;
import app.listeners.AcListener;
import app.flags.BindingVariables;

public class LanguageSelectBinding extends RadioChoiceBinding implements ClickHandler.ClickCallback {
    /**
     * IDs fill slots 2 to 7 and slots 0 and 1 are not listed, which gives the 8 slots passed to
     * mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final View.OnClickListener selectClickListener;
    /**
     * The constructor's invalidateAll() replaces the -1 start value with 0x2, and
     * setOptionsModel() raises 0x1.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.container, 2);
        viewIdMap.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 3);
        viewIdMap.put(R.id.selectLanguage, 4);
        viewIdMap.put(R.id.languageDomestic, 5);
        viewIdMap.put(R.id.languageEnglish, 6);
        viewIdMap.put(R.id.spaceBottom, 7);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    public LanguageSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }
    public LanguageSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.RadioGroup) bindings[4]
            , (hr.telleza.android.muci.ui.widget.DelayButton) bindings[1]
            , (androidx.legacy.widget.Space) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.scrollContainer.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        selectClickListener = new ClickHandler(this, 1);
        // Runs after selectClickListener is assigned, because the rebind it requests makes
        // executeBindings() attach that listener.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 rather than OR-ing it in. executeBindings() checks only 0x2,
     * so nothing is lost.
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
        // Only the viewModel id is accepted, and other ids return false. A value that is not an
        // AcListener throws ClassCastException at the cast.
        if (BindingVariables.viewModel == variableId) {
            setOptionsModel((AcListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOptionsModel(AcListener OptionsModel) {
        // Bit 0x1 has no effect in executeBindings(). The new model still applies because the click callback
        // reads optionsModel at click time.
        this.optionsModel = OptionsModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        // Takes and clears the flags under the lock, so a change made during this pass schedules a
        // new pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // register change listeners
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(selectClickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // optionsModel != null
        boolean optionsModelJavaLangObjectNull = false;
        // optionsModel
        AcListener optionsModel = this.optionsModel;

        // optionsModel != null
        optionsModelJavaLangObjectNull = (optionsModel) != (null);
        // sourceId is ignored because this binding creates a single ClickHandler (id 1).
        // optionsModel was copied into a local, so the check and the call use the same reference.
        if (optionsModelJavaLangObjectNull) {
            optionsModel.onNextButtonClick();
        }
    }
}
