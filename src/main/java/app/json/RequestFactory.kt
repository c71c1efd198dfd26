/*
 * Wraps each PoiService call in a factory that returns a function. Calling that function asks the
 * Router for a service under a given name and for the "setup" route, then returns a lazily started
 * Deferred on Dispatchers.IO. Inside the Deferred the call runs, an Exception it throws becomes a
 * Result2 carrying the error, and the route's shouldRetry decides whether to call again. The last
 * Result2 is the Deferred's value, so errors thrown by the call reach the awaiting caller as data.
 * No service call runs until the Deferred is started or awaited.
 */
package app.json

import app.bridge.Router
import app.http.Result2
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.UserContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Builds lazily started requests on the IO dispatcher. Each request is repeated
 * for as long as the "setup" route asks for a retry of the last result.
 */
object RequestFactory {

    /**
     * Service creation and the route lookup happen each time the returned function is invoked, not
     * when fastCheckData itself is called. Each invocation yields a fresh Deferred. The cast to
     * PoiService sits outside the try, so a ClassCastException reaches the invoker instead of
     * becoming a Result2.
     */
    fun fastCheckData(provider: Router, data: List<*>, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "getFastCheckData") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            // The do-while makes at least one attempt, and the number of attempts depends only on
            // shouldRetry. For example, if it returns true twice and then false, buildQuery runs
            // three times and the third Result2 is kept.
            do {
                response = try {
                    Result2(service.buildQuery(data))
                } catch (e: Exception) {
                    // Only the error of this attempt is kept. A later attempt overwrites it, so
                    // earlier failures are not reported.
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            // This is the first result for which shouldRetry returned false.
            response
        }
    }

    /**
     * tag, key and value reach checkValidity in that order. A null value is passed through
     * unchanged.
     */
    fun elementValidityRemote(provider: Router, tag: String, key: String, value: List<String>?, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "getElementValidity") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            do {
                response = try {
                    Result2(service.checkValidity(tag, key, value))
                } catch (e: Exception) {
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            response
        }
    }

    /**
     * Unlike most factories here, communitySync has no default scope, so the caller must pass one.
     * The Deferred then belongs to that scope.
     */
    fun communitySync(provider: Router, contacts: List<UserContact>, coroutineScope: CoroutineScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "communitySync") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            do {
                response = try {
                    Result2(service.filterPois(contacts))
                } catch (e: Exception) {
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            response
        }
    }

    /**
     * The service is requested under the name "getPOIDetails", and the single id is the only
     * argument to getPoiDetails.
     */
    fun countryData(provider: Router, id: String, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "getPOIDetails") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            do {
                response = try {
                    Result2(service.getPoiDetails(id))
                } catch (e: Exception) {
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            response
        }
    }

    /**
     * value may be null or hold elements of any type; it goes to getAction as given.
     */
    fun actionChallengeResponse(provider: Router, tag: String, value: List<*>?, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "getActionChallengeResponse") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            do {
                response = try {
                    Result2(service.getAction(tag, value))
                } catch (e: Exception) {
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            response
        }
    }

    /**
     * Same retry shape as the others. The name passed to createService is "getKeyValueDataPublic",
     * while the call made is searchPois.
     */
    fun keyValueDataPublic(provider: Router, tag: String, value: List<String>?, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "getKeyValueDataPublic") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            do {
                response = try {
                    Result2(service.searchPois(tag, value))
                } catch (e: Exception) {
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            response
        }
    }

    /**
     * The result of getChart is wrapped in Result2 exactly like the other calls, so callers tell
     * success from failure only through Result2.
     */
    fun chartData(provider: Router, tag: String, value: List<*>?, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "getChartData") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            do {
                response = try {
                    Result2(service.getChart(tag, value))
                } catch (e: Exception) {
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            response
        }
    }

    /**
     * Same pattern as elementValidityRemote, but it uses the "getElementValidityPublic" service and
     * validate.
     */
    fun elementValidityLocal(provider: Router, tag: String, key: String, value: List<String>?, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "getElementValidityPublic") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            do {
                response = try {
                    // The arguments reach validate in the order key, tag, value, which differs
                    // from the tag, key order used with checkValidity.
                    Result2(service.validate(key, tag, value))
                } catch (e: Exception) {
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            response
        }
    }

    /**
     * create builds the request under the name "getImageData" and calls getImage with tag and
     * value.
     */
    fun create(provider: Router, tag: String, value: List<String>?, coroutineScope: CoroutineScope = GlobalScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "getImageData") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            do {
                response = try {
                    Result2(service.getImage(tag, value))
                } catch (e: Exception) {
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            response
        }
    }

    /**
     * poisSync also needs an explicit scope. The nullable list of any values goes to getPoiData
     * untouched.
     */
    fun poisSync(provider: Router, value: List<Any?>?, coroutineScope: CoroutineScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "getPOIs") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            do {
                response = try {
                    Result2(service.getPoiData(value))
                } catch (e: Exception) {
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            response
        }
    }

    /**
     * keyValueData needs an explicit scope as well. It resolves "getKeyValueData" and retries
     * getElements through the same "setup" route as every other request here.
     */
    fun keyValueData(provider: Router, tag: String, value: List<*>?, coroutineScope: CoroutineScope): () -> Deferred<Result2> = {
        val service = provider.createService(PoiService::class, "getKeyValueData") as PoiService
        val httpTransaction = provider.findRoute("setup")

        coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var response: Result2
            do {
                response = try {
                    Result2(service.getElements(tag, value))
                } catch (e: Exception) {
                    Result2(error = e)
                }
            } while (httpTransaction.shouldRetry(response))

            response
        }
    }
}
