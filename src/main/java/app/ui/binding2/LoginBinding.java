/*
 * Binds the login screen's container, login button, progress bar and subtitle, and accepts a
 * NextActionListener as its viewModel variable. The listener is only stored in mNavigator:
 * setNavigator raises no flag and requests no rebind. executeBindings sets no view properties, so
 * each pass only clears pendingFlags.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class LoginBinding extends ProgressBinding {

    public static final SparseIntArray sViewsWithIds;

    public final RelativeLayout rootLayout;

    public long pendingFlags = -1L;

    static {
        // Slots 1 to 4 are found by id, and slot 0, the root RelativeLayout, is found by its
        // binding tag; mapBindings is asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.loginButton, 3);
        sViewsWithIds.put(R.id.container, 4);
    }

    public LoginBinding(
            DataBindingComponent bindingComponent,
            View root
    ) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, null,
                        sViewsWithIds
                )

        );
    }

    public LoginBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The argument order follows the inherited constructor, not the slot order: slot 4 comes
        // first, then slots 3, 1 and 2.
        super(
                bindingComponent,
                root, 0,
                (FrameLayout) bindings[4],
                (AppCompatTextView) bindings[3],
                (ProgressBar) bindings[1],
                (AppCompatTextView) bindings[2]

        );

        this.rootLayout = (RelativeLayout) bindings[0];

        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                // Returns true from construction until the first executeBindings pass.
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks a pass as pending, though executeBindings() only clears the flag.
            pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A value of another type under the viewModel id makes the cast throw; unknown ids return
        // false.
        if (BindingVariables.viewModel == variableId) {
            setNavigator((NextActionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNavigator(NextActionListener navigator) {
        // Takes effect without a rebind, because no view reads the navigator here.
        this.mNavigator = navigator;
    }



    @Override
    public void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
