/*
 * Kotlin Function0 that, when invoked, calls the callback with the index fixed at construction and
 * returns the callback's Unit result unchanged.
 */
package listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedAction implements Function0 {

    public final IndexedCallback callback;

    public final int index;

    public interface IndexedCallback {
        Unit onIndexSelected(int i);
    }

    public IndexedAction(IndexedCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        return callback.onIndexSelected(index);
    }
}
