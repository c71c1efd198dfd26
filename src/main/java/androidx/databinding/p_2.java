package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

/**
 * {@link ViewDataBinding} under the short member names that some bindings' subclasses still call;
 * each forwards to the real one.
 */
public abstract class p_2 extends ViewDataBinding {

    protected p_2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void c0(View view) {
        setRootTag(view);
    }

    public void V() {
        requestRebind();
    }

    public void o(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    public void m0(LifecycleOwner lifecycleOwner) {
        setLifecycleOwner(lifecycleOwner);
    }
}
