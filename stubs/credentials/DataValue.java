// Stand-in for the card payment engine's missing core: one value of the terminal's transaction data.
package credentials;

public final class DataValue<T> {
    private final T value;

    public DataValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
