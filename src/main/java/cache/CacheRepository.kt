package cache

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The app's cache of server content, dropped when the language changes. */
interface CacheRepository {
    fun deleteAll()
}

/** The cache kept as files in the app's cache directory. */
class FileCacheRepository(private val context: Context) : CacheRepository {
    override fun deleteAll() {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}

val cacheModule = module {
    single<CacheRepository> { FileCacheRepository(androidContext()) }
}
