/*
 * Builds deferred, retrying activation calls on top of an ActivationService obtained from a
 * Router. createTask returns a factory lambda, and each time it is invoked it looks up a fresh
 * service and the "setup" route, then returns a lazy Deferred on Dispatchers.IO. That Deferred
 * repeats the remote call until the route's shouldRetry declines.
 */
package activation.rpc

import app.bridge.Router as ServiceProvider
import app.http.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object InitTaskFactory {

    fun createTask(
        provider: ServiceProvider,
        code: String,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        // Nothing is looked up until the lambda is invoked, and every invocation creates its own
        // service and route.
        return {
            val activationService = provider.createService(
                ActivationService::class, "init2PhaseActivation"
            ) as ActivationService

            val errorHandler = provider.findRoute("setup")

            // Because the start is LAZY, no request runs until the caller calls start or await on
            // the returned Deferred.
            coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
                var result: Result2
                // Exceptions are folded into Result2(error = ...), so the loop never throws and
                // shouldRetry sees both successes and failures.
                do {
                    result = try {
                        Result2(activationService.init2PhaseActivation(code))
                    } catch (exception: Exception) {
                        Result2(error = exception)
                    }
                } while (errorHandler.shouldRetry(result))
                result
            }
        }
    }
}
