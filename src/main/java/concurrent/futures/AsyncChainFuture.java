/*
 * Chains two asynchronous steps into one future: run waits for inputFuture's result, passes it to
 * function, stores the returned future in appliedFuture and completes this future from it through
 * a listener. Results and failures reach callers through set, setException and cancel inherited
 * from ForwardingFuture, built here with its no-argument constructor. cancel and run coordinate
 * through resultQueue, which carries the interrupt flag of a successful cancel to run when that
 * cancel lands after function has been applied. doneLatch is released at the end of run, so the
 * get methods wait on it before reading appliedFuture, and they only return once run has been
 * executed.
 */
package concurrent.futures;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AsyncChainFuture<I, O> extends ForwardingFuture<O> implements Runnable {
    public AsyncFunction<I, O> function;
    public m8.a_2<? extends I> inputFuture;

    /**
     * Volatile because cancel and the get methods read it from other threads while run sets it and
     * the listener or the cancelled branch clears it; null before function is applied and after
     * the output is handled.
     */
    public volatile m8.a_2<? extends O> appliedFuture;
    /**
     * Capacity 1: only the cancel call whose super.cancel returns true puts a flag, so at most one
     * value is offered and run's single take consumes it.
     */
    public final BlockingQueue<Boolean> resultQueue = new LinkedBlockingQueue<Boolean>(1);
    /**
     * Counted down once in run's finally block on every path, including the early returns after a
     * failed or cancelled input.
     */
    public final CountDownLatch doneLatch = new CountDownLatch(1);

    public AsyncChainFuture(
            AsyncFunction<I, O> function,
            m8.a_2<? extends I> inputFuture) {
        this.function = d2.h.g(function);
        this.inputFuture = d2.h.g(inputFuture);
    }

    @Override
    public void run() {
        try {
            I sourceResult;

            try {
                sourceResult = ActionExecutor.getResult(inputFuture);
            } catch (CancellationException e) {
                // Cancel this future and return.
                // At this point, inputFuture is cancelled and outputFuture doesn't exist.
                cancel(false);
                return;
            } catch (ExecutionException e) {
                // Set the cause of the exception as this future's exception.
                setException(e.getCause());
                return;
            }

            // Publishing appliedFuture before the isCancelled check means a racing cancel reaches
            // the output either through cancelFuture or through the branch below, where
            // takeUninterruptibly blocks until cancel has queued its flag.
            final m8.a_2<? extends O> outputFuture = appliedFuture = function.apply(sourceResult);

           // While this future is still live, the output's completion is copied into it by a
           // listener run on the executor returned by n0.a_2.a().
           if (!isCancelled()) {
               outputFuture.a(
                       new Runnable() {
                           @Override public void run() {
                               try

                               {
                                   set(ActionExecutor.getResult(outputFuture));
                               } catch (CancellationException cancellation) {
                               // Cancel this future.
                               cancel(false);
                               } catch (ExecutionException e) {
                               // Set the cause of the exception as this future's exception.
                               setException(e.getCause());
                               } finally {
                               // Release the output future once it is done
                               appliedFuture = null;
                               }

                           }
                       },

                 n0.a_2.a());

           } else {
                // This future was cancelled meanwhile: cancel outputFuture with the
                // interrupt flag that cancel() put into resultQueue.
                outputFuture.cancel(takeUninterruptibly(resultQueue));
                appliedFuture = null;
            }
        } catch (UndeclaredThrowableException e) {
            // Set the cause of the exception as this future's exception.
            setException(e.getCause());
        } catch (Exception e) {
            // Set the exception as this future's exception.
            setException(e);
        } catch (Error e) {
            // Set the error as this future's exception.
            setException(e);
        } finally {
            // Release the inputs once finished
            function = null;
            // Cleared on every path, so once run ends the get methods see a null inputFuture and
            // skip waiting on it.
            inputFuture = null;
            // Allow our get routines to examine outputFuture now.
            doneLatch.countDown();
        }
    }

    @Override public boolean cancel(boolean mayInterruptIfRunning) {
        // super.cancel returns true only for the call that actually cancelled the delegate, so the
        // flag is queued and the inputs are cancelled once.
        boolean once = super.cancel(mayInterruptIfRunning);
        if (once) {
            // Queued before the inputs are cancelled, so a run blocked in takeUninterruptibly is
            // released with the same flag this call received.
            putUninterruptibly(resultQueue, mayInterruptIfRunning);
            cancelFuture(inputFuture, mayInterruptIfRunning);
            // appliedFuture may still be null here; cancelFuture skips null, and run then cancels
            // the output itself after seeing isCancelled.
            cancelFuture(appliedFuture, mayInterruptIfRunning);
        }
        return once;
    }

    public final void cancelFuture(Future<?> future, boolean mayInterruptIfRunning) {
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }

    @Override public O get() throws InterruptedException, ExecutionException {
        if (!isDone()) {
            // Waiting on the input first lets its ExecutionException or cancellation surface here
            // directly; local copies guard against run clearing the fields meanwhile.
            Future<?> inputFuture = this.inputFuture;
            if (inputFuture != null) { inputFuture.get(); }
            // appliedFuture is read only after the latch, once run has either set it or finished
            // without it.
            doneLatch.await();
            Future<?> outputFuture = appliedFuture;
            if (outputFuture != null) { outputFuture.get(); }
        }
        return super.get();
    }

    @Override public O get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
            TimeoutException {
        if (!isDone()) {
            if (unit != TimeUnit.NANOSECONDS) {
                // Example: 2 SECONDS becomes 2,000,000,000 nanoseconds, and each wait below
                // subtracts its elapsed time from that single budget.
                timeout = TimeUnit.NANOSECONDS.convert(timeout, unit);
                unit = TimeUnit.NANOSECONDS;
            }
            Future<?> inputFuture = this.inputFuture;
            if (inputFuture != null) {
                long start = System.nanoTime();
                inputFuture.get(timeout, unit);
                timeout -= Math.max(0, System.nanoTime() - start);
            }
            long start = System.nanoTime();
            // With a budget of zero or less, CountDownLatch.await returns at once, true only if
            // run has already finished.
            if (!doneLatch.await(timeout, unit)) {
                throw new TimeoutException();
            }
            timeout -= Math.max(0, System.nanoTime() - start);
            Future<?> outputFuture = appliedFuture;
            if (outputFuture != null) {
                outputFuture.get(timeout, unit);
            }
        }
        // super.get receives whatever budget remains after the earlier waits.
        return super.get(timeout, unit);
    }

    public final void putUninterruptibly(BlockingQueue<Boolean> queue, Boolean value) {
        // Retries put after an interrupt instead of giving up, then restores the interrupt status
        // so the caller still sees it.
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    queue.put(value);
                    return;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Same retry as putUninterruptibly; the take blocks until cancel has queued its flag.
     */
    public final Boolean takeUninterruptibly(BlockingQueue<Boolean> queue) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return queue.take();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
