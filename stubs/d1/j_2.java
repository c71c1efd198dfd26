// Holder under the shrunk name of androidx.collection's SparseArrayCompat (d1.j): h() is put,
// d() get, k() size and l() valueAt.
package d1;

import androidx.collection.SparseArrayCompat;

public class j_2 extends SparseArrayCompat<Object> {
    public j_2(int initialCapacity) {
        super(initialCapacity);
    }

    public void h(int key, Object value) {
        put(key, value);
    }

    public Object d(int key) {
        return get(key);
    }

    public int k() {
        return size();
    }

    public Object l(int index) {
        return valueAt(index);
    }
}
