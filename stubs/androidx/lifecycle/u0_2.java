// Holder under the shrunk name of lifecycle's ViewModel (androidx.lifecycle.u0).
package androidx.lifecycle;

public abstract class u0_2 extends ViewModel {
}
