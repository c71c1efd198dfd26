package androidx.databinding;

/** {@link DataBindingUtil} under the name the bindings use. */
public final class g_2 {
    private g_2() {
    }

    public static DataBindingComponent d() {
        return DataBindingUtil.getDefaultComponent();
    }
}
