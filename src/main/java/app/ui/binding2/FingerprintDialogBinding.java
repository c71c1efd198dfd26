/*
 * Binds a fingerprint dialog layout to a FingerprintDialog and shows the dialog's description in
 * statusText. setDialog stores the dialog and sets dirty bit 0x1; invalidateAll sets bit 0x2. Both
 * schedule a rebind through ViewDataBinding, and executeBindings then takes and clears the bits
 * under the lock and writes the text. No observable fields are registered, so the text changes
 * only when setDialog or invalidateAll is called again.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hr.telleza.android.jimba.mUCI.bg.R;

import hr.telleza.android.jimba.mUCI.bg.fingerprint.FingerprintDialog;
import app.flags.BindingVariables;

public class FingerprintDialogBinding extends FingerprintBindingBase  {

    /**
     * Maps layout ids to slots in the array that mapBindings fills. Slots 0 and 1 are not in this
     * table; they are filled from views the layout tags for binding.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.message, 2);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.icon, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.fingerprint_status, 4);
    }

    public FingerprintDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates five slots, one more than the highest index (4) used in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }
    public FingerprintDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[4]
            , (ImageView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        FingerprintDialog dialog = this.dialog;
        String titleText = null;
        String authMessage = null;

        // Bit 0x1 (dialog replaced) or bit 0x2 (full invalidate) recomputes the text. A dialog
        // with a non-null description shows that description. A null dialog or a null description
        // falls back to the login__title_fingerprint string, read through statusText's resources.
        if ((dirtyFlags & 0x3) != 0) {
            if (dialog != null) {
                // read dialog.description
                authMessage = dialog.getDescription();
            }

            // read dialog.description != null
            boolean dialogDescriptionJavaLangObjectNull = (authMessage) != (null);
            if((dirtyFlags & 0x3) != 0) {
                if(dialogDescriptionJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            titleText = ((dialogDescriptionJavaLangObjectNull) ? (authMessage) : (this.statusText.getResources().getString(hr.telleza.android.jimba.mUCI.bg.R.string.login__title_fingerprint)));
        }
        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.statusText, titleText);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // A variable that is not a FingerprintDialog makes this cast throw ClassCastException.
            // Any other id returns false, telling the caller the variable was not taken.
            setDialog((FingerprintDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable FingerprintDialog Dialog) {
        this.dialog = Dialog;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

}
