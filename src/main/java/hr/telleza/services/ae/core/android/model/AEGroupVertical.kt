/*
 * Adds an optional alignment to the element group, stored as one nullable int after every
 * AEGroupAbstract field. AEGroupAsync and AEGroupValidator extend this class, so their own fields
 * start right after alignment in the parcel.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.writeNullableInt

open class AEGroupVertical: AEGroupAbstract {
   override val typeName = "AEGroupVertical"
   /**
    * Null means no alignment was given; it stays null unless it is set or read from the parcel.
    */
   var alignment: Int? = null


   constructor()

   constructor(parcel: Parcel): super(parcel) {
      alignment = parcel.readNullableInt()
   }

   override fun validate() {
      super.validate()
   }

   override fun toString(): String {
      return "AEGroupVertical"
   }

   override fun writeToParcel(dest: Parcel, flag: Int) {
      super.writeToParcel(dest, flag)

      dest.writeNullableInt(alignment)
   }

   companion object {
      @JvmField val CREATOR: Parcelable.Creator<AEGroupVertical> = object: Parcelable.Creator<AEGroupVertical> {
         override fun createFromParcel(source: Parcel): AEGroupVertical {
            return AEGroupVertical(source)
         }

         override fun newArray(size: Int): Array<AEGroupVertical?> {
            return arrayOfNulls(size)
         }
      }
   }
}
