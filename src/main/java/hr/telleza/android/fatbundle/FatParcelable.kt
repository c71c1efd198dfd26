/*
 * Moves a Bundle's entries into a FatParcelable stored under one fixed key in that same Bundle, so
 * large contents can be sent outside the parcel. When parceled, the contents are written inline if
 * they serialize to at most 409600 bytes; otherwise their marshalled bytes are encrypted with a
 * fresh random AES key into a temp file, and the size, file path and key go into the parcel. On
 * reading, a leading type byte selects which path to follow. restore then takes the wrapper out
 * and copies its entries back, trying several class loaders in turn, including the one stored by
 * applyContextLoader. wrap must run before the Bundle is parceled and restore after it is read
 * back.
 */
package hr.telleza.android.fatbundle

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import logging.Logger2

class FatParcelable : Parcelable {

    companion object {
        const val debug = false

        private val logger2: Logger2? = null

        /**
         * Set only by applyContextLoader and read by restoreInto as its second candidate loader.
         */
        private var classLoader: ClassLoader? = null

        /**
         * Android looks up this static field to rebuild instances from a parcel; each one is read
         * by the Parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FatParcelable> = object : Parcelable.Creator<FatParcelable> {
            override fun createFromParcel(parcel: Parcel): FatParcelable {
                return FatParcelable(parcel)
            }

            override fun newArray(size: Int): Array<FatParcelable?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each step has its own try, so a failure in clear() still lets the key-by-key removal
         * run, and neither failure reaches the caller.
         */
        private fun clearContents(b: Bundle?) {
            if (b != null) {
                try {
                    b.clear()
                } catch (e: Throwable) {
                    logError(6, e)
                }

                try {
                    val keys = b.keySet()
                    for (key in keys) b.remove(key)
                } catch (e: Throwable) {
                    logError(7, e)
                }

            }
        }

        /**
         * Logs through logger2 when one is set, otherwise prints the stack trace.
         */
        fun logError(i: Int, cause: Throwable) {
            if (logger2 != null) {
                logger2!!.log(Logger2.INFO, "", cause)
            } else
                cause.printStackTrace()
        }

        fun applyContextLoader(context: Context?) {
            classLoader = context?.classLoader
        }

        /**
         * The wrapper entry is removed before copying, so src ends up holding the restored entries
         * but not the wrapper itself.
         */
        fun restore(src: Bundle?) {
            if (src == null) return

            val fatBundle = src.getParcelable<FatParcelable>("\$\$FAT_BUNDLE")
            if (fatBundle != null) {
                src.remove("\$\$FAT_BUNDLE")
                fatBundle.restoreInto(src)
            }
        }

        /**
         * After this call the caller's bundle holds only the wrapper, because the constructor
         * empties it. A null bundle produces a wrapper with no contents, and that wrapper is not
         * stored.
         */
        fun wrap(bundle: Bundle?) {
            val t = FatParcelable(bundle)
            if (bundle != null) bundle.putParcelable("\$\$FAT_BUNDLE", t)
        }
    }

    var bundle: Bundle? = null

    /**
     * Takes a copy of the entries and then empties the caller's bundle, so the entries live only
     * in this object.
     */
    constructor(bundle: Bundle?) {
        if (bundle != null) {
            this.bundle = Bundle(bundle)
            clearContents(bundle)
        } else {
            this.bundle = null
        }
    }

    /**
     * Reads the layout written by writeToParcel: a type byte, then either nothing (2), an inline
     * bundle (0), or size, path and key (1). Any other type value leaves an empty bundle.
     */
    constructor(parcel: Parcel) {
        val t = System.currentTimeMillis()
        val type = parcel.readByte().toInt()

        // debug messages are only built, never written anywhere
        if (debug) "Using loader: ${FatParcelable::class.java.classLoader}"

        // type 2: no bundle, 1: bundle stored in an encrypted cache file, 0: bundle stored inline
        if (type != 2) {
            bundle = Bundle(Thread.currentThread().contextClassLoader)
            if (type == 1) {
                val size = parcel.readInt()
                val cache = File(parcel.readString()!!)

                if (debug) "reading from file: $cache"

                readCached(parcel, cache, size)
            } else if (type == 0) {
                bundle?.readFromParcel(parcel)
            }
        }

        if (debug) "reading time: ${System.currentTimeMillis() - t}ms"
    }

    /**
     * The bundle is first written into a scratch parcel to measure it. For example, 500000 bytes
     * exceeds 409600 and goes to type 1, while 300000 bytes is appended inline as type 0. The
     * scratch parcel is recycled in finally on both paths.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val t = System.currentTimeMillis()

        if (bundle == null) {
            dest.writeByte(2.toByte())
            return
        }

        val b = Parcel.obtain()
        try {
            bundle?.writeToParcel(b, flags)
            val size = b.dataSize()

            if (size > 409600) {
                val bytes = b.marshall()
                dest.writeByte(1.toByte())
                dest.writeInt(bytes.size)
                writeCached(dest, bytes)
            } else {
                dest.writeByte(0.toByte())
                dest.appendFrom(b, 0, b.dataSize())
            }
        } finally {
            b.recycle()
        }

        if (debug) "writing time: ${System.currentTimeMillis() - t}ms"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeByteArray stores the length before the 16 bytes; readKey must read exactly this array
     * length back.
     */
    private fun writeKey(dest: Parcel): SecretKeySpec {
        val k = ByteArray(16)
        SecureRandom().nextBytes(k)
        dest.writeByteArray(k)
        return SecretKeySpec(k, "AES")
    }

