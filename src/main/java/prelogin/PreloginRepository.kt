/*
 * Provides the prelogin background bitmap from a local cache and refreshes it from the network at
 * most once per 24 hours. Building the repository launches a coroutine on the given scope
 * (GlobalScope on Dispatchers.IO by default). It reloads the config list and, when the cache is
 * stale, downloads the Base64 image named by the "prelogin/backgroundImageUrl" entry. A download
 * that decodes is saved and timestamped in tokenPrefs; getBackground only ever reads the cache.
 */
package prelogin

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.image2.SuspendLoader
import app.map.ImageStore
import timber.log.Timber
import app.ui.findValueByKey
import hr.telleza.services.ae.core.android.model.KeyValuePair

class PreloginRepository(
    private val cacheProvider: ImageStore,
    private val networkProvider: SuspendLoader,
    private val app: BulBankApplication,
    coroutineScope: CoroutineScope = GlobalScope,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AppServices {

    init {
        // The refresh runs without blocking the constructor, so getBackground may be called before
        // it finishes.
        coroutineScope.launch(defaultDispatcher) {
            // Only KeyValuePair entries of this list are used later.
            val configList = networkProvider.refreshAsync() as List<*>

            fetchBackgroundImage(configList)
        }
    }

    override fun start() {
        Timber.tag("PreloginRepository").d("PreloginRepository: Start")
    }


    /**
     * Never touches the network; it returns whatever the cache loads for the fixed file name.
     */
    override fun getBackground(key: String): Bitmap? {
        return cacheProvider.loadBitmap(PRELOGIN_BG_IMAGE_FILENAME, false)
    }

    private suspend fun fetchBackgroundImage(configList: List<*>) {
        // Staleness is checked first, so a fresh cache skips the network entirely.
        if (!isBackgroundStale()) return

        if (configList.isEmpty()) return
        val imageUrl = configList.filterIsInstance<KeyValuePair>().findValueByKey("prelogin/backgroundImageUrl") ?: return

        val imgBytes = networkProvider.fetchAsync(imageUrl) as ByteArray?

        // The image arrives Base64-encoded; only cache it when it decodes to a valid bitmap
        val bitmap = imgBytes?.let {
            val decoded = Base64.decode(it, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
        }
        // The original Base64 bytes, not the decoded ones, are saved. The timestamp is written
        // only on success, so a failed download is retried at the next construction.
        if (bitmap != null && imgBytes != null) {
            cacheProvider.saveFile(imgBytes, PRELOGIN_BG_IMAGE_FILENAME, PERSIST_FOLDER, false)
            app.tokenPrefs.edit().putLong(PRELOGIN_BG_LAST_UPDATED_KEY, System.currentTimeMillis()).apply()
        }
    }

    fun isBackgroundStale(): Boolean {
        val lastUpdated = app.tokenPrefs.getLong(PRELOGIN_BG_LAST_UPDATED_KEY, 0L)
        // A value of 0 means never saved. Saved 10 hours ago: 36,000,000 < 86,400,000, so not
        // stale. Exactly 24 hours ago counts as stale because of >=.
        return lastUpdated == 0L || System.currentTimeMillis() - lastUpdated >= PRELOGIN_BG_TTL_MS
    }

    companion object {
        const val PRELOGIN_BG_IMAGE_FILENAME = "preloginBgImage.png"
        const val PRELOGIN_BG_LAST_UPDATED_KEY = "preloginBgLastUpdated"
        const val PERSIST_FOLDER = "persistData"
        const val PRELOGIN_BG_TTL_MS = 86_400_000L // 24 hours
    }
}
