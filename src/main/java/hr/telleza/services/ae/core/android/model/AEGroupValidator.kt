/*
 * Adds validation data to a vertical group: a required list of key-value pairs and a required
 * validation key, both stored after AEGroupVertical's fields. The list is written as its size
 * followed by each pair, and the key as one string. The parcel constructor reads them back in that
 * same order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

open class AEGroupValidator: AEGroupVertical {
   override val typeName = "AEGroupValidator"
   lateinit var validationData: List<KeyValuePair>
   lateinit var validationKey: String


   constructor()

   constructor(parcel: Parcel): super(parcel) {
      // A negative count leaves validationData unset, and validate then reports it; writeToParcel
      // only ever writes the list's real size.
      val controlled_list_size_validationData = parcel.readInt()
      if (controlled_list_size_validationData >= 0) {
         validationData = mutableListOf<KeyValuePair>()
         for (i in 0 until controlled_list_size_validationData) {
            (validationData as MutableList<KeyValuePair>).add(parcel.readParcelable2())
         }
      }
      validationKey = parcel.readStringOrDefault()
   }

   override fun validate() {
      // Failures come in chain order: the key check in AEInteractive, then the elements check in
      // AEGroupAbstract, then validationData, then validationKey.
      super.validate()
      if (!::validationData.isInitialized) {
         throw RuntimeException("Required response field validationData of type AEGroupValidator is missing")
      }
      if (!::validationKey.isInitialized) {
         throw RuntimeException("Required response field validationKey of type AEGroupValidator is missing")
      }
   }

   override fun toString(): String {
      return "AEGroupValidator"
   }

   override fun writeToParcel(dest: Parcel, flag: Int) {
      super.writeToParcel(dest, flag)

      dest.writeInt(validationData.size)
      for (item in validationData) {
         dest.writeParcelable<KeyValuePair?>(item)
      }
      dest.writeString(validationKey)
   }

   companion object {
      @JvmField val CREATOR: Parcelable.Creator<AEGroupValidator> = object: Parcelable.Creator<AEGroupValidator> {
         override fun createFromParcel(source: Parcel): AEGroupValidator {
            return AEGroupValidator(source)
         }

         override fun newArray(size: Int): Array<AEGroupValidator?> {
            return arrayOfNulls(size)
         }
      }
   }
}
