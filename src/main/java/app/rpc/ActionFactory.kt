/*
 * Builds, for each screen-service operation, a function that on each call creates a ScreenService
 * through the Router, looks up the "setup" route, and returns a Deferred on the IO dispatcher that
 * has not started yet. That Deferred calls one ScreenService method with the given tag and args,
 * and wraps either the return value or any thrown Exception in a Result2. It passes each Result2
 * to the route's shouldRetry and yields the last one from await. The factories share no state and
 * differ only in the name given to createService and the service method they call.
 */
package app.rpc

import app.bridge.Router
import app.http.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

// Each factory returns a lazy IO call that is repeated for as long as the "setup" handler asks for a retry.
object ActionFactory {

    /**
     * Calling the factory only captures provider, tag, args and scope, so the returned function
     * can be called many times, each time building a new service and a new Deferred. The
     * GlobalScope default ties the work to no caller lifecycle unless a scope is passed.
     */
    fun getAction(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            // The cast runs outside the try, so if createService returns something that is not a
            // ScreenService, the ClassCastException reaches whoever called the function and is not
            // wrapped in Result2.
            val service = provider
                .createService(ScreenService::class, "getAction") as ScreenService

            // The route is looked up once per call of the function, and that one policy decides on
            // every attempt made by the Deferred built below.
            val policy = provider.findRoute("setup")

            // With LAZY start, no IO happens until the Deferred is started, awaited or joined, and
            // a Deferred that is never started never calls the service.
            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                // The do-while makes at least one attempt. For example, if shouldRetry answers
                // true, true, false, then resolveAction runs three times and the third Result2 is
                // returned.
                do {
                    result = try {
                        Result2(service.resolveAction(tag, args))
                    } catch (e: Exception) {
                        // CancellationException is an Exception, so a cancellation during the call
                        // is also caught here and handed to shouldRetry like any other failure.
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                // The Result2 from the last attempt is returned whether it holds a value or an
                // error. This code sets no cap on attempts, so the loop ends only when shouldRetry
                // returns false.
                return@async result
            }
        }
    }

    /**
     * Follows the same flow as getAction, but the service is created under "getActionProtected"
     * and findAction does the work.
     */
    fun getActionProtected(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            val service = provider
                .createService(ScreenService::class, "getActionProtected") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        // Every retry repeats findAction with the same tag and args, because both
                        // are captured once when the factory is called.
                        Result2(service.findAction(tag, args))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                return@async result
            }
        }
    }

    /**
     * Follows the same flow, with the service created under "getActionPublic" and fetchAction
     * called on each attempt.
     */
    fun getActionPublic(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            val service = provider
                .createService(ScreenService::class, "getActionPublic") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        Result2(service.fetchAction(tag, args))
                    } catch (e: Exception) {
                        // A failure here becomes an error Result2 only, and the loop still asks
                        // the policy before ending.
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                return@async result
            }
        }
    }

    /**
     * Follows the same flow, with the service created under "getActionSigned" and buildAction
     * called on each attempt.
     */
    fun getActionSigned(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            val service = provider
                .createService(ScreenService::class, "getActionSigned") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        Result2(service.buildAction(tag, args))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                return@async result
            }
        }
    }

    /**
     * Takes start and count in addition to tag and args, and passes them to loadPagination
     * unchanged, with no range check in this code.
     */
    fun getListElements(
        provider: Router,
        tag: String,
        start: Int,
        count: Int,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            val service = provider
                .createService(ScreenService::class, "getListElements") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        // Each retry asks for the same start and count, so a retried attempt
                        // requests the same page again rather than a later one.
                        Result2(service.loadPagination(tag, start, count, args))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                return@async result
            }
        }
    }

    /**
     * Follows the same flow, with the service created under "getScreenManager" and openScreen
     * called on each attempt.
     */
    fun getScreenManager(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            val service = provider
                .createService(ScreenService::class, "getScreenManager") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        Result2(service.openScreen(tag, args))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                return@async result
            }
        }
    }

    /**
     * Follows the same flow, with the service created under "getScreenManagerProtected" and
     * createScreen called on each attempt.
     */
    fun getScreenManagerProtected(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            val service = provider
                .createService(ScreenService::class, "getScreenManagerProtected") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        Result2(service.createScreen(tag, args))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                return@async result
            }
        }
    }

    /**
     * Follows the same flow, with the service created under "getScreenManagerPublic" and
     * showScreen called on each attempt.
     */
    fun getScreenManagerPublic(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            val service = provider
                .createService(ScreenService::class, "getScreenManagerPublic") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        Result2(service.showScreen(tag, args))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                return@async result
            }
        }
    }

    /**
     * Follows the same flow, with the service created under "getScreenManagerSigned" and
     * loadScreen called on each attempt.
     */
    fun getScreenManagerSigned(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            val service = provider
                .createService(ScreenService::class, "getScreenManagerSigned") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        Result2(service.loadScreen(tag, args))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                return@async result
            }
        }
    }

    /**
     * Here the name given to createService is "silentAction", not the method name, and
     * refreshScreen is the call that gets repeated.
     */
    fun executeAction(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            // The name passed here is the only thing that separates this service from the one
            // silentActionProtected and silentActionPublic create, since all three request
            // ScreenService.
            val service = provider
                .createService(ScreenService::class, "silentAction") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        Result2(service.refreshScreen(tag, args))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                return@async result
            }
        }
    }

    /**
     * Follows the same flow, with the service created under "silentActionProtected" and
     * submitScreen called on each attempt.
     */
    fun silentActionProtected(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            val service = provider
                .createService(ScreenService::class, "silentActionProtected") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        Result2(service.submitScreen(tag, args))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                return@async result
            }
        }
    }

    /**
     * Follows the same flow, with the service created under "silentActionPublic" and saveScreen
     * called on each attempt.
     */
    fun silentActionPublic(
        provider: Router,
        tag: String,
        args: List<Any?>?,
        coroutineScope: CoroutineScope = GlobalScope
    ): () -> Deferred<Result2> {
        return {
            val service = provider
                .createService(ScreenService::class, "silentActionPublic") as ScreenService

            val policy = provider.findRoute("setup")

            coroutineScope.async(
                context = Dispatchers.IO,
                start = CoroutineStart.LAZY
            ) {
                var result: Result2
                do {
                    result = try {
                        Result2(service.saveScreen(tag, args))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                } while (policy.shouldRetry(result))

                // The caller receives this Result2 from await, so it must check for an error
                // itself, because exceptions from saveScreen are never rethrown.
                return@async result
            }
        }
    }
}
