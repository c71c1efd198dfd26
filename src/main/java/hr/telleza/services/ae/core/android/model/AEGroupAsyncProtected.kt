/*
 * Marks an async group as protected by type only. It adds no fields, so its parcel layout and
 * validation match AEGroupAsync exactly, and only typeName and toString differ.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class AEGroupAsyncProtected: AEGroupAsync {
   override val typeName = "AEGroupAsyncProtected"

   constructor()

   constructor(parcel: Parcel): super(parcel)

   override fun validate() {
      super.validate()
   }

   override fun toString(): String {
      return "AEGroupAsyncProtected"
   }

   /**
    * Nothing is appended, so the parcel constructor needs no reads beyond super(parcel).
    */
   override fun writeToParcel(dest: Parcel, flag: Int) {
      super.writeToParcel(dest, flag)

   }

   companion object {
      @JvmField val CREATOR: Parcelable.Creator<AEGroupAsyncProtected> = object: Parcelable.Creator<AEGroupAsyncProtected> {
         override fun createFromParcel(source: Parcel): AEGroupAsyncProtected {
            return AEGroupAsyncProtected(source)
         }

         override fun newArray(size: Int): Array<AEGroupAsyncProtected?> {
            return arrayOfNulls(size)
         }
      }
   }
}
