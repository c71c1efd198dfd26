package app.prefs

import android.util.Base64
import app.pin2.CryptoUtils

/** Fills this array with random bytes and returns it. */
fun ByteArray.wipe(): ByteArray {
    CryptoUtils.fillRandomBytes(this)
    return this
}

/**
 * NO_WRAP keeps the output on a single line.
 */
fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)
