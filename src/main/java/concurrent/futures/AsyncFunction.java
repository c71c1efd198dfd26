/*
 * AsyncChainFuture.run calls apply with the input result to obtain its output future.
 */
package concurrent.futures;

public interface AsyncFunction<I, O> {
    m8.a_2<O> apply(I in);
}
