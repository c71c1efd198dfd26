/*
 * Gathers device data through the MobileApi instance and caches its collectInfo result. When
 * cdiEnabled is true it also caches a CDI message read from CdiCollector. Collection runs once on
 * construction and again whenever a getter finds its cached value null. Each run calls init on the
 * API and configures it with the fixed properties before collecting.
 */
package app.analytics

import android.content.ContextWrapper
import app.cdi.CdiCollector
import app.location.MobileApi
import java.util.Properties
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class AntiFraudManager(
    private val context: ContextWrapper,
    private val cdiEnabled: Boolean,
) {

    private var rsaJson: String? = null
    private var cdiMessage: String? = null

    private val properties = Properties().apply {
        setProperty("Configuration-key", "2")
        setProperty("Add-timestamp-key", "1")
    }

    init {
        // Runs after properties is assigned, so this first collection configures the API with them
        start()
    }

    fun start() {
        collectInfo()
    }

    fun getRsaJson(): String? {
        if (rsaJson == null) {
            start()
        }
        return rsaJson
    }

    fun getCdiMessage(): String? {
        if (cdiMessage == null) {
            start()
        }
        return cdiMessage
    }

    /**
     * Passes null to getInstance because anti has not been set yet; when getInstance returns null,
     * nothing is collected and null is returned. Any exception while collecting is logged and
     * leaves the cached values as they were.
     */
    private fun collectInfo(): String? {
        var anti : MobileApi? = null
        anti = MobileApi.getInstance(anti)
        anti?.let {
            initMobileApi(it)
            try {
                rsaJson = it.collectInfo()
                Timber.tag(TAG).d("rsaJson: ${getRsaJson()}")

                if (cdiEnabled) {
                    cdiMessage = readCdiMessage()
                    Timber.tag(TAG).d("cdiMessage: ${getCdiMessage()}")
                }
                return getRsaJson()
            } catch (e: Exception) {
                Timber.tag(TAG).e("error collecting info: $e")
            }
        }

        return null
    }

    /**
     * A JSON error yields an empty string rather than null, so getCdiMessage will not start a new
     * collection because of it.
     */
    private fun readCdiMessage(): String {
        val cdiJson = CdiCollector.collect(context)
        return try {
            JSONObject(cdiJson).getString("message")
        } catch (e: JSONException) {
            Timber.tag(TAG).e("error in getCDIMessage: $e")
            ""
        }
    }

    private fun initMobileApi(mobileApi: MobileApi) {
        try {
            val start = System.currentTimeMillis()
            // An init failure is only logged, so configure still runs on the same instance.
            try {
                mobileApi.init()
            } catch (e: Exception) {
                Timber.tag(TAG).e("error in initMobileAPI: $e")
            }
            mobileApi.configure(properties)
            Timber.tag(TAG).d("MobileAPI initDuration: ${System.currentTimeMillis() - start} ms")
        } catch (e: Exception) {
            Timber.tag(TAG).e("error initializing MobileAPI: $e")
        }
    }

    companion object {
        private const val TAG = "AntiFraudManager"
    }
}
