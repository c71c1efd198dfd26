/*
 * Turns each onboarding action of ActionApi into a factory for a lazily started coroutine that
 * retries the call. Calling an OnBoardingApi function only captures its arguments. Invoking the
 * returned lambda asks the Router for an ActionApi service under a fixed name and for the "setup"
 * route, then builds a Deferred on Dispatchers.IO. Nothing is sent until the caller starts or
 * awaits that Deferred. Each attempt's outcome, whether a value or a thrown exception, is packed
 * into a Result2 and judged by the route, and only the last one is returned.
 */
package app.rpc2

import app.bridge.Router
import app.http.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

// Each function returns a supplier; the service is looked up and a lazy call is prepared only when it is invoked.
// The call is repeated for as long as the "setup" route asks to retry the result.
object OnBoardingApi {
    /**
     * The returned lambda can be invoked more than once. Each invocation repeats the service
     * lookup and yields a new, independent Deferred, so one supplier can rerun the request. With
     * the default GlobalScope the Deferred has no parent job, so cancelling the caller's own scope
     * doesn't cancel it unless that scope is passed in.
     */
    fun fetchOnBoardingProducts(provider: Router, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            // The string given to createService is the name the Router is asked for, and it
            // differs from the ActionApi method called below. The cast throws ClassCastException
            // when the lambda runs if the Router returns any other type.
            val service = provider.createService(ActionApi::class, "getOnBoardingProducts") as ActionApi
            // The service and route are both resolved on the thread that invokes the lambda,
            // before the coroutine exists. Failures here are thrown from that invocation and never
            // wrapped in a Result2.
            val route = provider.findRoute("setup")
            // With CoroutineStart.LAZY the block stays idle until start(), await() or join() is
            // called on the Deferred.
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    // The do-while makes at least one call. Trace: the first call throws and
                    // shouldRetry returns true; the second returns a value and shouldRetry returns
                    // false. The Deferred then completes with Result2 of that value, and the first
                    // error is dropped. The loop itself adds no delay and no attempt count.
                    try {
                        val value:Any = service.getOnBoardingProducts()
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        // A thrown exception becomes an error Result2 rather than ending the loop,
                        // so shouldRetry sees failures as well as values.
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }

    /**
     * userId is captured by the lambda and sent unchanged on every attempt.
     */
    fun deferCheckExistingUser(provider: Router, userId: String, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            val service = provider.createService(ActionApi::class, "isUserEligibleForRedistribution") as ActionApi
            val route = provider.findRoute("setup")
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    try {
                        // Same loop as above: it repeats until the "setup" route's shouldRetry
                        // returns false for this attempt's Result2.
                        val value:Any = service.checkRedistributionEligibility(userId)
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }

    /**
     * The data list is captured by reference, not copied. Every attempt sends the same list
     * object, so changes made to a mutable list before start or between attempts reach later
     * calls.
     */
    fun deferRequestMtan(provider: Router, data:List<Any?>, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            val service = provider.createService(ActionApi::class, "requestMTAN") as ActionApi
            val route = provider.findRoute("setup")
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    try {
                        // Each retry reissues this request with the same data.
                        val value:Any = service.requestMtan(data)
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }

    /**
     * Same lazy, retrying shape as the other functions. Only the lookup name and the ActionApi
     * method differ.
     */
    fun deferRequestSmsVerification(provider: Router, data:List<Any?>, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            val service = provider.createService(ActionApi::class, "resendActivationCode") as ActionApi
            val route = provider.findRoute("setup")
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    try {
                        val value:Any = service.resendActivationCode(data)
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }

    /**
     * Although its name lacks the defer prefix, this function behaves exactly like the others:
     * lazy start, IO dispatcher and retry by the "setup" route.
     */
    fun executeOperation(provider: Router, data:List<Any?>, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            val service = provider.createService(ActionApi::class, "sendOnBoardingOperation") as ActionApi
            val route = provider.findRoute("setup")
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    try {
                        // The value from sendOnBoardingOperation is typed Any and stored in
                        // Result2 without inspection. Interpreting it is left to the caller and to
                        // shouldRetry.
                        val value:Any = service.sendOnBoardingOperation(data)
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }

    /**
     * Each retry sends the same data again.
     */
    fun deferValidateMtan(provider: Router, data:List<Any?>, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            val service = provider.createService(ActionApi::class, "validateMTAN") as ActionApi
            val route = provider.findRoute("setup")
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    try {
                        val value:Any = service.validateMtan(data)
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }

    /**
     * The service is looked up under "activateRedistribution". A retry repeats the whole call with
     * the same data.
     */
    fun deferActivateRedistribution(provider: Router, data:List<Any?>, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            val service = provider.createService(ActionApi::class, "activateRedistribution") as ActionApi
            val route = provider.findRoute("setup")
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    try {
                        val value:Any = service.activateRedistribution(data)
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }

    /**
     * The lookup name and the method called here differ, checkIfExistingAPersonByEgn versus
     * checkExistingPerson. Both names stand as written.
     */
    fun deferCheckEgn(provider: Router, data:List<Any?>, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            val service = provider.createService(ActionApi::class, "checkIfExistingAPersonByEgn") as ActionApi
            val route = provider.findRoute("setup")
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    try {
                        val value:Any = service.checkExistingPerson(data)
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }

    /**
     * data is passed through to checkMasterPassword as given on every attempt.
     */
    fun deferCheckMasterPassword(provider: Router, data:List<Any?>, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            val service = provider.createService(ActionApi::class, "checkMasterPassword") as ActionApi
            val route = provider.findRoute("setup")
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    try {
                        val value:Any = service.checkMasterPassword(data)
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }

    /**
     * clientPublicKey is captured once and sent unchanged on each attempt. Each new invocation of
     * the supplier performs a fresh lookup.
     */
    fun createSession(provider: Router, clientPublicKey: String, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            val service = provider.createService(ActionApi::class, "createSessionForOnBoarding") as ActionApi
            val route = provider.findRoute("setup")
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    try {
                        val value:Any = service.createOnBoardingSession(clientPublicKey)
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }

    /**
     * Each retry sends the same activationId to deleteServiceActivation again. The final Result2
     * reflects only the last attempt.
     */
    fun deferDeleteServiceActivation(provider: Router, activationId: String, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> {
        return {
            val service = provider.createService(ActionApi::class, "deleteServiceActivationById") as ActionApi
            val route = provider.findRoute("setup")
            coroutineScope.async(Dispatchers.IO, start = CoroutineStart.LAZY, block = {
                var _res: Result2
                do {
                    try {
                        // As in the other functions, a returned value ends the loop only when
                        // shouldRetry also returns false for it.
                        val value:Any = service.deleteServiceActivation(activationId)
                        _res = Result2(value)
                    }
                    catch (_x: Exception) {
                        _res = Result2(error = _x)
                    }
                } while (route.shouldRetry(_res))
                return@async _res
            })
        }
    }
}
