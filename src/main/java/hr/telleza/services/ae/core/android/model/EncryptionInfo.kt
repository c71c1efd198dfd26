/*
 * Describes how a client should encrypt values before sending them: the key names for the key ID
 * and for the encrypted data, an optional IV and salt, the list of keys to encrypt, and cipher
 * settings that default to AES/GCM/NoPadding with a 128-bit key. validate reports the first unset
 * required field. The parcel constructor and writeToParcel must keep the same field order, with
 * keysToEnc stored as a count followed by that many strings.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString

/**
 * Dijeljenje od servisa prema klijentu.
 */
open class EncryptionInfo : DataObject {

    val typeName_Encryption_Info: String = "EncryptionInfo"

    /**
     * Naziv kljuca koji se koristi za hranjenje keyId-a (ID-a simetricnog kljuca za sifiranje)
     */
    lateinit var keyIdKey: String
    /**
     * Atribut za prenesi `Initialization vector`
     */
    var iv: String? = null
    /**
     * Atribut za prenesi `Salt`
     */
    var salt: String? = null
    /**
     * Naziv kljuca koji se koristi za zapis enkriptiranih podataka
     */
    lateinit var keyDataKey: String
    /**
     * Atribut koji predstavlja listu key-eva koje korisnik zeli poslati enkriptiranima
     * prema backendu.
     */
    lateinit var keysToEnc: List<String>
    /**
     * Vrsta transformacije. Po zadatku: `AES/GCM/NoPadding`
     */
    var transformation: String = "AES/GCM/NoPadding"
    /**
     * Velicina kljuca za cipher. Po zadatku: `128`
     */
    var keySize: Int = 128

    constructor() : super()

    /**
     * Checks keyIdKey, then keyDataKey, then keysToEnc, and throws on the first one missing.
     */
    open fun validate() {

        if (!::keyIdKey.isInitialized) {
            throw RuntimeException("Required response field keyIdKey of type EncryptionInfo is missing")
        }
        if (!::keyDataKey.isInitialized) {
            throw RuntimeException("Required response field keyDataKey of type EncryptionInfo is missing")
        }
        if (!::keysToEnc.isInitialized) {
            throw RuntimeException("Required response field keysToEnc of type EncryptionInfo is missing")
        }
    }


    /**
     * Parcel values replace the transformation and keySize defaults, since both are always read
     * back.
     */
    constructor(parcel: Parcel)
            : this() {
        keyIdKey = parcel.readStringOrDefault()
        iv = parcel.readNullableString()
        salt = parcel.readNullableString()
        keyDataKey = parcel.readStringOrDefault()
        // The count comes first; for 2 the loop reads two strings in order. A negative count
        // leaves keysToEnc unset, so a later validate call throws.
        val keysToEncSize: Int = parcel.readInt()
        if (keysToEncSize >= 0) {
            val keysToEncValue: MutableList<String> = ArrayList()
            for (i: Int in 0 until keysToEncSize) {
                val it: String = parcel.readStringOrDefault()
                keysToEncValue.add(it)
            }
            keysToEnc = keysToEncValue
        }
        transformation = parcel.readStringOrDefault()
        keySize = parcel.readInt()
    }

    /**
     * Reads all three lateinit fields, so calling it before they are set throws
     * UninitializedPropertyAccessException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyIdKey)
        dest.writeNullableString(iv)
        dest.writeNullableString(salt)
        dest.writeString(keyDataKey)
        // keysToEnc cannot be null here, so the count written is its size and never -1.
        dest.writeInt(keysToEnc.size)
        keysToEnc.forEach { dest.writeString(it) }
        dest.writeString(transformation)
        dest.writeInt(keySize)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EncryptionInfo> = object : Parcelable.Creator<EncryptionInfo> {
            override fun createFromParcel(source: Parcel): EncryptionInfo {
                return EncryptionInfo(source)
            }

            override fun newArray(size: Int): Array<EncryptionInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "EncryptionInfo"
    }
}
