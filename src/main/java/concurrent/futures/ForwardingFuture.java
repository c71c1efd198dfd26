/*
 * Wraps a future and forwards listener registration, cancellation, state checks and get calls to
 * delegate. With the no-argument constructor the delegate is created through f1.c_2.a, whose
 * callback stores a completer that set and setException use to finish it. The wrapping constructor
 * leaves completer null, and while it is null both set and setException return false. transform
 * and transformAsync hand this future to ActionExecutor and cast what it returns.
 */
package concurrent.futures;

import function.Function4;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ForwardingFuture<V> implements m8.a_2<V>{
    public final m8.a_2<V> delegate;
    public f1.c_2.a_2<V> completer;

    public ForwardingFuture(m8.a_2<V> delegate) {
        this.delegate = d2.h.g(delegate);
    }

    public static<T> ForwardingFuture<T> wrap(m8.a_2<T> future) {
        // Returns the same instance when it already is a ForwardingFuture, so wrapping twice adds
        // no layer.
        return future instanceof ForwardingFuture
               ? (ForwardingFuture<T>) future : new ForwardingFuture<T>(future);
    }

    public ForwardingFuture() {
        this.delegate = f1.c_2.a(new f1.c_2.c_3<V>() {
            @Override public Object a(f1.c_2.a_2<V> completer) {
                d2.h.j(ForwardingFuture.this.completer == null, "The result can only set once!");

                // Stored for set and setException; the returned label includes this object's
                // toString.
                ForwardingFuture.this.completer = completer;

                return "FutureChain[" + ForwardingFuture.this + "]";
            }
        });
    }

    @Override public void a(Runnable listener, Executor executor) {
        delegate.a(listener, executor);
    }

    public boolean set(V value) {
        return completer == null ? false : completer.c(value);
    }

    public boolean setException(Throwable resErr) {
        return completer == null ? false : completer.f(resErr);
    }

    @Override public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override public boolean isDone() {
        return delegate.isDone();
    }

    @Override public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
            TimeoutException {
        return delegate.get(timeout, unit);
    }

    final public<O> ForwardingFuture<O> transform(Function4<O, V> function, Executor directExecutor) {
        // The cast throws ClassCastException if ActionExecutor.transform returns something other
        // than a ForwardingFuture.
        return (ForwardingFuture<O>) ActionExecutor.transform(this, function, directExecutor);
    }

    final public<O> ForwardingFuture<O> transformAsync(AsyncFunction<V, O> function, Executor directExecutor) {
        return (ForwardingFuture<O>) ActionExecutor.transformAsync(this, function, directExecutor);
    }
}
