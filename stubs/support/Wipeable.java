// Stand-in for the card payment engine's missing core: something holding secrets that can be wiped.
package support;

public interface Wipeable {
    void wipe();
}
