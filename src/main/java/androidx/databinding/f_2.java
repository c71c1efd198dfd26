package androidx.databinding;

/** The binding component under the name the bindings use; the app's {@link DataBindingComponent} is one. */
public interface f_2 {
}
