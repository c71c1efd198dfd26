/*
 * Interface that maps a method string to an ErrorHandler and creates ExtendedHeaders services for
 * a Kotlin class.
 */
package app.bridge;

import kotlin.reflect.KClass;

public interface Router {

    ErrorHandler findRoute(String method);

    ExtendedHeaders createService(KClass kClass, String method);
}
