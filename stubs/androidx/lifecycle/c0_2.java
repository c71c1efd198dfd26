// Holder under the shrunk name of lifecycle's Observer (androidx.lifecycle.c0): onChanged(T).
package androidx.lifecycle;

public interface c0_2<T> extends Observer<T> {
}
