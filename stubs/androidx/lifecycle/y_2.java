// Holder under the shrunk name of lifecycle's LiveData (androidx.lifecycle.y): f() is getValue(),
// q() postValue (as in b0_2), j() observe.
// It sits over MutableLiveData so that b0_2 (MutableLiveData) can extend it, as the shrunk MutableLiveData
// extends the shrunk LiveData.
package androidx.lifecycle;

public class y_2<T> extends MutableLiveData<T> {
    public T f() {
        return getValue();
    }

    public void j(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public void q(T value) {
        postValue(value);
    }
}
