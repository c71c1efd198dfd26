package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/** {@link ViewDataBinding} under the member names the bindings use; each forwards to the real one. */
public abstract class p_2 extends ViewDataBinding {

    protected p_2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static Object[] M(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        return mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    public static <T extends ViewDataBinding> T J(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return inflateInternal(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    public static int E() {
        return getBuildSdkInt();
    }

    public static int F(View view, int resourceId) {
        return getColorFromResource(view, resourceId);
    }

    public static <T> T G(T[] arr, int index) {
        return getFromArray(arr, index);
    }

    public static <T> T G(java.util.List<T> list, int index) {
        return getFromList(list, index);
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

    public boolean k0(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable);
    }

    public void B() {
        executePendingBindings();
    }

    public void m0(LifecycleOwner lifecycleOwner) {
        setLifecycleOwner(lifecycleOwner);
    }
}