    private fun readKey(parcel: Parcel): SecretKeySpec {
        val k = ByteArray(16)
        parcel.readByteArray(k)
        return SecretKeySpec(k, "AES")
    }

    /**
     * Candidate loaders are tried in this order: dest's own, the stored one, the main thread's
     * context loader, the current thread's, and this class's. Null slots are skipped, and the
     * first loader for which putAll does not throw wins. The wrapper's bundle is emptied
     * afterwards whether or not any copy succeeded.
     */
    fun restoreInto(dest: Bundle?) {
        if (dest == null || bundle == null) return

        val classLoaders = arrayOfNulls<ClassLoader>(5)
        classLoaders[0] = null
        classLoaders[1] = classLoader
        classLoaders[2] = Looper.getMainLooper().thread.contextClassLoader
        classLoaders[3] = Thread.currentThread().contextClassLoader
        classLoaders[4] = FatParcelable::class.java.classLoader

        classLoaders[0] = dest.classLoader

        for (classLoader in classLoaders) {
            if (classLoader == null) continue

            try {
                bundle?.classLoader = classLoader
                dest.putAll(bundle)
                break
            } catch (e: Throwable) {
                "Fail to unmarshall parcel with classloader: $classLoader"
                logError(4, e)
            }
        }

        clearContents(bundle)
    }

    /**
     * The parcel receives the path and then the key, the same order in which readCached consumes
     * them after the size.
     */
    private fun writeCached(dest: Parcel, bytes: ByteArray) {
        var os: OutputStream? = null
        try {
            val cache = File.createTempFile("bundle", ".fat")

            dest.writeString(cache.absolutePath)
            if (debug) "writing to file: $cache"

            val sk = writeKey(dest)
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, sk)
            os = CipherOutputStream(FileOutputStream(cache), cipher)
            os.write(bytes)
            os.flush()
        } catch (e: IOException) {
            logError(2, e)
        } catch (e: NoSuchPaddingException) {
            logError(2, e)
        } catch (e: NoSuchAlgorithmException) {
            logError(2, e)
        } catch (e: InvalidKeyException) {
            logError(2, e)
        } finally {
            closeStream(os, 3)
        }
    }

    /**
     * The key is read before any check, so the parcel's position still moves past it even when
     * validation throws.
     */
    private fun readCached(parcel: Parcel, cache: File, sizeIn: Int) {
        val size = sizeIn
        var `is`: InputStream? = null
        try {
            val sk = readKey(parcel)
            if (!isInTempDir(cache)) {
                throw IOException("Cache file is outside of the temporary directory: $cache")
            }
            // PKCS7 padding makes the ciphertext longer than the plaintext, so a valid size never
            // exceeds the file length.
            if (size < 0 || size > cache.length()) {
                throw IOException("Invalid cache size: $size bytes.")
            }
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, sk)
            `is` = CipherInputStream(FileInputStream(cache), cipher)
            val buf = ByteArray(size)
            var read: Int
            var total = 0
            // The read loop fills buf from successive offsets. For example, with size 10, reads of
            // 6 and then 4 leave total at 10; the next call asks for 0 bytes, gets 0, and the loop
            // ends.
            read = `is`.read(buf)
            while (read > 0) {
                total += read
                read = `is`.read(buf, total, size - total)
            }
            if (total != size) {
                throw IOException("Invalid cache size. Read: $total, expected: $size bytes.")
            }
            val b = Parcel.obtain()
            b.unmarshall(buf, 0, size)
            b.setDataPosition(0)
            bundle?.readFromParcel(b)
        } catch (e: IOException) {
            logError(0, e)
        } catch (e: NoSuchPaddingException) {
            logError(0, e)
        } catch (e: NoSuchAlgorithmException) {
            logError(0, e)
        } catch (e: InvalidKeyException) {
            logError(0, e)
        } finally {
            closeStream(`is`, 1)
        }

    }

    /**
     * Canonical paths resolve links and "..", so only an existing regular file directly inside
     * java.io.tmpdir passes; files in its subdirectories fail. If the property is missing, the
     * result is false.
     */
    private fun isInTempDir(file: File): Boolean {
        val tmpDir = System.getProperty("java.io.tmpdir") ?: return false
        val base = File(tmpDir).canonicalFile
        val target = file.canonicalFile
        return target.isFile && target.parentFile == base
    }

    private fun closeStream(stream: Closeable?, errCode: Int) {
        if (stream != null) {
            try {
                stream.close()
            } catch (e: IOException) {
                logError(errCode, e)
            }

        }
    }
}
