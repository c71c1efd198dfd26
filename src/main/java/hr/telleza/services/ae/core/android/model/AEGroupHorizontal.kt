/*
 * Adds a spacing value to the element group. It is stored as a single int after all
 * AEGroupAbstract fields, both in the parcel constructor and in writeToParcel.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class AEGroupHorizontal: AEGroupAbstract {
   override val typeName = "AEGroupHorizontal"
   /**
    * Only the no-arg constructor keeps the default of 2; the parcel constructor always overwrites
    * it with the stored int.
    */
   var spacing: Int = 2


   constructor()

   constructor(parcel: Parcel): super(parcel) {
      spacing = parcel.readInt()
   }

   override fun validate() {
      super.validate()
   }

   override fun toString(): String {
      return "AEGroupHorizontal"
   }

   override fun writeToParcel(dest: Parcel, flag: Int) {
      super.writeToParcel(dest, flag)

      dest.writeInt(spacing)
   }

   companion object {
      @JvmField val CREATOR: Parcelable.Creator<AEGroupHorizontal> = object: Parcelable.Creator<AEGroupHorizontal> {
         override fun createFromParcel(source: Parcel): AEGroupHorizontal {
            return AEGroupHorizontal(source)
         }

         override fun newArray(size: Int): Array<AEGroupHorizontal?> {
            return arrayOfNulls(size)
         }
      }
   }
}
