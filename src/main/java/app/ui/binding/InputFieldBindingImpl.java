/*
 * Binds an input row to an ActionViewModel: the view model's AEInputText model supplies the text
 * field's hint, helper text, line limit and counter length, and the image of its action fills the
 * action icon. Two dirty bits drive executeBindings(): 0x1 is set by setViewModel and 0x2 by
 * invalidateAll(); either one rereads the model into the views, and only 0x2 attaches the icon's
 * click listener. A tap on the icon reaches onViewClicked, which calls triggerAction() on the
 * current view model if one is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.input.ActionViewModel;
import app.input.BaseInputElement;
import app.model.BaseElementView;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputText;

public class InputFieldBindingImpl extends InputSuffixBinding implements listeners.ClickListener.ClickCallback {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public static final SparseIntArray sViewsWithIds;

    static {
        // Only the barrier and spacer are found by id, in slots 4 and 5; the constructor takes
        // slot 3 as the action icon, slot 2 as the suffix field, slot 1 as the input layout and
        // slot 0 as the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.space, 4);
        sViewsWithIds.put(ViewIds2.spacer, 5);
    }

    public InputFieldBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public InputFieldBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (hr.telleza.android.muci.ui.widget.ActionImageView) bindings[3]
                , (androidx.constraintlayout.widget.Barrier) bindings[4]
                , (hr.telleza.android.muci.ui.adaptive.elements.input.TextInputEditTextSuffix) bindings[2]
                , (android.widget.Space) bindings[5]
                , (hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout) bindings[1]
        );
        // Tags are cleared on the root and the three views that executeBindings() writes to; the
        // barrier and spacer are left as mapped.
        this.actionIcon.setTag(null);
        this.inputSuffix.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new listeners.ClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x2 alone requests the full pass that attaches the
            // click listener and rereads the model.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // A value that is not an ActionViewModel fails the cast with ClassCastException; null
            // passes and clears the model.
            setViewModel((ActionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ActionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll(), so a view model set before the first
            // pass still gets the listener attached in that pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        // The bit is set before requestRebind(), so the scheduled pass sees the new view model.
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
            // Flags are read and reset together under the lock, so a change made while this pass
            // runs sets fresh bits and is picked up by another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseElementView ViewModel = this.mViewModel;
        // Either bit means the model must be reread; right after construction the flags are 0x2,
        // so the first pass takes this path even before any view model is set.
        long viewModelDirty = dirtyFlags & 0x3L;
        String hint;
        java.lang.Integer maxLines;
        String helperText;
        java.lang.Integer maxLength;
        ImageInfo actionImage;
        if (viewModelDirty != 0) {
            AEInputText ModelModel;
            // With no view model, or no model from it, every derived value stays null and the
            // views below are bound with nulls.
            if (ViewModel != null) {
                ModelModel = (AEInputText) ViewModel.getModel();
            } else {
                ModelModel = null;
            }
            ActionAbstract Model;
            if (ModelModel != null) {
                hint = ModelModel.getHint();
                maxLines = ModelModel.getMinLength();
                helperText = ModelModel.getHintText();
                maxLength = ModelModel.getMaxCharacters();
                Model = ModelModel.getAction();
            } else {
                Model = null;
                hint = null;
                maxLines = null;
                helperText = null;
                maxLength = null;
            }
            // The image is reached only through the model's action; a missing action leaves the
            // icon image null.
            actionImage = Model != null ? Model.getImage() : null;
        } else {
            actionImage = null;
            hint = null;
            maxLines = null;
            helperText = null;
            maxLength = null;
        }
        // Only invalidateAll() sets 0x2, so the listener is attached on full passes and not on
        // each view model change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionIcon.setOnClickListener(mCallback1);
        }
        // Example: setViewModel on an already bound row sets only 0x1, so this block runs while
        // the listener block above is skipped.
        if (viewModelDirty != 0) {
            ViewBindings.bindImage(this.actionIcon, actionImage, null, null, null);
            ViewExtensionsKt.setMaxLinesMultiline(this.inputSuffix, maxLines);
            this.inputLayout.setHint(hint);
            ViewExtensionsKt.setCounterMaxLength(this.inputLayout, maxLength);
            this.inputLayout.setHelperText(helperText);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId, android.view.View callbackArg_0) {
        BaseInputElement ViewModel = this.mViewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;

        // The view model is read at tap time, so a tap goes to whichever model is current, and a
        // tap with none set does nothing.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModel.triggerAction();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
