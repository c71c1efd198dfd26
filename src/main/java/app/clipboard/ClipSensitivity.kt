package app.clipboard

import android.content.ClipData
import android.os.PersistableBundle

object ClipSensitivity {
    /** Marks the clip as sensitive (so the system hides its preview) when [hide] is set. */
    fun mark(clip: ClipData, hide: Boolean): ClipData {
        if (hide) {
            clip.description.extras = PersistableBundle().apply { putBoolean("android.content.extra.IS_SENSITIVE", true) }
        }
        return clip
    }
}
