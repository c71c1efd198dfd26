/*
 * Describes a source of typefaces and text metrics. Implementers supply letter spacing, typeface
 * loading by name and text measurement, while the font size defaults to 5 through Defaults unless
 * it is overridden. loadTypeface returns TypefaceData, which pairs a Typeface with an optional
 * letter spacing.
 */
package app.typeface

import android.graphics.Typeface

interface TypefaceProvider {

    abstract class Defaults {
        companion object {
            fun getDefaultFontSize(provider: TypefaceProvider): Int {
                return 5
            }
        }
    }

    fun getFontSize(): Int = Defaults.getDefaultFontSize(this)

    fun getLetterSpacing(): Float

    fun loadTypeface(name: String): TypefaceData

    fun measureText(text: String): Int

    /**
     * letterSpacing is mutable but takes part in equals and hashCode, so changing it also changes
     * equality and the hash.
     */
    class TypefaceData(val typeface: Typeface, var letterSpacing: Float?) {

        override fun toString(): String {
            return "TypefaceData(typeface=" + this.typeface + ", letterSpacing=" + this.letterSpacing + ")"
        }

        override fun hashCode(): Int {
            val result = this.typeface.hashCode()
            // A null spacing adds 0, so the result is then just the typeface hash times 31.
            return result * 31 + (letterSpacing?.hashCode() ?: 0)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is TypefaceData) {
                return false
            }
            if (this.typeface != other.typeface) {
                return false
            }
            // The boxed Float comparison uses equals, so a null spacing matches only another null.
            if (this.letterSpacing != other.letterSpacing) {
                return false
            }
            return true
        }
    }
}
