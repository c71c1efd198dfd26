// Holder under the shrunk name of lifecycle's LifecycleObserver (androidx.lifecycle.r).
package androidx.lifecycle;

public interface r_2 extends LifecycleObserver {
}
