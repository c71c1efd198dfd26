/*
 * Callback interface that receives a raw list together with a Kotlin single-argument function.
 */
package app.events;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface Observer {
    void observe(List list, Function1 function1);
}
