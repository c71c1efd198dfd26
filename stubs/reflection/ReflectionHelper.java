// Stand-in for the document-reader SDK's reflection helper: finds and calls methods by name; a missing
// method or a failed call gives null (logged).
package reflection;

import java.lang.reflect.Method;

import device.AppState;

public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            AppState.logError(e);
            return null;
        }
    }

    public static Method getMethod(Object target, String name, Class<?>... parameterTypes) {
        return target == null ? null : findMethod(target.getClass(), name, parameterTypes);
    }

    public static Object invoke(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            AppState.logError(e);
            return null;
        }
    }
}
