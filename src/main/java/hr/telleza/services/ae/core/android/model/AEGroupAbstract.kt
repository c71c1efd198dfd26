/*
 * Holds a group of adaptive elements with its sequence, optional frame, label and optional min and
 * max counts, and carries them through an Android Parcel. The parcel constructor lets
 * AEInteractive read its fields first, then reads this class's fields in exactly the order
 * writeToParcel writes them. validate and writeToParcel also run the superclass step first, so
 * every subclass appends its own fields after these.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class AEGroupAbstract: AEInteractive {
   override val typeName = "AEGroupAbstract"
   /**
    * Required, yet left unset by the no-arg constructor and by a parcel whose element count is
    * negative; validate rejects both cases.
    */
   lateinit var elements: List<AdaptiveElement>
   var sequence: Int = 0
   var frame: Frame? = null
   override var label: String? = null
   var minCount: Int? = null
   var maxCount: Int? = null


   constructor()

   constructor(parcel: Parcel): super(parcel) {
      sequence = parcel.readInt()
      frame = parcel.readNullableParcelable()
      label = parcel.readNullableString()
      // The parcel order differs from the declaration order, because elements come after label.
      // Example: three elements are read as the count 3 followed by three parcelables, and a count
      // of 0 still yields an empty, initialized list.
      val controlled_list_size_elements = parcel.readInt()
      if (controlled_list_size_elements >= 0) {
         elements = mutableListOf<AdaptiveElement>()
         for (i in 0 until controlled_list_size_elements) {
            (elements as MutableList<AdaptiveElement>).add(parcel.readParcelable2())
         }
      }
      minCount = parcel.readNullableInt()
      maxCount = parcel.readNullableInt()
   }

   override fun validate() {
      super.validate()
      if (!::elements.isInitialized) {
         throw RuntimeException("Required response field elements of type AEGroupAbstract is missing")
      }
   }

   override fun toString(): String {
      return "AEGroupAbstract"
   }

   override fun writeToParcel(dest: Parcel, flag: Int) {
      super.writeToParcel(dest, flag)

      dest.writeInt(sequence)
      dest.writeNullableParcelable<Frame?>(frame)
      dest.writeNullableString(label)
      // Throws UninitializedPropertyAccessException if elements was never set; this writer never
      // produces a negative count.
      dest.writeInt(elements.size)
      for (item in elements) {
         dest.writeParcelable<AdaptiveElement?>(item)
      }
      dest.writeNullableInt(minCount)
      dest.writeNullableInt(maxCount)
   }

   companion object {
      @JvmField val CREATOR: Parcelable.Creator<AEGroupAbstract> = object: Parcelable.Creator<AEGroupAbstract> {
         override fun createFromParcel(source: Parcel): AEGroupAbstract {
            return AEGroupAbstract(source)
         }

         override fun newArray(size: Int): Array<AEGroupAbstract?> {
            return arrayOfNulls(size)
         }
      }
   }
}
