// Holder under the shrunk name of lifecycle's MutableLiveData (androidx.lifecycle.b0): q() is
// postValue, n() is setValue.
package androidx.lifecycle;

public class b0_2<T> extends y_2<T> {
    public void q(T value) {
        postValue(value);
    }

    public void n(T value) {
        setValue(value);
    }
}
