// Stand-in for the card payment engine's missing core: what a response may read while it is applied.
package response;

public interface ResponseContext {
}
