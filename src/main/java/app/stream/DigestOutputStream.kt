package app.stream

import java.io.FilterOutputStream
import java.io.OutputStream
import java.security.MessageDigest

/** Passes bytes through and feeds them to the digest while [enabled]. */
class DigestOutputStream(out: OutputStream, private val digest: MessageDigest) : FilterOutputStream(out) {
    var enabled = true

    fun update(bytes: ByteArray) = digest.update(bytes)

    override fun write(b: Int) {
        if (enabled) digest.update(b.toByte())
        out.write(b)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        if (enabled) digest.update(b, off, len)
        out.write(b, off, len)
    }
}
