package prelogin

import android.graphics.Bitmap

/**
 * The pre-login services the launcher starts and the landing screen reads: the background image
 * kept from the server's pre-login configuration. PreloginRepository does the work.
 */
interface AppServices {

    fun start()

    /** The stored background image, or null when none has been fetched yet. */
    fun getBackground(key: String): Bitmap?

    /** Called once by the launcher. */
    fun initialize() = start()

    fun loadPictureFromFile(): Bitmap? = getBackground(PreloginRepository.PRELOGIN_BG_IMAGE_FILENAME)
}
