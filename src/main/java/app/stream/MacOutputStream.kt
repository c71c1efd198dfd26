package app.stream

import java.io.FilterOutputStream
import java.io.OutputStream
import javax.crypto.Mac

/** Passes bytes through and feeds them to the MAC while [enabled]. */
class MacOutputStream(out: OutputStream, private val mac: Mac) : FilterOutputStream(out) {
    var enabled = true

    fun update(bytes: ByteArray) = mac.update(bytes)

    override fun write(b: Int) {
        if (enabled) mac.update(b.toByte())
        out.write(b)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        if (enabled) mac.update(b, off, len)
        out.write(b, off, len)
    }
}
