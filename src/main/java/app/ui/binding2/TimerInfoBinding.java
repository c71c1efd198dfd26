/*
 * Binds a timer info layout to a DialogListener, so that a tap on primaryText calls
 * onDialogDismiss(). The constructor fills ActionTextBinding's five text views from a 6-slot
 * array, keeps slot 0 as rootLayout, creates the click listener and calls invalidateAll(), after
 * which executeBindings() attaches the listener. The listener is read at click time, so a tap
 * before setActionListener() does nothing.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.callbacks.DialogListener;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class TimerInfoBinding extends ActionTextBinding implements ClickHandler.ClickCallback {
    /**
     * IDs fill slots 2 to 5. For example, timerText lands in slot 2, which the constructor passes
     * on as infoText. Slots 0 and 1 are not listed, which gives the 6 slots passed to mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final LinearLayout rootLayout;
    public final View.OnClickListener clickListener;
    /**
     * The constructor's invalidateAll() replaces -1 with 0x2.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.timerText, 2);
        viewIdMap.put(R.id.textInfoBold, 3);
        viewIdMap.put(R.id.textInfo1Bold, 4);
        viewIdMap.put(R.id.textInfo, 5);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    public TimerInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }
    public TimerInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.primaryText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // Follows the listener assignment, so the rebind it requests finds clickListener set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and other ids return false. A value that is not a
        // DialogListener throws ClassCastException.
        if (BindingVariables.viewModel == variableId) {
            setActionListener((app.callbacks.DialogListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionListener(app.callbacks.DialogListener ActionListener) {
        // Sets only bit 0x1, which executeBindings() ignores. The tap reads actionListener when it happens, so a
        // new listener applies without rewiring.
        this.actionListener = ActionListener;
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
        // Reads and clears the flags under the lock. Only 0x2 leads to any work.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // register change listeners
        if ((dirtyFlags & 0x2L) != 0) {
            this.primaryText.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // actionListener != null
        boolean actionListenerJavaLangObjectNull = false;
        // actionListener
        DialogListener actionListener = this.actionListener;

        // actionListener != null
        actionListenerJavaLangObjectNull = (actionListener) != (null);
        // sourceId is unused because only one ClickHandler (id 1) exists. The listener is copied
        // to a local once, so the null check and the call agree.
        if (actionListenerJavaLangObjectNull) {
            actionListener.onDialogDismiss();
        }
    }
}
