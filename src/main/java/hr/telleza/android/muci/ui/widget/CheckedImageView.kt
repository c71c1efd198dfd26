/*
 * Image view that implements Checkable. Its checked flag adds state_checked to the drawable state,
 * so state-based drawables can show it, and changes are reported to onCheckedChangeListener. The
 * flag is kept across instance-state save and restore through SavedState. By default a click
 * toggles the flag. After setUncheckable, a click is forwarded to the given listener instead and
 * the flag is not changed. setCheckedOnly changes the appearance without notifying anyone.
 */
package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), Checkable {

   interface OnCheckedChangeListener {
      fun onCheckedChanged(v: CheckedImageView, isChecked: Boolean)
   }

   private var checked: Boolean = false
   /**
    * Stops nested notification: if a listener calls setChecked, the state still updates but the
    * listener is not called again.
    */
   private var notifying: Boolean = false
   private var uncheckClickListener: View.OnClickListener? = null
   var onCheckedChangeListener: OnCheckedChangeListener? = null
   var enableUncheck: Boolean = true
   private var toggleOnClick: Boolean = true
   private val checkedState = intArrayOf(android.R.attr.state_checked)

   init {
      isClickable = true
      isFocusable = true
   }

   private fun dispatchCheckedChange(value: Boolean) {
      checked = value
      refreshDrawableState()

      if (notifying)
         return

      notifying = true

      if (onCheckedChangeListener != null)
         onCheckedChangeListener!!.onCheckedChanged(this, checked)

      notifying = false
   }

   override fun isChecked(): Boolean {
      return checked
   }

   override fun onCreateDrawableState(extraSpace: Int): IntArray {
      // The extra slot reserves room for state_checked before merging.
      val drawableState = super.onCreateDrawableState(extraSpace + 1)

      if (isChecked) {
         View.mergeDrawableStates(drawableState, checkedState)
      }

      return drawableState
   }

   override fun onRestoreInstanceState(state: Parcelable) {
      val savedState = state as SavedState
      super.onRestoreInstanceState(savedState.superState)
      // Goes through setChecked, so the listener may be notified during restore under the same
      // enableUncheck rules.
      isChecked = savedState.isChecked
      requestLayout()
   }

   override fun onSaveInstanceState(): Parcelable? {
      // When the parent state is null, nothing is saved and the checked flag is not kept.
      val superState = super.onSaveInstanceState() ?: return null
      val ss = SavedState(superState)
      ss.isChecked = isChecked
      return ss
   }

   override fun performClick(): Boolean {
      if (toggleOnClick)
         toggle()
      else
         uncheckClickListener?.onClick(this)
      // Any regular OnClickListener still runs after the toggle or forwarding.
      return super.performClick()
   }

   /**
    * When enableUncheck is false, true dispatches even if already checked and false is ignored.
    * When it is true, only an actual change dispatches.
    */
   override fun setChecked(value: Boolean) {
      if (value && !enableUncheck)
         dispatchCheckedChange(value)
      else if (checked != value && enableUncheck)
         dispatchCheckedChange(value)
   }

   fun setCheckedOnly(value: Boolean) {
      if (checked != value) {
         checked = value
         refreshDrawableState()
      }
   }

   fun setUncheckable(clickListener: View.OnClickListener) {
      uncheckClickListener = clickListener
      toggleOnClick = false
   }

   override fun toggle() {
      // With enableUncheck false, this checks an unchecked view but leaves a checked one as it is.
      isChecked = !checked
   }

   class SavedState : View.BaseSavedState {
      var isChecked: Boolean = false

      constructor(superState: Parcelable) : super(superState)

      private constructor(__in: Parcel) : super(__in) {
         // Reads the Boolean that writeToParcel stored with writeValue, in the same order.
         isChecked = __in.readValue(ClassLoader.getSystemClassLoader()) as Boolean
      }

      override fun writeToParcel(out: Parcel, flags: Int) {
         super.writeToParcel(out, flags)
         out.writeValue(isChecked)
      }

      companion object {
         @JvmField
         val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
               return SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
               return arrayOfNulls(size)
            }
         }
      }
   }
}
