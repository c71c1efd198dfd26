// Stand-in for the identification SDK's enum helper: a value, or the default when it is unset.
package app.country;

public final class EnumDefaults {
    private EnumDefaults() {
    }

    public static Object orDefault(Object value, Object defaultValue) {
        return value != null ? value : defaultValue;
    }
}
