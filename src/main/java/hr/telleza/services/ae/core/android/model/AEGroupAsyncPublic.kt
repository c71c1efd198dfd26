/*
 * Marks an async group as public by type only; its parcel layout and validation are those of
 * AEGroupAsync, and only typeName and toString differ.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class AEGroupAsyncPublic: AEGroupAsync {
   override val typeName = "AEGroupAsyncPublic"

   constructor()

   constructor(parcel: Parcel): super(parcel)

   override fun validate() {
      super.validate()
   }

   override fun toString(): String {
      return "AEGroupAsyncPublic"
   }

   /**
    * Writes nothing beyond the superclass fields, so the parcel constructor reads nothing extra
    * either. Adding a field here needs a matching read after super(parcel).
    */
   override fun writeToParcel(dest: Parcel, flag: Int) {
      super.writeToParcel(dest, flag)

   }

   companion object {
      @JvmField val CREATOR: Parcelable.Creator<AEGroupAsyncPublic> = object: Parcelable.Creator<AEGroupAsyncPublic> {
         override fun createFromParcel(source: Parcel): AEGroupAsyncPublic {
            return AEGroupAsyncPublic(source)
         }

         override fun newArray(size: Int): Array<AEGroupAsyncPublic?> {
            return arrayOfNulls(size)
         }
      }
   }
}
