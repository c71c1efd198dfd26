package app.model;

import app.logic.LogicResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** An element whose state others depend on: it has a key, tells when it changes and whether it is filled in. */
public interface ChangeSource {

    String getKey();

    boolean isEnabled();

    boolean isVisible();

    boolean isDirty();

    /** Publishes the change; keys names the dependants already told (may be null). */
    void notifyChange(boolean changed, String[] keys);

    default void notifyChange(boolean changed) {
        notifyChange(changed, new String[0]);
    }

    default void notifyChange() {
        notifyChange(false);
    }

    /** Called with the key and each new logic result of the element. */
    default void addListener(Function2<String, LogicResult, Unit> listener) {
    }
}
