/*
 * Names a constraint variant of the element group. It adds no fields and passes parceling and
 * validation straight to AEGroupAbstract, so only typeName and toString set it apart.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class AEGroupConstraint: AEGroupAbstract {
   override val typeName = "AEGroupConstraint"

   constructor()

   /**
    * Reads the whole AEGroupAbstract layout, and no fields of its own follow.
    */
   constructor(parcel: Parcel): super(parcel)

   override fun validate() {
      super.validate()
   }

   override fun writeToParcel(dest: Parcel, flag: Int) {
      super.writeToParcel(dest, flag)

   }

   override fun toString(): String {
      return "AEGroupConstraint"
   }

   companion object {
      @JvmField val CREATOR: Parcelable.Creator<AEGroupConstraint> = object: Parcelable.Creator<AEGroupConstraint> {
         override fun createFromParcel(source: Parcel): AEGroupConstraint {
            return AEGroupConstraint(source)
         }

         override fun newArray(size: Int): Array<AEGroupConstraint?> {
            return arrayOfNulls(size)
         }
      }
   }
}
