// Stand-in for the document-reader SDK's reflection helper under another name: the same as ReflectionHelper.
package reflection;

public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static java.lang.reflect.Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        return cls == null ? null : ReflectionHelper.findMethod(cls, name, parameterTypes);
    }

    public static Object invoke(Object target, java.lang.reflect.Method method, Object... args) {
        return ReflectionHelper.invoke(target, method, args);
    }
}
