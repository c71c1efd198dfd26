/*
 * Collects facts about the installed app and attaches them, encrypted, as a single request header.
 * The signing-certificate digests, installer name, version name and a checksum over the APK's dex
 * entries are computed lazily on first use and then cached, while the timestamp is rebuilt on
 * every read. register serialises these values into an inner JSON object and encrypts it with the
 * session's RSA public key. It then puts the encrypted parts into an outer JSON object and
 * Base64-encodes that as the installationInfo header.
 */
package app.auth

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.bridge.Headers
import app.bridge.Subscriber
import app.prefs.EncryptedValue
import app.prefs.toBase64
import java.io.FileInputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * The first register call runs the package-manager queries and the full APK read on the calling
 * thread; later calls reuse the cached values.
 */
class DeviceInfoHeaders(private val context: Context, private val keyProvider: TokenSession) : Subscriber {

    val signers: List<EncryptedValue> by lazy {
        val certs = arrayListOf<EncryptedValue>()

        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName,
            if (isPieOrLater) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
        )

        val sign = when {
            // On API 28 and later, an APK with several signers reports its current signers and
            // otherwise its rotation history, so a rotated key yields one digest per past
            // certificate.
            isPieOrLater && packageInfo.signingInfo.hasMultipleSigners() -> {
                packageInfo.signingInfo.apkContentsSigners
            }
            isPieOrLater -> {
                packageInfo.signingInfo.signingCertificateHistory
            }
            else -> {
                packageInfo.signatures
            }
        }
        for (signature in sign) {
            val md = MessageDigest.getInstance("SHA256")
            val certDigest = md.digest(signature.toByteArray())
            certs.add(EncryptedValue.create(certDigest, context))
            // The local digest array is zeroed after it has been passed to EncryptedValue.create.
            certDigest.fill(0)
        }

        certs
    }

    val installationSource: String by lazy {
        // A null installer name becomes an empty string here.
        context.packageManager.getInstallerPackageName(context.packageName).orEmpty()
    }

    private val version: String by lazy {
        val appContext = context.applicationContext
        val packManager = context.packageManager
        val packInfo = appContext.packageName.let { packManager.getPackageInfo(it, 0) }
        packInfo.versionName
    }

    val dexInfo: DexInfo by lazy {
        val dexList = arrayListOf<String>()
        val dexChecksum: EncryptedValue
        val apkPath = context.packageCodePath
        val fis = FileInputStream(apkPath)
        val zis = ZipInputStream(fis)
        val digest = MessageDigest.getInstance("SHA256")
        // Closing the DigestInputStream also closes the zip and file streams beneath it.
        DigestInputStream(zis, digest).use { dis ->
            val regex = Regex("classes.*?\\.dex")

            var entry: ZipEntry?
            while (zis.nextEntry.also { entry = it } != null) {
                // Entries such as classes.dex and classes2.dex match. nextEntry skips the
                // non-matching entries without feeding them to the digest, so the checksum covers
                // only the dex bytes, joined in zip order.
                if (regex.matches(entry!!.name)) {
                    dexList.add(entry!!.name)

                    val buffer = ByteArray(64 * 1024)
                    // Reading stops at the end of the current entry, because ZipInputStream
                    // returns -1 there.
                    while (dis.read(buffer) > 0) {
                        // the entry is read only so that it passes through the digest
                    }
                }
            }
        }
        digest.digest().also {
            dexChecksum = EncryptedValue.create(it, context)
            it.fill(0)
        }



        DexInfo(dexList, dexChecksum)
    }

    /**
     * Gives UTC time to the second in a fixed US-locale pattern, built fresh on each access.
     */
    val timestamp: String
        get() {
            val timeZone = TimeZone.getTimeZone("UTC")
            val sdfDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                setTimeZone(timeZone)
            }
            return sdfDate.format(Calendar.getInstance(timeZone).time)
        }

    override fun register(headers: Headers) {
        val jsonInstaInfo = JSONObject().also { jsonObject ->
            jsonObject.put(HeaderName.platform.name, "android")
            jsonObject.put(HeaderName.signingInfo.name, JSONArray().apply { signers.forEach { put(it.plainData.toBase64()) } })
            jsonObject.put(HeaderName.installationSource.name, installationSource)
            jsonObject.put(HeaderName.version.name, version)
            jsonObject.put(HeaderName.timestamp.name, timestamp)
            jsonObject.put(HeaderName.dexInfo.name, JSONObject().apply {
                put(HeaderName.dexList.name, JSONArray().apply { dexInfo.dexList.forEach { put(it) } })
                put(HeaderName.dexChecksum.name, dexInfo.dexChecksum.plainData.toBase64())
            })
        }

        // The encrypted result supplies the key, IV and data fields below, each Base64-encoded.
        val keyInfoData = RsaHelper.encryptPayload(keyProvider.publicKeyModulus, keyProvider.publicKeyExponent, jsonInstaInfo.toString(0).toByteArray())
        val jsonKeyInfo = JSONObject().also { jsonObject ->
            jsonObject.put(HeaderName.keyId.name, keyProvider.keyId)
            jsonObject.put(HeaderName.infoKey.name, keyInfoData.encryptedKey.toBase64())
            jsonObject.put(HeaderName.infoIV.name, keyInfoData.initializationVector.toBase64())
            jsonObject.put(HeaderName.info.name, keyInfoData.encryptedData.toBase64())
        }

        headers.setHeader(HeaderName.installationInfo.name, jsonKeyInfo.toString(0).toByteArray().toBase64())
    }

    /**
     * The constant names are used verbatim as the JSON keys and the header name, so renaming one
     * changes what the server receives.
     */
    enum class HeaderName {
        // header
        installationInfo,

        // installationInfo JSON
        keyId,
        infoKey,
        infoIV,
        info,

        // info JSON
        platform,
        signingInfo,
        installationSource,
        version,
        timestamp,
        dexInfo,
        dexList,
        dexChecksum,
    }

    class DexInfo constructor(val dexList: List<String>, val dexChecksum: EncryptedValue)

    companion object {
        /**
         * Read once when the companion is initialised and shared by every instance.
         */
        private val isPieOrLater: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }
}
