package app.attachment

import android.content.Context
import android.util.Base64
import hr.telleza.android.kommons.app.KommonApplicationBase
import java.io.File
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

object DocCipher {
    // Load a cipher for already encrypted file; the .meta file holds the size followed by the IV.
    fun loadCipher(context: Context, filePath: String): Pair<Cipher, Long> {
        // Layout: 8-byte big-endian size, then the 12-byte IV at bytes 8 to 19; a shorter file
        // throws.
        val data = File(filePath + ".meta").readBytes()
        val size = ByteBuffer.wrap(data, 0, 8).getLong()
        val iv = data.sliceArray(8 until 20)
        return Pair(createCipher(context, false, iv), size)
    }

    // Generate new random Initialization Vector.
    fun randomIv() = ByteArray(12).apply {
        SecureRandom().nextBytes(this)
    }

    // Load the stored document key, or create and store a new one.
    fun loadOrCreateKey(context: Context): ByteArray {
        val kommonApplication = context.applicationContext as KommonApplicationBase
        val storage = kommonApplication.storage
        val value = storage.getString("doc", null)?.toByteArray()
        // Only the first 16 bytes of the stored string's bytes form the key.
        if (value != null) return value.take(16).toByteArray()
        // 12 random bytes give 16 Base64 characters, each one byte in UTF-8, so none is replaced.
        val stored = Base64.encodeToString(ByteArray(12).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
        val editor = storage.edit()
        editor.putString("doc", stored)
        editor.apply()
        // Return the key exactly as it will be read back from the stored string
        return stored.toByteArray(Charsets.UTF_8).take(16).toByteArray()
    }

    // Return the docs cache directory, creating it if requested.
    fun getDocsDir(context: Context, create: Boolean = true): File? {
        val dir = File(context.cacheDir, "/docs/")
        // Null when the path is not a directory or cannot be created.
        return if (!create) if (!dir.exists() || !dir.isDirectory) null else dir
        else (if (!dir.exists()) dir.mkdirs() else true)
            .let { if (!it || !dir.isDirectory) null else dir }
    }

    // Prepare cipher based on parameters.
    fun createCipher(context: Context, encrypt: Boolean, cipherIv: ByteArray): Cipher {
        // The first call on a device with no stored key generates and saves one.
        val key = loadOrCreateKey(context)
        val skey = SecretKeySpec(key, "AES")
        val spec = IvParameterSpec(cipherIv)
        // GCM needs a fresh IV for every encryption under the same key, hence randomIv.
        val algo = "AES/GCM/NoPadding"
        val cipher = Cipher.getInstance(algo)
        val mode = if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE
        cipher.init(mode, skey, spec)
        return cipher
    }
}
