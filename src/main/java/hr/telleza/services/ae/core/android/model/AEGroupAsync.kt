/*
 * Extends a vertical group with what it needs to fetch content: a required fetch description and
 * trigger keys, optional extra keys and token, and cacheable and active flags. Its fields sit in
 * the parcel after everything AEGroupVertical writes, and they are read and written in one shared
 * order. Each key list is stored as a count followed by that many strings, and a count of -1
 * stands for a null extraKeys.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeBool
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class AEGroupAsync: AEGroupVertical {
   override val typeName = "AEGroupAsync"
   lateinit var fetchData: FetchData
   lateinit var triggerKeys: List<String>
   var cacheable: Boolean = false
   var extraKeys: List<String>? = null
   var token: String? = null
   var active: Boolean = false


   constructor()

   constructor(parcel: Parcel): super(parcel) {
      // Read first because writeToParcel writes fetchData right after the superclass fields;
      // swapping any two reads here shifts every later value.
      fetchData = parcel.readParcelable2()
      val controlled_list_size_triggerKeys = parcel.readInt()
      if (controlled_list_size_triggerKeys >= 0) {
         triggerKeys = mutableListOf<String>()
         for (i in 0 until controlled_list_size_triggerKeys) {
            (triggerKeys as MutableList<String>).add(parcel.readStringOrDefault())
         }
      }
      cacheable = parcel.readBool()
      // a negative size marks a null list
      val controlled_list_size_extraKeys = parcel.readInt()
      if (controlled_list_size_extraKeys >= 0) {
         extraKeys = mutableListOf<String>()
         for (i in 0 until controlled_list_size_extraKeys) {
            (extraKeys as MutableList<String>).add(parcel.readStringOrDefault())
         }
      }
      token = parcel.readNullableString()
      active = parcel.readBool()
   }

   override fun validate() {
      super.validate()
      // These checks run only after the whole superclass chain has passed, so a missing key or
      // element list is reported before a missing fetchData.
      if (!::fetchData.isInitialized) {
         throw RuntimeException("Required response field fetchData of type AEGroupAsync is missing")
      }
      if (!::triggerKeys.isInitialized) {
         throw RuntimeException("Required response field triggerKeys of type AEGroupAsync is missing")
      }
   }

   override fun toString(): String {
      return "AEGroupAsync"
   }

   override fun writeToParcel(dest: Parcel, flag: Int) {
      super.writeToParcel(dest, flag)

      dest.writeParcelable<FetchData?>(fetchData)
      dest.writeInt(triggerKeys.size)
      for (item in triggerKeys) {
         dest.writeString(item)
      }
      dest.writeBool(cacheable)
      // Example: extraKeys of ["a", "b"] writes 2 and then both strings. A null list writes -1 and
      // nothing else, so the reader keeps its null default.
      val extraKeysSize = extraKeys?.size ?: -1
      dest.writeInt(extraKeysSize)
      extraKeys?.let {
         for (item in it) {
            dest.writeString(item)
         }
      }
      dest.writeNullableString(token)
      dest.writeBool(active)
   }

   companion object {
      @JvmField val CREATOR: Parcelable.Creator<AEGroupAsync> = object: Parcelable.Creator<AEGroupAsync> {
         override fun createFromParcel(source: Parcel): AEGroupAsync {
            return AEGroupAsync(source)
         }

         override fun newArray(size: Int): Array<AEGroupAsync?> {
            return arrayOfNulls(size)
         }
      }
   }
}
