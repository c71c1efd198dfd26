/*
 * Base class for styled-text tags. Each subclass names its tag, reads its attributes from an
 * XmlPullParser and builds spans. The caller sets spanStart and spanEnd, and applySpans then
 * places every span over that range.
 */
package styledtext

import android.text.Spannable
import android.text.SpannableStringBuilder
import app.typeface.TypefaceProvider
import org.xmlpull.v1.XmlPullParser

abstract class StyledNode(val factory: TypefaceProvider) {

    abstract val tagName: String
    abstract fun parseAttributes(parser: XmlPullParser)
    abstract fun createSpans(): List<Any?>?

    var spanStart: Int = 0
    var spanEnd: Int = 0

    /**
     * SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span but not text inserted
     * at the end; a null list leaves the builder unchanged.
     */
    fun applySpans(builder: SpannableStringBuilder): SpannableStringBuilder {
        createSpans()?.forEach { span ->
            builder.setSpan(span, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    fun matchesTagName(name: String): Boolean {
        return tagName == name
    }

    /**
     * Two nodes are equal when they have the same class and tag, whatever their attributes or
     * range.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StyledNode

        if (tagName != other.tagName) return false

        return true
    }

    override fun hashCode(): Int {
        return tagName.hashCode()
    }
}
