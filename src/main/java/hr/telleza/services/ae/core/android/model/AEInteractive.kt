/*
 * Gives an adaptive element an optional logic object and a required key, and carries both through
 * a Parcel after the fields AdaptiveElement handles. Logic comes first and key second, both when
 * reading and when writing. Every group class here inherits this layout, so these two values come
 * before all group fields.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable

open class AEInteractive: AdaptiveElement {
   override val typeName = "AEInteractive"
   var logic: LogicAbstract? = null
   lateinit var key: String


   constructor()

   constructor(parcel: Parcel): super(parcel) {
      logic = parcel.readNullableParcelable()
      // Assigned on every parcel read, so the missing-key check in validate mainly catches
      // instances built with the no-arg constructor.
      key = parcel.readStringOrDefault()
   }

   override fun validate() {
      super.validate()
      if (!::key.isInitialized) {
         throw RuntimeException("Required response field key of type AEInteractive is missing")
      }
   }

   override fun toString(): String {
      return "AEInteractive"
   }

   override fun writeToParcel(dest: Parcel, flag: Int) {
      super.writeToParcel(dest, flag)

      dest.writeNullableParcelable<LogicAbstract?>(logic)
      dest.writeString(key)
   }

   companion object {
      @JvmField val CREATOR: Parcelable.Creator<AEInteractive> = object: Parcelable.Creator<AEInteractive> {
         override fun createFromParcel(source: Parcel): AEInteractive {
            return AEInteractive(source)
         }

         override fun newArray(size: Int): Array<AEInteractive?> {
            return arrayOfNulls(size)
         }
      }
   }
}
